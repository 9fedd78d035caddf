/*
 * Wraps the ad container layout, whose root is the container itself. bind therefore does no child
 * lookups, and both fields hold the same RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adsLayout;

  private AdsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adsLayout) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsLayoutBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView before the cast. A root
    // that is not a RelativeLayout throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout adsLayout = (RelativeLayout) rootView;

    return new AdsLayoutBinding((RelativeLayout) rootView, adsLayout);
  }
}
