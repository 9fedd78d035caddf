/*
 * Binds the views of the activity_bluetooth layout into typed, non-null fields, so callers reach
 * each widget without doing their own id lookups. Callers get an instance through inflate, which
 * builds the view tree from the layout resource, or through bind, which takes a root that is
 * already inflated; both paths end in bind. bind looks up every required id under the root in a
 * fixed order and wraps three included layouts in their own binding classes. It then either
 * returns a fully populated instance or throws an exception naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;
import com.quaroria.signalscanner.R;
import com.quaroria.signalscanner.circularseekbar.CircularSeekBar;

public final class ActivityBluetoothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final CircularSeekBar circularseekbar;

  @NonNull
  public final CardView clMainDetailsItem;

  @NonNull
  public final ConstraintLayout clMeterBluetooth;

  @NonNull
  public final AppCompatImageView icPhoneMeter;

  @NonNull
  public final AppCompatImageView ivCountMeter;

  @NonNull
  public final AppCompatImageView ivMeterArrow;

  @NonNull
  public final AppCompatImageView ivNoEnableBluetoothLocation;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llAlias;

  /**
   * This field is not a view but the binding of an included layout; its container is found by an
   * id from com.module.R rather than this app's R, then passed to
   * LayoutRecyclerEmptyviewBinding.bind.
   */
  @NonNull
  public final LayoutRecyclerEmptyviewBinding llEmptyViewMain;

  @NonNull
  public final LinearLayout llNoBluetoothEnable;

  @NonNull
  public final LottieAnimationView lottieAnimationViewRefresh;

  @NonNull
  public final LottieAnimationView lottieAnimationViewScan;

  /**
   * Also a binding for an included layout rather than a view, built by AdsLayoutBinding.bind.
   */
  @NonNull
  public final AdsLayoutBinding rlAds;

  @NonNull
  public final RelativeLayout rlBluetoothRecyclerView;

  @NonNull
  public final CustomRecyclerView rvScanBluetooth;

  @NonNull
  public final ScrollView svMainBluetoothView;

  /**
   * This is the binding of an included layout, reached through an id from com.module.R and built
   * by ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding tbMain;

  @NonNull
  public final AppCompatTextView tvAlias;

  @NonNull
  public final AppCompatTextView tvBluetoothDBm;

  @NonNull
  public final AppCompatTextView tvBonded;

  @NonNull
  public final AppCompatTextView tvMacAddress;

  @NonNull
  public final AppCompatTextView tvMeterdbm;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNoEnableBluetoothLocation;

  @NonNull
  public final AppCompatTextView tvRefreshAllData;

  @NonNull
  public final AppCompatTextView tvRssi;

  @NonNull
  public final AppCompatTextView tvSignalStrength;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final View viewAlias;

  /**
   * The constructor is private, so instances come only from bind, which ensures each argument was
   * found; every argument goes unchanged into its matching final field.
   */
  private ActivityBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull CircularSeekBar circularseekbar,
      @NonNull CardView clMainDetailsItem, @NonNull ConstraintLayout clMeterBluetooth,
      @NonNull AppCompatImageView icPhoneMeter, @NonNull AppCompatImageView ivCountMeter,
      @NonNull AppCompatImageView ivMeterArrow,
      @NonNull AppCompatImageView ivNoEnableBluetoothLocation,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llAlias,
      @NonNull LayoutRecyclerEmptyviewBinding llEmptyViewMain,
      @NonNull LinearLayout llNoBluetoothEnable,
      @NonNull LottieAnimationView lottieAnimationViewRefresh,
      @NonNull LottieAnimationView lottieAnimationViewScan, @NonNull AdsLayoutBinding rlAds,
      @NonNull RelativeLayout rlBluetoothRecyclerView, @NonNull CustomRecyclerView rvScanBluetooth,
      @NonNull ScrollView svMainBluetoothView, @NonNull ToolbarBinding tbMain,
      @NonNull AppCompatTextView tvAlias, @NonNull AppCompatTextView tvBluetoothDBm,
      @NonNull AppCompatTextView tvBonded, @NonNull AppCompatTextView tvMacAddress,
      @NonNull AppCompatTextView tvMeterdbm, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvNoEnableBluetoothLocation,
      @NonNull AppCompatTextView tvRefreshAllData, @NonNull AppCompatTextView tvRssi,
      @NonNull AppCompatTextView tvSignalStrength, @NonNull AppCompatTextView tvType,
      @NonNull View viewAlias) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.circularseekbar = circularseekbar;
    this.clMainDetailsItem = clMainDetailsItem;
    this.clMeterBluetooth = clMeterBluetooth;
    this.icPhoneMeter = icPhoneMeter;
    this.ivCountMeter = ivCountMeter;
    this.ivMeterArrow = ivMeterArrow;
    this.ivNoEnableBluetoothLocation = ivNoEnableBluetoothLocation;
    this.linearLayout2 = linearLayout2;
    this.llAlias = llAlias;
    this.llEmptyViewMain = llEmptyViewMain;
    this.llNoBluetoothEnable = llNoBluetoothEnable;
    this.lottieAnimationViewRefresh = lottieAnimationViewRefresh;
    this.lottieAnimationViewScan = lottieAnimationViewScan;
    this.rlAds = rlAds;
    this.rlBluetoothRecyclerView = rlBluetoothRecyclerView;
    this.rvScanBluetooth = rvScanBluetooth;
    this.svMainBluetoothView = svMainBluetoothView;
    this.tbMain = tbMain;
    this.tvAlias = tvAlias;
    this.tvBluetoothDBm = tvBluetoothDBm;
    this.tvBonded = tvBonded;
    this.tvMacAddress = tvMacAddress;
    this.tvMeterdbm = tvMeterdbm;
    this.tvName = tvName;
    this.tvNoEnableBluetoothLocation = tvNoEnableBluetoothLocation;
    this.tvRefreshAllData = tvRefreshAllData;
    this.tvRssi = tvRssi;
    this.tvSignalStrength = tvSignalStrength;
    this.tvType = tvType;
    this.viewAlias = viewAlias;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with a null parent and does not attach; with no parent, the inflater
   * cannot build layout params for the root, so the root's layout_ attributes from the XML are
   * dropped.
   */
  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only to generate the root's layout params during inflation.
   * If attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails when it is inflated
    // rather than when a field is first used.
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a tree that is already inflated. rootView must be the
   * RelativeLayout at the top of activity_bluetooth, because the constructor call casts it.
   */
  @NonNull
  public static ActivityBluetoothBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump to the error path with a single break; the
    // normal path leaves only through the return at the end of the block.
    missingId: {
      // id is assigned before each lookup so that it still holds the failed id at the break. If
      // appCompatImageView is found but circularseekbar is not, id is R.id.circularseekbar and
      // that name goes into the exception.
      id = R.id.appCompatImageView;
      // findChildViewById returns null, rather than throwing, when the id is absent. The declared
      // local type comes from generic inference, so a view of another class with this id would
      // surface as a ClassCastException on this assignment.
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

      id = R.id.clMeterBluetooth;
      ConstraintLayout clMeterBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (clMeterBluetooth == null) {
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

      id = R.id.ivNoEnableBluetoothLocation;
      AppCompatImageView ivNoEnableBluetoothLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivNoEnableBluetoothLocation == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.llAlias;
      LinearLayout llAlias = ViewBindings.findChildViewById(rootView, id);
      if (llAlias == null) {
        break missingId;
      }

      // This id is resolved through com.module.R, the shared module's resource class, not this
      // app's R.
      id = com.module.R.id.llEmptyViewMain;
      View llEmptyViewMain = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyViewMain == null) {
        break missingId;
      }
      // The container found above is wrapped here, so the field holds a binding rather than the
      // container view.
      LayoutRecyclerEmptyviewBinding binding_llEmptyViewMain = LayoutRecyclerEmptyviewBinding.bind(llEmptyViewMain);

      id = R.id.llNoBluetoothEnable;
      LinearLayout llNoBluetoothEnable = ViewBindings.findChildViewById(rootView, id);
      if (llNoBluetoothEnable == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewRefresh;
      LottieAnimationView lottieAnimationViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewRefresh == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewScan;
      LottieAnimationView lottieAnimationViewScan = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewScan == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // The wrapping happens inside the block, so if a later id is missing, the exception still
      // fires and the bindings built so far are discarded.
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      id = R.id.rlBluetoothRecyclerView;
      RelativeLayout rlBluetoothRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rlBluetoothRecyclerView == null) {
        break missingId;
      }

      id = R.id.rvScanBluetooth;
      CustomRecyclerView rvScanBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (rvScanBluetooth == null) {
        break missingId;
      }

      id = R.id.svMainBluetoothView;
      ScrollView svMainBluetoothView = ViewBindings.findChildViewById(rootView, id);
      if (svMainBluetoothView == null) {
        break missingId;
      }

      // This is the second id taken from com.module.R; the toolbar include is found and then
      // wrapped by ToolbarBinding.bind, like the other two includes.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvAlias;
      AppCompatTextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tvBluetoothDBm;
      AppCompatTextView tvBluetoothDBm = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothDBm == null) {
        break missingId;
      }

      id = R.id.tvBonded;
      AppCompatTextView tvBonded = ViewBindings.findChildViewById(rootView, id);
      if (tvBonded == null) {
        break missingId;
      }

      id = R.id.tvMacAddress;
      AppCompatTextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMacAddress == null) {
        break missingId;
      }

      id = R.id.tvMeterdbm;
      AppCompatTextView tvMeterdbm = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterdbm == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoEnableBluetoothLocation;
      AppCompatTextView tvNoEnableBluetoothLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEnableBluetoothLocation == null) {
        break missingId;
      }

      id = R.id.tvRefreshAllData;
      AppCompatTextView tvRefreshAllData = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshAllData == null) {
        break missingId;
      }

      id = R.id.tvRssi;
      AppCompatTextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      id = R.id.tvSignalStrength;
      AppCompatTextView tvSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalStrength == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.viewAlias;
      View viewAlias = ViewBindings.findChildViewById(rootView, id);
      if (viewAlias == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded, so no constructor argument is
      // null. The cast of rootView happens only here, so a root of the wrong type fails with
      // ClassCastException only after all ids were found.
      return new ActivityBluetoothBinding((RelativeLayout) rootView, appCompatImageView,
          circularseekbar, clMainDetailsItem, clMeterBluetooth, icPhoneMeter, ivCountMeter,
          ivMeterArrow, ivNoEnableBluetoothLocation, linearLayout2, llAlias, binding_llEmptyViewMain,
          llNoBluetoothEnable, lottieAnimationViewRefresh, lottieAnimationViewScan, binding_rlAds,
          rlBluetoothRecyclerView, rvScanBluetooth, svMainBluetoothView, binding_tbMain, tvAlias,
          tvBluetoothDBm, tvBonded, tvMacAddress, tvMeterdbm, tvName, tvNoEnableBluetoothLocation,
          tvRefreshAllData, tvRssi, tvSignalStrength, tvType, viewAlias);
    }
    // getResourceName turns the numeric id into its full resource name (package:type/entry) for
    // the message; it throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with that name appended; for example, a
    // layout without tvRssi fails with the name of R.id.tvRssi in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
