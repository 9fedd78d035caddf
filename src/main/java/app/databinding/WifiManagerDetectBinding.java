/*
 * Binds the activity_wifi_manager_detect layout, whose root must be a RelativeLayout. Its image,
 * card, constraint, no-Wi-Fi and list views are exposed as final fields, along with two nested
 * bindings for the ads and toolbar sub-layouts. Both inflate overloads inflate without attaching
 * and then call bind. bind looks the children up in field order and either returns a complete
 * binding or throws, so a partly filled binding is never built.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;
import com.quaroria.signalscanner.R;

public final class WifiManagerDetectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView;

    @NonNull
    public final CardView clMainDetailsItem;

    @NonNull
    public final ConstraintLayout clMainView;

    @NonNull
    public final LinearLayout llNoWifiEnable;

    /**
     * Holds a nested binding built from the view found with id rlAds, rather than that view
     * itself.
     */
    @NonNull
    public final AdsLayoutBinding rlAds;

    @NonNull
    public final CustomRecyclerView rvCurrentConnectWifiDetails;

    /**
     * Holds a nested binding built from the view whose toolbar id is declared in com.module.R, not
     * in this app's R class.
     */
    @NonNull
    public final ToolbarBinding tbMain;

    private WifiManagerDetectBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView appCompatImageView,
                                     @NonNull CardView clMainDetailsItem, @NonNull ConstraintLayout clMainView,
                                     @NonNull LinearLayout llNoWifiEnable, @NonNull AdsLayoutBinding rlAds,
                                     @NonNull CustomRecyclerView rvCurrentConnectWifiDetails,
                                     @NonNull ToolbarBinding tbMain) {
        this.rootView = rootView;
        this.appCompatImageView = appCompatImageView;
        this.clMainDetailsItem = clMainDetailsItem;
        this.clMainView = clMainView;
        this.llNoWifiEnable = llNoWifiEnable;
        this.rlAds = rlAds;
        this.rvCurrentConnectWifiDetails = rvCurrentConnectWifiDetails;
        this.tbMain = tbMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiManagerDetectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiManagerDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters here. Adding to it happens below, which
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_wifi_manager_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiManagerDetectBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.appCompatImageView;
            // findChildViewById infers its return type from the variable. A view with this id but
            // of another class therefore throws ClassCastException here instead of being reported
            // as missing.
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView == null) {
                break missingId;
            }

            id = R.id.clMainDetailsItem;
            CardView clMainDetailsItem = ViewBindings.findChildViewById(rootView, id);
            if (clMainDetailsItem == null) {
                break missingId;
            }

            id = R.id.clMainView;
            ConstraintLayout clMainView = ViewBindings.findChildViewById(rootView, id);
            if (clMainView == null) {
                break missingId;
            }

            id = R.id.llNoWifiEnable;
            LinearLayout llNoWifiEnable = ViewBindings.findChildViewById(rootView, id);
            if (llNoWifiEnable == null) {
                break missingId;
            }

            id = R.id.rlAds;
            // Looked up as a plain View because it is only passed to AdsLayoutBinding.bind, which
            // wraps it. Anything that call throws propagates out of this bind.
            View rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

            id = R.id.rvCurrentConnectWifiDetails;
            CustomRecyclerView rvCurrentConnectWifiDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvCurrentConnectWifiDetails == null) {
                break missingId;
            }

            // This id comes from the com.module resource class, so the toolbar is found only if
            // the included layout uses that module's id.
            id = com.module.R.id.tbMain;
            View tbMain = ViewBindings.findChildViewById(rootView, id);
            if (tbMain == null) {
                break missingId;
            }
            ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

            // The root is cast only here, after every lookup has succeeded. A root that is some
            // other ViewGroup, with all children present, therefore fails at this point with
            // ClassCastException.
            return new WifiManagerDetectBinding((RelativeLayout) rootView, appCompatImageView, clMainDetailsItem,
                    clMainView, llNoWifiEnable, binding_rlAds, rvCurrentConnectWifiDetails, binding_tbMain);
        }
        // id still holds the value from the failed step. For example, if llNoWifiEnable is absent,
        // the message ends with a resource name of the form package:id/llNoWifiEnable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
