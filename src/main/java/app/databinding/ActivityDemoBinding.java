/*
 * Binds the activity_demo layout's logo image and four text views into typed fields. Both inflate
 * overloads end in bind, which either returns a populated instance or throws an exception naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

public final class ActivityDemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names differ from the layout ids: logo is read from R.id.ivLogo, and description, name,
   * navigate and skip from tvDescription, tvName, tvNavigate and tvSkip. Renaming an id therefore
   * means changing the lookup in bind, not the field.
   */
  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView navigate;

  @NonNull
  public final AppCompatTextView skip;

  private ActivityDemoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView navigate, @NonNull AppCompatTextView skip) {
    this.rootView = rootView;
    this.logo = logo;
    this.description = description;
    this.name = name;
    this.navigate = navigate;
    this.skip = skip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root gets no layout params from a
    // parent during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout's own root. Attaching,
    // when requested, happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivLogo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvNavigate;
      AppCompatTextView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires rootView to be a
      // RelativeLayout.
      return new ActivityDemoBinding((RelativeLayout) rootView, logo, description, name, navigate,
          skip);
    }
    // id still holds the last id tried, for example R.id.tvNavigate when navigate is absent, and
    // getResourceName turns it into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
