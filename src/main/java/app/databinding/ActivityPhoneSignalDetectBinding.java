/*
 * Binds the activity_phone_signal_detect layout: a RelativeLayout screen with an image, a text
 * view, eight LinearLayout rows, an ad container and a toolbar. inflate builds the tree and passes
 * the root to bind. bind looks up each required child by id in a fixed order and wraps the ad
 * container and toolbar in nested bindings. It returns a binding only when every lookup succeeded;
 * otherwise it throws with the resource name of the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

public final class ActivityPhoneSignalDetectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  /**
   * Filled from R.id.llNearbyCell, so the field name does not match the id.
   */
  @NonNull
  public final LinearLayout nearbyCellLayout;

  @NonNull
  public final LinearLayout llPhoneDetails;

  @NonNull
  public final LinearLayout llPhoneDetails2;

  @NonNull
  public final LinearLayout llPhoneDetails3;

  @NonNull
  public final LinearLayout llServingCell;

  @NonNull
  public final LinearLayout llSignalQuality;

  @NonNull
  public final LinearLayout llSignalStrength;

  @NonNull
  public final LinearLayout llSimCardInfo;

  /**
   * Built from the view under R.id.rlAds. Inside that nested binding, the ad container is the
   * root.
   */
  @NonNull
  public final AdsLayoutBinding adsLayout;

  /**
   * Built from the view under tbMain, an id from the com.module resource class.
   */
  @NonNull
  public final ToolbarBinding toolbarMain;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. That is what lets
   * each field be marked non-null.
   */
  private ActivityPhoneSignalDetectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView,
      @NonNull LinearLayout nearbyCellLayout, @NonNull LinearLayout llPhoneDetails,
      @NonNull LinearLayout llPhoneDetails2, @NonNull LinearLayout llPhoneDetails3,
      @NonNull LinearLayout llServingCell, @NonNull LinearLayout llSignalQuality,
      @NonNull LinearLayout llSignalStrength, @NonNull LinearLayout llSimCardInfo,
      @NonNull AdsLayoutBinding adsLayout, @NonNull ToolbarBinding toolbarMain) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.appCompatTextView = appCompatTextView;
    this.nearbyCellLayout = nearbyCellLayout;
    this.llPhoneDetails = llPhoneDetails;
    this.llPhoneDetails2 = llPhoneDetails2;
    this.llPhoneDetails3 = llPhoneDetails3;
    this.llServingCell = llServingCell;
    this.llSignalQuality = llSignalQuality;
    this.llSignalStrength = llSignalStrength;
    this.llSimCardInfo = llSimCardInfo;
    this.adsLayout = adsLayout;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneSignalDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container is available to create layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneSignalDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the parent only supplies layout params. addView attaches it
    // afterwards when asked, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_signal_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneSignalDetectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id whose lookup
    // returned null.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      // Lookups run in the constructor's parameter order. When several views are missing, the
      // earliest one in this sequence is the one reported, so reordering these blocks changes the
      // error message.
      id = R.id.llNearbyCell;
      LinearLayout nearbyCellLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearbyCellLayout == null) {
        break missingId;
      }

      id = R.id.llPhoneDetails;
      LinearLayout llPhoneDetails = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneDetails == null) {
        break missingId;
      }

      id = R.id.llPhoneDetails2;
      LinearLayout llPhoneDetails2 = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneDetails2 == null) {
        break missingId;
      }

      id = R.id.llPhoneDetails3;
      LinearLayout llPhoneDetails3 = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneDetails3 == null) {
        break missingId;
      }

      id = R.id.llServingCell;
      LinearLayout llServingCell = ViewBindings.findChildViewById(rootView, id);
      if (llServingCell == null) {
        break missingId;
      }

      id = R.id.llSignalQuality;
      LinearLayout llSignalQuality = ViewBindings.findChildViewById(rootView, id);
      if (llSignalQuality == null) {
        break missingId;
      }

      id = R.id.llSignalStrength;
      LinearLayout llSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (llSignalStrength == null) {
        break missingId;
      }

      id = R.id.llSimCardInfo;
      LinearLayout llSimCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSimCardInfo == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Kept as a plain View because only its nested binding is stored, not the view itself.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      // This id comes from com.module.R, not from this package's resource class.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPhoneSignalDetectBinding((RelativeLayout) rootView, appCompatImageView,
          appCompatTextView, nearbyCellLayout, llPhoneDetails, llPhoneDetails2, llPhoneDetails3,
          llServingCell, llSignalQuality, llSignalStrength, llSimCardInfo, binding_rlAds,
          binding_tbMain);
    }
    // Worked case: if only llSignalQuality is missing, the seven lookups before it succeed and the
    // break leaves id at R.id.llSignalQuality. The thrown message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
