/*
 * Wraps an inflated popup layout in an object holding direct references to its CardView root, a
 * Lottie animation view and a text view. Callers either use inflate, which inflates the layout and
 * hands its root to bind, or call bind on a root they already hold. Bind looks up each child by id
 * and throws instead of returning a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.quaroria.signalscanner.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GpsLoaderPopupBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which casts it to CardView, so bind must receive the
   * layout's top-level view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final AppCompatTextView descriptionText;

  private GpsLoaderPopupBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView lottieAnimation, @NonNull AppCompatTextView descriptionText) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsLoaderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsLoaderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs. The parent still supplies layout params. The parent is
    // dereferenced when attachToParent is true, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.gps_lodaer_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsLoaderPopupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.tvDialogDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new GpsLoaderPopupBinding((CardView) rootView, lottieAnimation, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
