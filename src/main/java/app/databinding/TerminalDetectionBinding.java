/*
 * Inflates the activity_terminal_detection layout and binds its sixteen named children plus the
 * RelativeLayout root into one holder. inflate produces the view tree and passes its root to bind.
 * bind looks up each child by id in field order and hands the two included layouts, rlAds and
 * tbMain, to AdsLayoutBinding and ToolbarBinding. It constructs the holder only when each lookup
 * succeeds; otherwise it throws a NullPointerException naming the first id that was not found, so
 * callers get all references or none.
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

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.view.CustomRecyclerView;
import com.quaroria.signalscanner.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TerminalDetectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final CardView clMainDetails;

  @NonNull
  public final CardView clMainDetailsItem;

  @NonNull
  public final ConstraintLayout clMainView;

  @NonNull
  public final AppCompatImageView ivIconWifi;

  @NonNull
  public final LinearLayout llMainTerminalView;

  @NonNull
  public final LinearLayout llNoWifiEnable;

  @NonNull
  public final LottieAnimationView lottieAnimationViewWifi;

  /**
   * Binding for the included ad layout, not the raw included view.
   */
  @NonNull
  public final AdsLayoutBinding rlAds;

  @NonNull
  public final CustomRecyclerView rvTerminalWifiDetails;

  /**
   * Binding for the included toolbar layout, whose root is the Toolbar found under id tbMain.
   */
  @NonNull
  public final ToolbarBinding tbMain;

  @NonNull
  public final AppCompatTextView tvKnownDevice;

  @NonNull
  public final AppCompatTextView tvTotalDevice;

  @NonNull
  public final AppCompatTextView tvUnknownDevice;

  @NonNull
  public final AppCompatTextView tvWifiName;

  @NonNull
  public final RelativeLayout wifiLottie;

  /**
   * Private, so instances come only from bind, which passes views only after their null checks.
   */
  private TerminalDetectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull CardView clMainDetails,
      @NonNull CardView clMainDetailsItem, @NonNull ConstraintLayout clMainView,
      @NonNull AppCompatImageView ivIconWifi, @NonNull LinearLayout llMainTerminalView,
      @NonNull LinearLayout llNoWifiEnable, @NonNull LottieAnimationView lottieAnimationViewWifi,
      @NonNull AdsLayoutBinding rlAds, @NonNull CustomRecyclerView rvTerminalWifiDetails,
      @NonNull ToolbarBinding tbMain, @NonNull AppCompatTextView tvKnownDevice,
      @NonNull AppCompatTextView tvTotalDevice, @NonNull AppCompatTextView tvUnknownDevice,
      @NonNull AppCompatTextView tvWifiName, @NonNull RelativeLayout wifiLottie) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.clMainDetails = clMainDetails;
    this.clMainDetailsItem = clMainDetailsItem;
    this.clMainView = clMainView;
    this.ivIconWifi = ivIconWifi;
    this.llMainTerminalView = llMainTerminalView;
    this.llNoWifiEnable = llNoWifiEnable;
    this.lottieAnimationViewWifi = lottieAnimationViewWifi;
    this.rlAds = rlAds;
    this.rvTerminalWifiDetails = rvTerminalWifiDetails;
    this.tbMain = tbMain;
    this.tvKnownDevice = tvKnownDevice;
    this.tvTotalDevice = tvTotalDevice;
    this.tvUnknownDevice = tvUnknownDevice;
    this.tvWifiName = tvWifiName;
    this.wifiLottie = wifiLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind casts to
    // RelativeLayout. Here parent only supplies layout params, and it must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.activity_terminal_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalDetectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each failure breaks out with id still set, so when several
    // views are absent only the first in this order is named. For example, a layout lacking both
    // clMainView and tvWifiName reports clMainView.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.clMainDetails;
      CardView clMainDetails = ViewBindings.findChildViewById(rootView, id);
      if (clMainDetails == null) {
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

      id = R.id.ivIconWifi;
      AppCompatImageView ivIconWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWifi == null) {
        break missingId;
      }

      id = R.id.llMainTerminalView;
      LinearLayout llMainTerminalView = ViewBindings.findChildViewById(rootView, id);
      if (llMainTerminalView == null) {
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

      // rlAds is fetched as a plain View because it is an included layout. AdsLayoutBinding.bind
      // then builds the nested binding before the remaining lookups run.
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      id = R.id.rvTerminalWifiDetails;
      CustomRecyclerView rvTerminalWifiDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvTerminalWifiDetails == null) {
        break missingId;
      }

      // This id comes from com.module.R, the resource class ToolbarBinding imports as R, so the
      // include must carry that id.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // ToolbarBinding.bind casts this view to Toolbar and throws its own NullPointerException if
      // ivSettings, tvRefresh or tvToolbarTitle is missing inside it. That exception propagates
      // out of this bind unchanged.
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvKnownDevice;
      AppCompatTextView tvKnownDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvKnownDevice == null) {
        break missingId;
      }

      id = R.id.tvTotalDevice;
      AppCompatTextView tvTotalDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDevice == null) {
        break missingId;
      }

      id = R.id.tvUnknownDevice;
      AppCompatTextView tvUnknownDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownDevice == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      AppCompatTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.wifiLottie;
      RelativeLayout wifiLottie = ViewBindings.findChildViewById(rootView, id);
      if (wifiLottie == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the passed view is not a RelativeLayout,
      // even after all children were found.
      return new TerminalDetectionBinding((RelativeLayout) rootView, appCompatImageView,
          clMainDetails, clMainDetailsItem, clMainView, ivIconWifi, llMainTerminalView,
          llNoWifiEnable, lottieAnimationViewWifi, binding_rlAds, rvTerminalWifiDetails,
          binding_tbMain, tvKnownDevice, tvTotalDevice, tvUnknownDevice, tvWifiName, wifiLottie);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
