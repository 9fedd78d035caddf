/*
 * Binds the views of an item_wifi_detail_connected row to typed fields. The root is exposed twice:
 * as the private rootView returned by getRoot() and as the public rootLinearLayout. inflate builds
 * the row and hands it to bind, which checks each child id in order and only then calls the
 * private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quaroria.signalscanner.R;

public final class ItemWifiDetailConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the snake-case id bottom_end_image, so if this view is absent the error names
   * bottom_end_image, not the field name.
   */
  @NonNull
  public final AppCompatImageView bottomEndImage;

  @NonNull
  public final MaterialCardView cardMainView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView ivWifiImage;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Not looked up by id. bind fills it with the root itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final AppCompatTextView tvWifiName;

  private ItemWifiDetailConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomEndImage, @NonNull MaterialCardView cardMainView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView ivWifiImage,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout rootLinearLayout,
      @NonNull AppCompatTextView tvWifiName) {
    this.rootView = rootView;
    this.bottomEndImage = bottomEndImage;
    this.cardMainView = cardMainView;
    this.constraintLayout = constraintLayout;
    this.ivWifiImage = ivWifiImage;
    this.linearLayout = linearLayout;
    this.rootLinearLayout = rootLinearLayout;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiDetailConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wifi_detail_connected, parent, false);
    // parent must be non-null when attachToParent is true. The row is attached before bind runs,
    // so it remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiDetailConnectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_end_image;
      AppCompatImageView bottomEndImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomEndImage == null) {
        break missingId;
      }

      id = R.id.cardMainView;
      MaterialCardView cardMainView = ViewBindings.findChildViewById(rootView, id);
      if (cardMainView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ivWifiImage;
      AppCompatImageView ivWifiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a LinearLayout passes the first five
      // lookups and then throws ClassCastException here, before tvWifiName is checked. If any of
      // those five views is absent, the NullPointerException below comes first.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

      id = R.id.tvWifiName;
      AppCompatTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new ItemWifiDetailConnectedBinding((LinearLayout) rootView, bottomEndImage,
          cardMainView, constraintLayout, ivWifiImage, linearLayout, rootLinearLayout, tvWifiName);
    }
    // For example, if only tvWifiName is absent, every earlier lookup succeeded, id is
    // R.id.tvWifiName, and the message ends in package:id/tvWifiName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
