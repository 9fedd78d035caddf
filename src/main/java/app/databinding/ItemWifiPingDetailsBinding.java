/*
 * Binds one item_wifi_ping_details entry: a MaterialCardView holding a ConstraintLayout, an icon,
 * a LinearLayout and two text views for a Wi-Fi name and an IP address. Only the three-argument
 * inflate exists, so callers always choose the parent and the attach flag. bind resolves the five
 * children in order and throws with the resource name of the first one missing.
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

public final class ItemWifiPingDetailsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Looked up by id separately from the card root, which is passed to the constructor on its own.
   */
  @NonNull
  public final ConstraintLayout clItemMainView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView tvIpAddress;

  @NonNull
  public final AppCompatTextView tvWifiName;

  private ItemWifiPingDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clItemMainView, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView tvIpAddress,
      @NonNull AppCompatTextView tvWifiName) {
    this.rootView = rootView;
    this.clItemMainView = clItemMainView;
    this.ivIcon = ivIcon;
    this.linearLayout = linearLayout;
    this.tvIpAddress = tvIpAddress;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiPingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the parent is used only to create layout params for the root,
    // and the returned root stays detached. When it is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_wifi_ping_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiPingDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so after a break it names the missing view.
    missingId: {
      id = R.id.clItemMainView;
      ConstraintLayout clItemMainView = ViewBindings.findChildViewById(rootView, id);
      if (clItemMainView == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvIpAddress;
      AppCompatTextView tvIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddress == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      AppCompatTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a MaterialCardView.
      return new ItemWifiPingDetailsBinding((MaterialCardView) rootView, clItemMainView, ivIcon,
          linearLayout, tvIpAddress, tvWifiName);
    }
    // Worked case: if only tvWifiName is absent, the four earlier lookups pass and the break
    // leaves id at R.id.tvWifiName. Its resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
