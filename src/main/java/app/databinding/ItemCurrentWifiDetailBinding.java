/*
 * Binds one item_current_wifi_detail view into typed fields: a LinearLayout root holding a title,
 * a details text, an inner LinearLayout and a plain View. Only the three-argument inflate is
 * offered, so a caller always states the parent and whether to attach. bind either returns a full
 * instance or throws an exception naming the first missing id.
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

public final class ItemCurrentWifiDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Read from R.id.llDesc1; likewise, view comes from R.id.view1, details from tvDetails and title
   * from tvTitle.
   */
  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final AppCompatTextView details;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View view;

  private ItemCurrentWifiDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionLayout, @NonNull AppCompatTextView details,
      @NonNull AppCompatTextView title, @NonNull View view) {
    this.rootView = rootView;
    this.descriptionLayout = descriptionLayout;
    this.details = details;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentWifiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_current_wifi_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentWifiDetailBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llDesc1;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      AppCompatTextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view1;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView must be a LinearLayout for this
      // cast to pass.
      return new ItemCurrentWifiDetailBinding((LinearLayout) rootView, descriptionLayout, details,
          title, view);
    }
    // id is still set to the failed lookup, for example R.id.tvTitle when title is absent, and its
    // resource name is resolved for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
