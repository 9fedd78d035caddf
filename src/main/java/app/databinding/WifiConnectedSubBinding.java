/*
 * Holds typed references to the views of the activity_wifi_connected_sub layout: a card, a
 * recycler list, two linear layouts, an image and the included ads and toolbar layouts. inflate
 * builds the tree and hands it to bind, which looks up each required view, wraps the included
 * layouts in their own bindings and throws if any id is missing, so a built instance has no null
 * fields.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;
import com.quaroria.signalscanner.R;

public final class WifiConnectedSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsLayoutBinding adsBinding;

  /**
   * Filled from id clMainView.
   */
  @NonNull
  public final ConstraintLayout constraintMainLayout;

  /**
   * Filled from id clMainDetailsItem, a CardView.
   */
  @NonNull
  public final CardView detailsCard;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Filled from id rvCurrentConnectWifiDetails.
   */
  @NonNull
  public final CustomRecyclerView currentWifiList;

  /**
   * Filled from id llMainView; noWifiLayout below comes from llNoWifiEnable.
   */
  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final LinearLayout noWifiLayout;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * mainLinearLayout and noWifiLayout are both LinearLayout, so swapping them in bind would still
   * compile; keep the call there in this order.
   */
  private WifiConnectedSubBinding(@NonNull RelativeLayout rootView, @NonNull AdsLayoutBinding adsBinding,
      @NonNull ConstraintLayout constraintMainLayout, @NonNull CardView detailsCard,
      @NonNull AppCompatImageView imageView, @NonNull CustomRecyclerView currentWifiList,
      @NonNull LinearLayout mainLinearLayout, @NonNull LinearLayout noWifiLayout,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.adsBinding = adsBinding;
    this.constraintMainLayout = constraintMainLayout;
    this.detailsCard = detailsCard;
    this.imageView = imageView;
    this.currentWifiList = currentWifiList;
    this.mainLinearLayout = mainLinearLayout;
    this.noWifiLayout = noWifiLayout;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectedSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConnectedSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so a parent passed in only supplies layout params; when
    // the flag is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_wifi_connected_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConnectedSubBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id for the throw below.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.clMainDetailsItem;
      CardView clMainDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (clMainDetailsItem == null) {
        break missingId;
      }

      id = R.id.clMainView;
      ConstraintLayout clMainView = ViewBindings.findChildViewById(rootView, id);
      if (clMainView == null) {
        break missingId;
      }

      id = R.id.llMainView;
      LinearLayout llMainView = ViewBindings.findChildViewById(rootView, id);
      if (llMainView == null) {
        break missingId;
      }

      id = R.id.llNoWifiEnable;
      LinearLayout llNoWifiEnable = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiEnable == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // An included layout, found as a plain View and then handed to AdsLayoutBinding.bind.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsLayoutBinding adsBinding = AdsLayoutBinding.bind(rlAds);

      id = R.id.rvCurrentConnectWifiDetails;
      CustomRecyclerView rvCurrentConnectWifiDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvCurrentConnectWifiDetails == null) {
        break missingId;
      }

      // The toolbar id is taken from com.module.R, another module's resource class.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      // clMainView goes to constraintMainLayout and llMainView goes to mainLinearLayout; the order
      // must follow the constructor.
      return new WifiConnectedSubBinding((RelativeLayout) rootView, adsBinding, clMainView,
          clMainDetailsItem, appCompatImageView, rvCurrentConnectWifiDetails, llMainView,
          llNoWifiEnable, binding_tbMain);
    }
    // Converts the int id into its package:type/entry name so the exception names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
