/*
 * Binds the activity_settings layout, a RelativeLayout screen with seven option rows, an ad
 * container and a toolbar. inflate builds the tree and passes the root to bind. bind finds each
 * row by id, wraps the ad container and toolbar in nested bindings, and throws with the resource
 * name of the first id not found. Rows are looked up only under the root passed to bind, so rows
 * with the same ids in another binding's tree are different view objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llConsent;

  @NonNull
  public final LinearLayout llInApp;

  @NonNull
  public final LinearLayout llLicenses;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRateApp;

  @NonNull
  public final LinearLayout llShareApp;

  /**
   * Built from the view under R.id.rlAds, not from an id named adsLayout.
   */
  @NonNull
  public final AdsLayoutBinding adsLayout;

  /**
   * Built from the view under tbMain, an id from the com.module resource class.
   */
  @NonNull
  public final ToolbarBinding toolbarMain;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCheckUpdate, @NonNull LinearLayout llConsent,
      @NonNull LinearLayout llInApp, @NonNull LinearLayout llLicenses,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llRateApp,
      @NonNull LinearLayout llShareApp, @NonNull AdsLayoutBinding adsLayout,
      @NonNull ToolbarBinding toolbarMain) {
    this.rootView = rootView;
    this.llCheckUpdate = llCheckUpdate;
    this.llConsent = llConsent;
    this.llInApp = llInApp;
    this.llLicenses = llLicenses;
    this.llPrivacy = llPrivacy;
    this.llRateApp = llRateApp;
    this.llShareApp = llShareApp;
    this.adsLayout = adsLayout;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens separately through
    // addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Leaving the labeled block by break skips the return statement. Only the error path below can
    // then run, with id naming the lookup that failed.
    missingId: {
      // The rows are checked first, in constructor order, before the nested bindings are built.
      id = R.id.llCheckUpdate;
      LinearLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.llConsent;
      LinearLayout llConsent = ViewBindings.findChildViewById(rootView, id);
      if (llConsent == null) {
        break missingId;
      }

      id = R.id.llInApp;
      LinearLayout llInApp = ViewBindings.findChildViewById(rootView, id);
      if (llInApp == null) {
        break missingId;
      }

      id = R.id.llLicenses;
      LinearLayout llLicenses = ViewBindings.findChildViewById(rootView, id);
      if (llLicenses == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRateApp;
      LinearLayout llRateApp = ViewBindings.findChildViewById(rootView, id);
      if (llRateApp == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Built only after the null check, since AdsLayoutBinding.bind throws on a null root.
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ActivitySettingsBinding((RelativeLayout) rootView, llCheckUpdate, llConsent,
          llInApp, llLicenses, llPrivacy, llRateApp, llShareApp, binding_rlAds, binding_tbMain);
    }
    // Worked case: if llCheckUpdate is missing, the very first check breaks with id set to
    // R.id.llCheckUpdate. None of the later rows are looked up, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
