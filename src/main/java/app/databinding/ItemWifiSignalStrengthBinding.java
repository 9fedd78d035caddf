/*
 * Binds one item_wifi_signal_strength entry, whose LinearLayout root holds a MaterialCardView, an
 * image, a RelativeLayout and a name text. inflate builds the item and passes it to bind, which
 * finds the children by id and exposes the root a second time as itemLayout. If any required child
 * is absent, bind throws with the resource name of the first missing id.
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

import com.google.android.material.card.MaterialCardView;
import com.quaroria.signalscanner.R;

public final class ItemWifiSignalStrengthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardMainView;

  @NonNull
  public final AppCompatImageView ivWifiImage;

  /**
   * Same object as the root, exposed under its own field name.
   */
  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Found under R.id.needLayout. Its type is checked only through the cast on assignment.
   */
  @NonNull
  public final RelativeLayout needLayout;

  @NonNull
  public final AppCompatTextView tvWifiName;

  private ItemWifiSignalStrengthBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardMainView, @NonNull AppCompatImageView ivWifiImage,
      @NonNull LinearLayout itemLayout, @NonNull RelativeLayout needLayout,
      @NonNull AppCompatTextView tvWifiName) {
    this.rootView = rootView;
    this.cardMainView = cardMainView;
    this.ivWifiImage = ivWifiImage;
    this.itemLayout = itemLayout;
    this.needLayout = needLayout;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiSignalStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below through addView and requires
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_wifi_signal_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiSignalStrengthBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // A break leaves id set to the lookup that returned null, and the error code after the block
    // reports it.
    missingId: {
      id = R.id.cardMainView;
      MaterialCardView cardMainView = ViewBindings.findChildViewById(rootView, id);
      if (cardMainView == null) {
        break missingId;
      }

      id = R.id.ivWifiImage;
      AppCompatImageView ivWifiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiImage == null) {
        break missingId;
      }

      // The item layout is the root itself, so it is cast instead of looked up. A root of another
      // type throws ClassCastException here, before needLayout is tried.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.needLayout;
      RelativeLayout needLayout = ViewBindings.findChildViewById(rootView, id);
      if (needLayout == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      AppCompatTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemLayout.
      return new ItemWifiSignalStrengthBinding((LinearLayout) rootView, cardMainView, ivWifiImage,
          itemLayout, needLayout, tvWifiName);
    }
    // Worked case: if needLayout is missing, cardMainView and ivWifiImage pass, the root cast
    // succeeds, and the message names R.id.needLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
