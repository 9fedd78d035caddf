/*
 * Binds one item_wifi_terminal_detection entry: a ConstraintLayout root holding an inner
 * ConstraintLayout, an icon, a LinearLayout, two text views and a plain View. inflate builds the
 * item and passes the root to bind. bind checks the six children in a fixed order and returns a
 * binding only when all of them are present; otherwise it throws with the resource name of the
 * first id missing.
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

import com.quaroria.signalscanner.R;

public final class ItemWifiTerminalDetectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id separately from the root, even though both are ConstraintLayouts; the root is
   * passed to the constructor on its own.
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

  /**
   * Its type is not narrowed beyond View, so only View members are available without a cast.
   */
  @NonNull
  public final View view1;

  private ItemWifiTerminalDetectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemMainView, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView tvIpAddress,
      @NonNull AppCompatTextView tvWifiName, @NonNull View view1) {
    this.rootView = rootView;
    this.clItemMainView = clItemMainView;
    this.ivIcon = ivIcon;
    this.linearLayout = linearLayout;
    this.tvIpAddress = tvIpAddress;
    this.tvWifiName = tvWifiName;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiTerminalDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, so the parent only contributes layout params. addView
    // attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wifi_terminal_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiTerminalDetectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Each break skips the constructor call. id then holds the last id assigned, which belongs to
    // the view that was not found.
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

      // Any view type matches here, because the result is kept as a plain View.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemWifiTerminalDetectionBinding((ConstraintLayout) rootView, clItemMainView,
          ivIcon, linearLayout, tvIpAddress, tvWifiName, view1);
    }
    // Worked case: if ivIcon and view1 are both missing, the ivIcon check breaks first, so only
    // R.id.ivIcon appears in the message and view1 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
