/*
 * Binds the child views of an item_traceroute_detail row to typed fields. inflate creates the row
 * and passes it to bind, which looks up each id in order and builds the object only when all of
 * them are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

public final class ItemTracerouteDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout needLayout;

  @NonNull
  public final AppCompatTextView tvHostCount;

  @NonNull
  public final AppCompatTextView tvIPAddress;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemTracerouteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout needLayout, @NonNull AppCompatTextView tvHostCount,
      @NonNull AppCompatTextView tvIPAddress, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.needLayout = needLayout;
    this.tvHostCount = tvHostCount;
    this.tvIPAddress = tvIPAddress;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so every caller states a parent (possibly null) and whether
   * to attach. A non-null parent supplies layout parameters for the row even when attachToParent
   * is false.
   */
  @NonNull
  public static ItemTracerouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_traceroute_detail, parent, false);
    // With attachToParent true, parent must be non-null. The row is added before bind runs, so it
    // stays in parent if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTracerouteDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.needLayout;
      LinearLayout needLayout = ViewBindings.findChildViewById(rootView, id);
      if (needLayout == null) {
        break missingId;
      }

      id = R.id.tvHostCount;
      AppCompatTextView tvHostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHostCount == null) {
        break missingId;
      }

      id = R.id.tvIPAddress;
      AppCompatTextView tvIPAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIPAddress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the four lookups, so a root of another type
      // fails here with ClassCastException rather than with the missing-view error.
      return new ItemTracerouteDetailBinding((LinearLayout) rootView, needLayout, tvHostCount,
          tvIPAddress, tvTime);
    }
    // For example, with needLayout and tvHostCount present but tvIPAddress absent, id equals
    // R.id.tvIPAddress and the message ends in package:id/tvIPAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
