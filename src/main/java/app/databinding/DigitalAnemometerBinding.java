/*
 * Holds typed references to a LinearLayout root and the image and text views inside it. Instances
 * come only from bind, which looks up each child by id and either returns a fully populated holder
 * or throws.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaroria.signalscanner.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DigitalAnemometerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView tvDigitalAnemometer;

  private DigitalAnemometerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView tvDigitalAnemometer) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvDigitalAnemometer = tvDigitalAnemometer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalAnemometerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after the block reports that one. Reaching the return means both views were found.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvDigitalAnemometer;
      AppCompatTextView tvDigitalAnemometer = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalAnemometer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DigitalAnemometerBinding((LinearLayout) rootView, imageView,
          tvDigitalAnemometer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
