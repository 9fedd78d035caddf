/*
 * Binds the activity_phone_signal_all_details layout, a RelativeLayout screen with a tab strip, a
 * pager, an image, a no-SIM image and message, an ad container and a toolbar. inflate builds the
 * tree and delegates to bind. bind resolves every required child in a fixed order, wraps the ad
 * container and toolbar in their own bindings, and throws with the resource name of the first id
 * not found. Several fields are named differently from the ids they come from, so trace a view
 * back to the layout by its id, not by its field name.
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
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quaroria.signalscanner.R;

public final class ActivityPhoneSignalAllDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  /**
   * Filled from R.id.ivNoSimInSide; the field name and the id differ in letter case.
   */
  @NonNull
  public final AppCompatImageView ivNoSimInside;

  /**
   * Built from the view under R.id.rlAds.
   */
  @NonNull
  public final AdsLayoutBinding adsLayout;

  /**
   * Found under R.id.tab.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Built from the view under tbMain, an id taken from the com.module resource class rather than
   * this package's R.
   */
  @NonNull
  public final ToolbarBinding toolbarMain;

  @NonNull
  public final AppCompatTextView tvNoSimCard;

  /**
   * Found under R.id.viewPagerSim.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPhoneSignalAllDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView ivNoSimInside,
      @NonNull AdsLayoutBinding adsLayout, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbarMain, @NonNull AppCompatTextView tvNoSimCard,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.ivNoSimInside = ivNoSimInside;
    this.adsLayout = adsLayout;
    this.tabLayout = tabLayout;
    this.toolbarMain = toolbarMain;
    this.tvNoSimCard = tvNoSimCard;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneSignalAllDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneSignalAllDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards lets the root use the parent's layout params
    // without being attached during inflation. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_phone_signal_all_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneSignalAllDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.ivNoSimInSide;
      AppCompatImageView ivNoSimInSide = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSimInSide == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // The ad container is wrapped only after its null check, since AdsLayoutBinding.bind rejects
      // a null root.
      AdsLayoutBinding binding_rlAds = AdsLayoutBinding.bind(rlAds);

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // Renaming or removing tbMain in the com.module resources makes this lookup fail, even if
      // this package's ids are unchanged.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvNoSimCard;
      AppCompatTextView tvNoSimCard = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSimCard == null) {
        break missingId;
      }

      id = R.id.viewPagerSim;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPhoneSignalAllDetailsBinding((RelativeLayout) rootView, appCompatImageView,
          ivNoSimInSide, binding_rlAds, tab, binding_tbMain, tvNoSimCard, viewPager);
    }
    // Only reached through a break. For example, when the tab strip is absent, id is R.id.tab and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
