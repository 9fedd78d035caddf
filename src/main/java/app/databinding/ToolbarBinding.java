/*
 * Binds a view tree whose root is itself a Toolbar. bind checks three children by id and returns a
 * holder, or throws a NullPointerException naming the first id not found. Only bind creates
 * instances, so the holder is built from a view inflated elsewhere, as TerminalDetectionBinding
 * does for its tbMain include.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.module.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivSettings;

  /**
   * Refers to the same object as rootView, exposed as a public field.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvRefresh;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivSettings,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvRefresh,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.toolbar = toolbar;
    this.tvRefresh = tvRefresh;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      // The root is itself the toolbar, so it is taken by cast rather than looked up. A root that
      // is not a Toolbar fails here with ClassCastException before the later lookups.
      Toolbar toolbar = (Toolbar) rootView;

      // Unlike the other lookups here, this id is taken from com.quaroria.signalscanner.R.
      id = com.quaroria.signalscanner.R.id.tvRefresh;
      AppCompatTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, ivSettings, toolbar, tvRefresh,
          tvToolbarTitle);
    }
    // id holds whichever lookup failed, so the message names it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
