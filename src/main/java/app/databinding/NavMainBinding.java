/*
 * Wraps an already inflated home-content card, so callers reach its toolbar, feature rows, header
 * icons and ad area through typed fields. bind casts the root to MaterialCardView and then looks
 * up the twelve children in a fixed order. The ad area is wrapped by AdsLayoutBinding, so the
 * result nests one binding inside another. The first child not found aborts bind with a
 * NullPointerException naming its ID.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quaroria.signalscanner.R;

/**
 * Binds the nav_main include of activity_main: the home content. cvMain is the root itself.
 */
public final class NavMainBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object that getRoot() returns, exposed under its layout ID.
   */
  @NonNull
  public final MaterialCardView cvMain;

  @NonNull
  public final LinearLayout featuresLayout;

  /**
   * A nested binding over the included ad layout rather than a View. It is built by
   * AdsLayoutBinding.bind during this bind.
   */
  @NonNull
  public final AdsLayoutBinding includeAd;

  @NonNull
  public final AppCompatImageView ivBackWithDrawer;

  @NonNull
  public final AppCompatImageView ivInApp;

  @NonNull
  public final AppCompatImageView ivRateApp;

  @NonNull
  public final LinearLayout llBluetooth;

  @NonNull
  public final LinearLayout llGPS;

  @NonNull
  public final LinearLayout llPhoneSignal;

  @NonNull
  public final LinearLayout llSound;

  @NonNull
  public final LinearLayout llWifiSignal;

  @NonNull
  public final RelativeLayout tbMain;

  @NonNull
  public final LinearLayout titleLayout;

  private NavMainBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cvMain,
      @NonNull LinearLayout featuresLayout, @NonNull AdsLayoutBinding includeAd,
      @NonNull AppCompatImageView ivBackWithDrawer, @NonNull AppCompatImageView ivInApp,
      @NonNull AppCompatImageView ivRateApp, @NonNull LinearLayout llBluetooth,
      @NonNull LinearLayout llGPS, @NonNull LinearLayout llPhoneSignal,
      @NonNull LinearLayout llSound, @NonNull LinearLayout llWifiSignal,
      @NonNull RelativeLayout tbMain, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.featuresLayout = featuresLayout;
    this.includeAd = includeAd;
    this.ivBackWithDrawer = ivBackWithDrawer;
    this.ivInApp = ivInApp;
    this.ivRateApp = ivRateApp;
    this.llBluetooth = llBluetooth;
    this.llGPS = llGPS;
    this.llPhoneSignal = llPhoneSignal;
    this.llSound = llSound;
    this.llWifiSignal = llWifiSignal;
    this.tbMain = tbMain;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast instead of lookup. A root of another type fails here with ClassCastException
      // before any child is searched.
      MaterialCardView cvMain = (MaterialCardView) rootView;

      id = R.id.featuresLayout;
      LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = R.id.includeAd;
      // Found as a plain View because only its presence matters here; the typed wrapping happens
      // in AdsLayoutBinding.bind on the next step.
      View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything AdsLayoutBinding.bind throws surfaces
      // before later views here are checked.
      AdsLayoutBinding binding_includeAd = AdsLayoutBinding.bind(includeAd);

      id = R.id.ivBackWithDrawer;
      AppCompatImageView ivBackWithDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivBackWithDrawer == null) {
        break missingId;
      }

      id = R.id.ivInApp;
      AppCompatImageView ivInApp = ViewBindings.findChildViewById(rootView, id);
      if (ivInApp == null) {
        break missingId;
      }

      id = R.id.ivRateApp;
      AppCompatImageView ivRateApp = ViewBindings.findChildViewById(rootView, id);
      if (ivRateApp == null) {
        break missingId;
      }

      id = R.id.llBluetooth;
      LinearLayout llBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (llBluetooth == null) {
        break missingId;
      }

      id = R.id.llGPS;
      LinearLayout llGPS = ViewBindings.findChildViewById(rootView, id);
      if (llGPS == null) {
        break missingId;
      }

      id = R.id.llPhoneSignal;
      LinearLayout llPhoneSignal = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneSignal == null) {
        break missingId;
      }

      id = R.id.llSound;
      LinearLayout llSound = ViewBindings.findChildViewById(rootView, id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.llWifiSignal;
      LinearLayout llWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (llWifiSignal == null) {
        break missingId;
      }

      id = R.id.tbMain;
      RelativeLayout tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView and cvMain are passed as the same card, so both fields point to one view.
      return new NavMainBinding((MaterialCardView) rootView, cvMain, featuresLayout,
          binding_includeAd, ivBackWithDrawer, ivInApp, ivRateApp, llBluetooth, llGPS,
          llPhoneSignal, llSound, llWifiSignal, tbMain, titleLayout);
    }
    // Only a break reaches here, with id set to the child that was not found. For example, a
    // missing llGPS row is reported as <package>:id/llGPS.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
