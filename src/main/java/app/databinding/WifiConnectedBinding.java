/*
 * Holds typed references to the views of the activity_wifi_connected layout, among them two
 * recycler lists, a card, a scroll view, an animation view and the included ads and toolbar
 * layouts. The inflate overloads build the tree and pass it to bind, and bind may also be called
 * directly on a tree inflated elsewhere. bind finds each required view under the root, wraps the
 * included layouts in their own bindings, and throws NullPointerException naming the first id it
 * cannot find, so every field of a built instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.view.CustomRecyclerView;
import com.quaroria.signalscanner.R;

public final class WifiConnectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsLayoutBinding adsBinding;

  @NonNull
  public final AppCompatTextView connectedNameText;

  /**
   * Filled from id llMainConnectedView, which the layout declares as a RelativeLayout in spite of
   * its prefix.
   */
  @NonNull
  public final RelativeLayout connectedLayout;

  /**
   * Filled from id clMainDetailsItem, a CardView.
   */
  @NonNull
  public final CardView detailsCard;

  @NonNull
  public final AppCompatTextView hotspotText;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Filled from id clMainView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout noWifiLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Filled from id rvWifiDetails; currentWifiList below comes from rvCurrentConnectWifiDetails.
   */
  @NonNull
  public final CustomRecyclerView wifiList;

  @NonNull
  public final CustomRecyclerView currentWifiList;

  @NonNull
  public final LottieAnimationView wifiAnimation;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * Many parameters share a type; the two CustomRecyclerView lists and the two RelativeLayouts,
   * for instance, could be swapped in bind without a compile error, so this order must match the
   * call there.
   */
  private WifiConnectedBinding(@NonNull RelativeLayout rootView, @NonNull AdsLayoutBinding adsBinding,
      @NonNull AppCompatTextView connectedNameText, @NonNull RelativeLayout connectedLayout,
      @NonNull CardView detailsCard, @NonNull AppCompatTextView hotspotText,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayout mainLayout,
      @NonNull LinearLayout noWifiLayout,
      @NonNull ScrollView scrollView, @NonNull CustomRecyclerView wifiList,
      @NonNull CustomRecyclerView currentWifiList, @NonNull LottieAnimationView wifiAnimation,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.adsBinding = adsBinding;
    this.connectedNameText = connectedNameText;
    this.connectedLayout = connectedLayout;
    this.detailsCard = detailsCard;
    this.hotspotText = hotspotText;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.noWifiLayout = noWifiLayout;
    this.scrollView = scrollView;
    this.wifiList = wifiList;
    this.currentWifiList = currentWifiList;
    this.wifiAnimation = wifiAnimation;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the parent only supplies layout params; with
    // attachToParent true the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_wifi_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConnectedBinding bind(@NonNull View rootView) {
    // Set before each lookup so that it names the missing view when a break reaches the throw.
    int id;
    // A break out of this block means some lookup returned null; reaching the return means all of
    // them succeeded. Lookups run in id-name order, and the first missing one decides the message.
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

      id = R.id.llMainConnectedView;
      RelativeLayout llMainConnectedView = ViewBindings.findChildViewById(rootView, id);
      if (llMainConnectedView == null) {
        break missingId;
      }

      id = R.id.llNoWifiEnable;
      LinearLayout llNoWifiEnable = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiEnable == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewWifi;
      LottieAnimationView lottieAnimationViewWifi = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewWifi == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // An included layout, so it is found as a plain View and its children are bound by
      // AdsLayoutBinding.bind.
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

      id = R.id.rvWifiDetails;
      CustomRecyclerView rvWifiDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvWifiDetails == null) {
        break missingId;
      }

      id = R.id.scMainView;
      ScrollView scMainView = ViewBindings.findChildViewById(rootView, id);
      if (scMainView == null) {
        break missingId;
      }

      // This id comes from com.module.R, the resource class of another module, not from the app's
      // R.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvConnectedName;
      AppCompatTextView tvConnectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedName == null) {
        break missingId;
      }

      id = R.id.tvHotspot;
      AppCompatTextView tvHotspot = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspot == null) {
        break missingId;
      }

      // rvWifiDetails is passed before rvCurrentConnectWifiDetails, matching wifiList then
      // currentWifiList in the constructor.
      return new WifiConnectedBinding((RelativeLayout) rootView, adsBinding, tvConnectedName,
          llMainConnectedView, clMainDetailsItem, tvHotspot, appCompatImageView, clMainView,
          llNoWifiEnable, scMainView, rvWifiDetails, rvCurrentConnectWifiDetails,
          lottieAnimationViewWifi, binding_tbMain);
    }
    // getResourceName gives the id's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
