/*
 * Binds the activity_wifi_signal_strength layout, a RelativeLayout root holding a circular seek
 * bar, meter images, a Lottie animation, description rows, a list view and twelve text views. It
 * also holds two plain views and nested bindings for the ads and toolbar sub-layouts. Both inflate
 * overloads inflate without attaching and pass the root to bind. bind resolves thirty-one children
 * in field order, building the two nested bindings along the way, and constructs the binding only
 * once all of them are found. The constructor is private and called only at the end of bind, so a
 * partly filled instance never exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.view.CustomRecyclerView;
import com.quaroria.signalscanner.R;
import com.quaroria.signalscanner.circularseekbar.CircularSeekBar;

public final class WifiSignalStrengthBinding implements ViewBinding {
    /**
     * Returned by getRoot. rlMainView is a separate RelativeLayout found by id below it, not this
     * root.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Required like every field here. bind never stores null, so callers need no null checks on
     * any field.
     */
    @NonNull
    public final AppCompatImageView appCompatImageView;

    /**
     * Typed as the app's own CircularSeekBar, so the layout must use that class, or a subclass of
     * it, for this id.
     */
    @NonNull
    public final CircularSeekBar circularseekbar;

    @NonNull
    public final CardView clMainDetailsItem;

    @NonNull
    public final ConstraintLayout clMeter;

    @NonNull
    public final AppCompatImageView icPhoneMeter;

    @NonNull
    public final AppCompatImageView ivCountMeter;

    @NonNull
    public final AppCompatImageView ivMeterArrow;

    /**
     * linearLayout2 and the llDesc rows are declared as LinearLayout. A layout that changes their
     * class must also change these types, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout llDesc1;

    @NonNull
    public final LinearLayout llDesc2;

    @NonNull
    public final LinearLayout llDesc3;

    /**
     * Only presence is checked; the visibility of this view, or of any other, is left as inflated.
     */
    @NonNull
    public final LinearLayout llNoWifiEnable;

    /**
     * bind only finds this Lottie view. No animation is configured or started by this class.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationViewWifi;

    /**
     * Nested binding wrapping the view found with id rlAds, rather than that view itself.
     */
    @NonNull
    public final AdsLayoutBinding rlAds;

    /**
     * Found by id under the root, so it is not the same object as rootView.
     */
    @NonNull
    public final RelativeLayout rlMainView;

    @NonNull
    public final CustomRecyclerView rvWifiDetails;

    /**
     * Nested binding built from the toolbar view whose id comes from com.module.R.
     */
    @NonNull
    public final ToolbarBinding tbMain;

    @NonNull
    public final AppCompatTextView tvAvailableWifi;

    @NonNull
    public final AppCompatTextView tvChannelName;

    @NonNull
    public final AppCompatTextView tvChannelTitle;

    @NonNull
    public final AppCompatTextView tvFrequencyDetail;

    @NonNull
    public final AppCompatTextView tvFrequencyTitle;

    @NonNull
    public final AppCompatTextView tvLinkSpeedDetails;

    @NonNull
    public final AppCompatTextView tvLinkSpeedTitle;

    @NonNull
    public final AppCompatTextView tvMeterdbm;

    @NonNull
    public final AppCompatTextView tvRsrp;

    @NonNull
    public final AppCompatTextView tvWifiName;

    @NonNull
    public final AppCompatTextView tvWifidBm;

    @NonNull
    public final AppCompatTextView tvdBmText;

    /**
     * view1 and view2 are typed as plain View, so a view of any class with these ids satisfies
     * bind.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    /**
     * Stores references only. All lookups and checks happen in bind, which is the constructor's
     * only caller.
     */
    private WifiSignalStrengthBinding(@NonNull RelativeLayout rootView,
                                      @NonNull AppCompatImageView appCompatImageView,
                                      @NonNull CircularSeekBar circularseekbar,
                                      @NonNull CardView clMainDetailsItem,
                                      @NonNull ConstraintLayout clMeter,
                                      @NonNull AppCompatImageView icPhoneMeter,
                                      @NonNull AppCompatImageView ivCountMeter,
                                      @NonNull AppCompatImageView ivMeterArrow,
                                      @NonNull LinearLayout linearLayout2,
                                      @NonNull LinearLayout llDesc1,
                                      @NonNull LinearLayout llDesc2,
                                      @NonNull LinearLayout llDesc3,
                                      @NonNull LinearLayout llNoWifiEnable,
                                      @NonNull LottieAnimationView lottieAnimationViewWifi,
                                      @NonNull AdsLayoutBinding rlAds,
                                      @NonNull RelativeLayout rlMainView,
                                      @NonNull CustomRecyclerView rvWifiDetails,
                                      @NonNull ToolbarBinding tbMain,
                                      @NonNull AppCompatTextView tvAvailableWifi,
                                      @NonNull AppCompatTextView tvChannelName,
                                      @NonNull AppCompatTextView tvChannelTitle,
                                      @NonNull AppCompatTextView tvFrequencyDetail,
                                      @NonNull AppCompatTextView tvFrequencyTitle,
                                      @NonNull AppCompatTextView tvLinkSpeedDetails,
                                      @NonNull AppCompatTextView tvLinkSpeedTitle,
                                      @NonNull AppCompatTextView tvMeterdbm,
                                      @NonNull AppCompatTextView tvRsrp,
                                      @NonNull AppCompatTextView tvWifiName,
                                      @NonNull AppCompatTextView tvWifidBm,
                                      @NonNull AppCompatTextView tvdBmText,
                                      @NonNull View view1,
                                      @NonNull View view2) {
        this.rootView = rootView;
        this.appCompatImageView = appCompatImageView;
        this.circularseekbar = circularseekbar;
        this.clMainDetailsItem = clMainDetailsItem;
        this.clMeter = clMeter;
        this.icPhoneMeter = icPhoneMeter;
        this.ivCountMeter = ivCountMeter;
        this.ivMeterArrow = ivMeterArrow;
        this.linearLayout2 = linearLayout2;
        this.llDesc1 = llDesc1;
        this.llDesc2 = llDesc2;
        this.llDesc3 = llDesc3;
        this.llNoWifiEnable = llNoWifiEnable;
        this.lottieAnimationViewWifi = lottieAnimationViewWifi;
        this.rlAds = rlAds;
        this.rlMainView = rlMainView;
        this.rvWifiDetails = rvWifiDetails;
        this.tbMain = tbMain;
        this.tvAvailableWifi = tvAvailableWifi;
        this.tvChannelName = tvChannelName;
        this.tvChannelTitle = tvChannelTitle;
        this.tvFrequencyDetail = tvFrequencyDetail;
        this.tvFrequencyTitle = tvFrequencyTitle;
        this.tvLinkSpeedDetails = tvLinkSpeedDetails;
        this.tvLinkSpeedTitle = tvLinkSpeedTitle;
        this.tvMeterdbm = tvMeterdbm;
        this.tvRsrp = tvRsrp;
        this.tvWifiName = tvWifiName;
        this.tvWifidBm = tvWifidBm;
        this.tvdBmText = tvdBmText;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Returns the stored root with its concrete RelativeLayout type, which narrows the View return
     * type declared by ViewBinding.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root gets no parent layout parameters and is not attached.
     */
    @NonNull
    public static WifiSignalStrengthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiSignalStrengthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only contributes layout parameters. Attaching happens afterwards through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_wifi_signal_strength, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiSignalStrengthBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.appCompatImageView;
            // The target variable's type sets the generic result of findChildViewById. A view with
            // this id but of another class fails with ClassCastException instead of being reported
            // as missing.
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView == null) {
                break missingId;
            }

            id = R.id.circularseekbar;
            CircularSeekBar circularseekbar = ViewBindings.findChildViewById(rootView, id);
            if (circularseekbar == null) {
                break missingId;
            }

            id = R.id.clMainDetailsItem;
            CardView clMainDetailsItem = ViewBindings.findChildViewById(rootView, id);
            if (clMainDetailsItem == null) {
                break missingId;
            }

            // Lookups search the whole tree below the root, so these meter views may sit at any
            // depth, not only as direct children.
            id = R.id.clMeter;
            ConstraintLayout clMeter = ViewBindings.findChildViewById(rootView, id);
            if (clMeter == null) {
                break missingId;
            }

            id = R.id.icPhoneMeter;
            AppCompatImageView icPhoneMeter = ViewBindings.findChildViewById(rootView, id);
            if (icPhoneMeter == null) {
                break missingId;
            }

            id = R.id.ivCountMeter;
            AppCompatImageView ivCountMeter = ViewBindings.findChildViewById(rootView, id);
            if (ivCountMeter == null) {
                break missingId;
            }

            id = R.id.ivMeterArrow;
            AppCompatImageView ivMeterArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivMeterArrow == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            // The three description rows are checked in numeric order. If llDesc2 is absent, id
            // holds R.id.llDesc2 when the block is left, and llDesc3 is never looked up.
            id = R.id.llDesc1;
            LinearLayout llDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (llDesc1 == null) {
                break missingId;
            }

            id = R.id.llDesc2;
            LinearLayout llDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (llDesc2 == null) {
                break missingId;
            }

            id = R.id.llDesc3;
            LinearLayout llDesc3 = ViewBindings.findChildViewById(rootView, id);
            if (llDesc3 == null) {
                break missingId;
            }

            id = R.id.llNoWifiEnable;
            LinearLayout llNoWifiEnable = ViewBindings.findChildViewById(rootView, id);
            if (llNoWifiEnable == null) {
                break missingId;
            }

            id = R.id.lottieAnimationViewWifi;
            LottieAnimationView lottieAnimationViewWifi = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationViewWifi == null) {
                break missingId;
            }

            id = R.id.rlAds;
            // Found as a plain View because it is only handed to AdsLayoutBinding.bind. Any
            // exception thrown there leaves this method without reaching the later lookups.
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

            id = R.id.rlMainView;
            // Looked up by id like any other child, so this RelativeLayout is separate from the
            // root that getRoot returns.
            RelativeLayout rlMainView = ViewBindings.findChildViewById(rootView, id);
            if (rlMainView == null) {
                break missingId;
            }

            id = R.id.rvWifiDetails;
            // The app's CustomRecyclerView class is required for this id. No adapter or layout
            // manager is set here.
            CustomRecyclerView rvWifiDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvWifiDetails == null) {
                break missingId;
            }

            // Unlike every other id in this method, the toolbar id is taken from com.module.R. The
            // included toolbar layout must therefore define it under that module's resources.
            id = com.module.R.id.tbMain;
            View tbMain = ViewBindings.findChildViewById(rootView, id);
            if (tbMain == null) {
                break missingId;
            }
            // The nested toolbar binding is created before the remaining text views are checked,
            // so a failure inside it hides any later missing id.
            ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

            id = R.id.tvAvailableWifi;
            // Twelve AppCompatTextView lookups follow in field order. Their text is left as
            // inflated, since bind sets nothing on them.
            AppCompatTextView tvAvailableWifi = ViewBindings.findChildViewById(rootView, id);
            if (tvAvailableWifi == null) {
                break missingId;
            }

            id = R.id.tvChannelName;
            AppCompatTextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelName == null) {
                break missingId;
            }

            id = R.id.tvChannelTitle;
            AppCompatTextView tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelTitle == null) {
                break missingId;
            }

            id = R.id.tvFrequencyDetail;
            AppCompatTextView tvFrequencyDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvFrequencyDetail == null) {
                break missingId;
            }

            id = R.id.tvFrequencyTitle;
            AppCompatTextView tvFrequencyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFrequencyTitle == null) {
                break missingId;
            }

            id = R.id.tvLinkSpeedDetails;
            AppCompatTextView tvLinkSpeedDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkSpeedDetails == null) {
                break missingId;
            }

            id = R.id.tvLinkSpeedTitle;
            AppCompatTextView tvLinkSpeedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkSpeedTitle == null) {
                break missingId;
            }

            id = R.id.tvMeterdbm;
            AppCompatTextView tvMeterdbm = ViewBindings.findChildViewById(rootView, id);
            if (tvMeterdbm == null) {
                break missingId;
            }

            id = R.id.tvRsrp;
            AppCompatTextView tvRsrp = ViewBindings.findChildViewById(rootView, id);
            if (tvRsrp == null) {
                break missingId;
            }

            // tvWifiName is checked after tvRsrp, so if both are missing, only tvRsrp appears in
            // the message.
            id = R.id.tvWifiName;
            AppCompatTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            id = R.id.tvWifidBm;
            AppCompatTextView tvWifidBm = ViewBindings.findChildViewById(rootView, id);
            if (tvWifidBm == null) {
                break missingId;
            }

            id = R.id.tvdBmText;
            AppCompatTextView tvdBmText = ViewBindings.findChildViewById(rootView, id);
            if (tvdBmText == null) {
                break missingId;
            }

            // The last two lookups accept any View subclass, so only absence, not type, can make
            // them fail.
            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // Reached only when all thirty-one lookups have succeeded. The root cast here throws
            // ClassCastException if the root is a ViewGroup but not a RelativeLayout. A root that
            // is not a ViewGroup has already failed at the first lookup, because findChildViewById
            // returns null for it.
            return new WifiSignalStrengthBinding((RelativeLayout) rootView, appCompatImageView, circularseekbar,
                    clMainDetailsItem, clMeter, icPhoneMeter, ivCountMeter, ivMeterArrow, linearLayout2, llDesc1,
                    llDesc2, llDesc3, llNoWifiEnable, lottieAnimationViewWifi, binding_rlAds, rlMainView,
                    rvWifiDetails, binding_tbMain, tvAvailableWifi, tvChannelName, tvChannelTitle,
                    tvFrequencyDetail, tvFrequencyTitle, tvLinkSpeedDetails, tvLinkSpeedTitle, tvMeterdbm, tvRsrp,
                    tvWifiName, tvWifidBm, tvdBmText, view1, view2);
        }
        // For example, if only view2 is missing, every earlier view was found and then discarded,
        // and the message names it in the form package:id/view2. getResourceName throws
        // Resources.NotFoundException instead if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
