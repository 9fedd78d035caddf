/*
 * Binds the views of the activity_gps_noise layout to typed, non-null fields, including two
 * subtrees that are wrapped in their own binding objects instead of being exposed as plain views.
 * inflate builds the tree and hands it to bind. bind looks up each id in a fixed order, stops at
 * the first one that is absent and reports it by resource name. It calls the private constructor
 * only after every lookup has succeeded. Each field is final and set once in the constructor, so a
 * binding never changes after it is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.quaroria.signalscanner.R;
import com.quaroria.signalscanner.circularseekbar.CircularSeekBar;
import com.quaroria.signalscanner.utils.CustomGraphView;
import com.quaroria.signalscanner.utils.GraphView;

/**
 * null is ruled out for every field because bind returns an object only after each lookup has
 * passed its null check.
 */
public final class ActivityGpsNoiseBinding implements ViewBinding {
  /**
   * The root of the inflated tree. It is not among the public fields and is reached only through
   * getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final MaterialCardView cardMainViewGpsGraph;

  @NonNull
  public final CircularSeekBar circularSeekBar;

  @NonNull
  public final ConstraintLayout clMeterGpsNoise;

  @NonNull
  public final FrameLayout frameLayoutGraphView;

  /**
   * graphViewNoise is a GraphView and xyGraphView a CustomGraphView. The layout must declare each
   * of them with that class or a subclass, or the assignment in bind throws.
   */
  @NonNull
  public final GraphView graphViewNoise;

  @NonNull
  public final AppCompatImageView icPhoneMeter;

  @NonNull
  public final AppCompatImageView ivCountMeter;

  @NonNull
  public final AppCompatImageView ivMainView;

  @NonNull
  public final AppCompatImageView ivMeterArrow;

  @NonNull
  public final AppCompatImageView ivMeterCenterImage;

  @NonNull
  public final AppCompatImageView ivNoEnableGpsNoiseLocation;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llAllDetails;

  @NonNull
  public final LinearLayout llMicAccessPermission;

  @NonNull
  public final LinearLayout llNoGpsNoiseEnable;

  @NonNull
  public final LottieAnimationView lottieAnimationViewReset;

  @NonNull
  public final LottieAnimationView lottieLoader;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * The field is named ads, but its view id is rlAds. It holds a whole AdsLayoutBinding over that
   * subtree, so the views inside it are reached through this object.
   */
  @NonNull
  public final AdsLayoutBinding ads;

  @NonNull
  public final ScrollView svMainGpsNoiseView;

  /**
   * A ToolbarBinding over the view with id tbMain. That id is taken from com.module.R rather than
   * this package's R, so it is defined in the resources of that other package.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvAccuracyOrAvg;

  @NonNull
  public final AppCompatTextView tvDeny;

  @NonNull
  public final AppCompatTextView tvGpsNoiseDBm;

  @NonNull
  public final AppCompatTextView tvLatitudeOrMin;

  @NonNull
  public final AppCompatTextView tvLongitudeOrMax;

  @NonNull
  public final AppCompatTextView tvMeterdbm;

  @NonNull
  public final AppCompatTextView tvNoEnableGpsNoiseLocation;

  @NonNull
  public final AppCompatTextView tvPermissionMessage;

  @NonNull
  public final AppCompatTextView tvPermissionTitle;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvRsrp;

  @NonNull
  public final AppCompatTextView tvSecShow;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvTitle2;

  @NonNull
  public final AppCompatTextView tvTitle3;

  @NonNull
  public final AppCompatTextView tvUnblock;

  @NonNull
  public final AppCompatTextView tvdbmShow;

  @NonNull
  public final CustomGraphView xyGraphView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself only stores the references.
   */
  private ActivityGpsNoiseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull MaterialCardView cardMainViewGpsGraph, @NonNull CircularSeekBar circularSeekBar,
      @NonNull ConstraintLayout clMeterGpsNoise, @NonNull FrameLayout frameLayoutGraphView,
      @NonNull GraphView graphViewNoise, @NonNull AppCompatImageView icPhoneMeter,
      @NonNull AppCompatImageView ivCountMeter, @NonNull AppCompatImageView ivMainView,
      @NonNull AppCompatImageView ivMeterArrow, @NonNull AppCompatImageView ivMeterCenterImage,
      @NonNull AppCompatImageView ivNoEnableGpsNoiseLocation, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout llAllDetails, @NonNull LinearLayout llMicAccessPermission,
      @NonNull LinearLayout llNoGpsNoiseEnable,
      @NonNull LottieAnimationView lottieAnimationViewReset,
      @NonNull LottieAnimationView lottieLoader, @NonNull RelativeLayout relativeLayout2,
      @NonNull AdsLayoutBinding ads, @NonNull ScrollView svMainGpsNoiseView,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView tvAccuracyOrAvg,
      @NonNull AppCompatTextView tvDeny, @NonNull AppCompatTextView tvGpsNoiseDBm,
      @NonNull AppCompatTextView tvLatitudeOrMin, @NonNull AppCompatTextView tvLongitudeOrMax,
      @NonNull AppCompatTextView tvMeterdbm, @NonNull AppCompatTextView tvNoEnableGpsNoiseLocation,
      @NonNull AppCompatTextView tvPermissionMessage, @NonNull AppCompatTextView tvPermissionTitle,
      @NonNull AppCompatTextView tvReset, @NonNull AppCompatTextView tvRsrp,
      @NonNull AppCompatTextView tvSecShow, @NonNull AppCompatTextView tvTitle1,
      @NonNull AppCompatTextView tvTitle2, @NonNull AppCompatTextView tvTitle3,
      @NonNull AppCompatTextView tvUnblock, @NonNull AppCompatTextView tvdbmShow,
      @NonNull CustomGraphView xyGraphView) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.cardMainViewGpsGraph = cardMainViewGpsGraph;
    this.circularSeekBar = circularSeekBar;
    this.clMeterGpsNoise = clMeterGpsNoise;
    this.frameLayoutGraphView = frameLayoutGraphView;
    this.graphViewNoise = graphViewNoise;
    this.icPhoneMeter = icPhoneMeter;
    this.ivCountMeter = ivCountMeter;
    this.ivMainView = ivMainView;
    this.ivMeterArrow = ivMeterArrow;
    this.ivMeterCenterImage = ivMeterCenterImage;
    this.ivNoEnableGpsNoiseLocation = ivNoEnableGpsNoiseLocation;
    this.linearLayout2 = linearLayout2;
    this.llAllDetails = llAllDetails;
    this.llMicAccessPermission = llMicAccessPermission;
    this.llNoGpsNoiseEnable = llNoGpsNoiseEnable;
    this.lottieAnimationViewReset = lottieAnimationViewReset;
    this.lottieLoader = lottieLoader;
    this.relativeLayout2 = relativeLayout2;
    this.ads = ads;
    this.svMainGpsNoiseView = svMainGpsNoiseView;
    this.toolbar = toolbar;
    this.tvAccuracyOrAvg = tvAccuracyOrAvg;
    this.tvDeny = tvDeny;
    this.tvGpsNoiseDBm = tvGpsNoiseDBm;
    this.tvLatitudeOrMin = tvLatitudeOrMin;
    this.tvLongitudeOrMax = tvLongitudeOrMax;
    this.tvMeterdbm = tvMeterdbm;
    this.tvNoEnableGpsNoiseLocation = tvNoEnableGpsNoiseLocation;
    this.tvPermissionMessage = tvPermissionMessage;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvReset = tvReset;
    this.tvRsrp = tvRsrp;
    this.tvSecShow = tvSecShow;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvUnblock = tvUnblock;
    this.tvdbmShow = tvdbmShow;
    this.xyGraphView = xyGraphView;
  }

  /**
   * Returns the exact root that bind received, cast to RelativeLayout, so this is the view callers
   * display or add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the inflater has no ViewGroup from which to build
    // layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout parameters, and
    // attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.activity_gps_noise, parent, false);
    // attachToParent true with a null parent fails here on parent.addView. The root is added
    // before bind runs, so if bind then throws for a missing view, the root stays inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root whether or not it was attached, so both paths yield
    // the same kind of binding.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout. Each lookup result is checked for null before the
   * next lookup starts, and the order of the lookups decides which id an error names.
   */
  @NonNull
  public static ActivityGpsNoiseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // findChildViewById returns the requested type through an unchecked generic cast. A view
      // that has the right id but the wrong class therefore throws ClassCastException at this
      // assignment rather than taking the missing-view path.
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.cardMainViewGpsGraph;
      MaterialCardView cardMainViewGpsGraph = ViewBindings.findChildViewById(rootView, id);
      if (cardMainViewGpsGraph == null) {
        break missingId;
      }

      // The layout id is circularseekbar in lower case, unlike the field name, so if this view is
      // absent the message names package:id/circularseekbar.
      id = R.id.circularseekbar;
      CircularSeekBar circularSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (circularSeekBar == null) {
        break missingId;
      }

      id = R.id.clMeterGpsNoise;
      ConstraintLayout clMeterGpsNoise = ViewBindings.findChildViewById(rootView, id);
      if (clMeterGpsNoise == null) {
        break missingId;
      }

      id = R.id.frameLayoutGraphView;
      FrameLayout frameLayoutGraphView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutGraphView == null) {
        break missingId;
      }

      id = R.id.graphViewNoise;
      GraphView graphViewNoise = ViewBindings.findChildViewById(rootView, id);
      if (graphViewNoise == null) {
        break missingId;
      }

      id = R.id.icPhoneMeter;
      AppCompatImageView icPhoneMeter = ViewBindings.findChildViewById(rootView, id);
      if (icPhoneMeter == null) {
        break missingId;
      }

      id = R.id.ivCountMeter;
      AppCompatImageView ivCountMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivCountMeter == null) {
        break missingId;
      }

      id = R.id.ivMainView;
      AppCompatImageView ivMainView = ViewBindings.findChildViewById(rootView, id);
      if (ivMainView == null) {
        break missingId;
      }

      id = R.id.ivMeterArrow;
      AppCompatImageView ivMeterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterArrow == null) {
        break missingId;
      }

      id = R.id.ivMeterCenterImage;
      AppCompatImageView ivMeterCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterCenterImage == null) {
        break missingId;
      }

      id = R.id.ivNoEnableGpsNoiseLocation;
      AppCompatImageView ivNoEnableGpsNoiseLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivNoEnableGpsNoiseLocation == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.llAllDetails;
      LinearLayout llAllDetails = ViewBindings.findChildViewById(rootView, id);
      if (llAllDetails == null) {
        break missingId;
      }

      id = R.id.llMicAccessPermission;
      LinearLayout llMicAccessPermission = ViewBindings.findChildViewById(rootView, id);
      if (llMicAccessPermission == null) {
        break missingId;
      }

      id = R.id.llNoGpsNoiseEnable;
      LinearLayout llNoGpsNoiseEnable = ViewBindings.findChildViewById(rootView, id);
      if (llNoGpsNoiseEnable == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewReset;
      LottieAnimationView lottieAnimationViewReset = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewReset == null) {
        break missingId;
      }

      id = R.id.lottieLoader;
      LottieAnimationView lottieLoader = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoader == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // This is looked up as a plain View because only its presence is tested here. Its children
      // are handled by AdsLayoutBinding.bind.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Runs only after the null check, so AdsLayoutBinding.bind never receives null.
      AdsLayoutBinding ads = AdsLayoutBinding.bind(rlAds);

      // AdsLayoutBinding.bind has already run at this point. If this or any later lookup fails,
      // that binding is discarded along with the rest, and the error names the later id.
      id = R.id.svMainGpsNoiseView;
      ScrollView svMainGpsNoiseView = ViewBindings.findChildViewById(rootView, id);
      if (svMainGpsNoiseView == null) {
        break missingId;
      }

      // The toolbar in the layout must carry this exact id from com.module.R, or findChildViewById
      // returns null and bind reports tbMain as missing.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // ToolbarBinding.bind is not wrapped in any handler, so whatever it throws for its own views
      // propagates out of this bind unchanged. It receives tbMain only after the null check above.
      ToolbarBinding toolbar = ToolbarBinding.bind(tbMain);

      id = R.id.tvAccuracyOrAvg;
      AppCompatTextView tvAccuracyOrAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracyOrAvg == null) {
        break missingId;
      }

      id = R.id.tvDeny;
      AppCompatTextView tvDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvDeny == null) {
        break missingId;
      }

      id = R.id.tvGpsNoiseDBm;
      AppCompatTextView tvGpsNoiseDBm = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsNoiseDBm == null) {
        break missingId;
      }

      id = R.id.tvLatitudeOrMin;
      AppCompatTextView tvLatitudeOrMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitudeOrMin == null) {
        break missingId;
      }

      id = R.id.tvLongitudeOrMax;
      AppCompatTextView tvLongitudeOrMax = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitudeOrMax == null) {
        break missingId;
      }

      id = R.id.tvMeterdbm;
      AppCompatTextView tvMeterdbm = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterdbm == null) {
        break missingId;
      }

      id = R.id.tvNoEnableGpsNoiseLocation;
      AppCompatTextView tvNoEnableGpsNoiseLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEnableGpsNoiseLocation == null) {
        break missingId;
      }

      id = R.id.tvPermissionMessage;
      AppCompatTextView tvPermissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionMessage == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      AppCompatTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvReset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvRsrp;
      AppCompatTextView tvRsrp = ViewBindings.findChildViewById(rootView, id);
      if (tvRsrp == null) {
        break missingId;
      }

      id = R.id.tvSecShow;
      AppCompatTextView tvSecShow = ViewBindings.findChildViewById(rootView, id);
      if (tvSecShow == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      AppCompatTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      AppCompatTextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvUnblock;
      AppCompatTextView tvUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnblock == null) {
        break missingId;
      }

      id = R.id.tvdbmShow;
      AppCompatTextView tvdbmShow = ViewBindings.findChildViewById(rootView, id);
      if (tvdbmShow == null) {
        break missingId;
      }

      id = R.id.xyGraphView;
      CustomGraphView xyGraphView = ViewBindings.findChildViewById(rootView, id);
      if (xyGraphView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child lookup. A missing child is
      // therefore reported first as a NullPointerException. With all children present, a root of
      // another type ends in ClassCastException.
      return new ActivityGpsNoiseBinding((RelativeLayout) rootView, appCompatImageView,
          cardMainViewGpsGraph, circularSeekBar, clMeterGpsNoise, frameLayoutGraphView,
          graphViewNoise, icPhoneMeter, ivCountMeter, ivMainView, ivMeterArrow, ivMeterCenterImage,
          ivNoEnableGpsNoiseLocation, linearLayout2, llAllDetails, llMicAccessPermission,
          llNoGpsNoiseEnable, lottieAnimationViewReset, lottieLoader, relativeLayout2, ads,
          svMainGpsNoiseView, toolbar, tvAccuracyOrAvg, tvDeny, tvGpsNoiseDBm, tvLatitudeOrMin,
          tvLongitudeOrMax, tvMeterdbm, tvNoEnableGpsNoiseLocation, tvPermissionMessage,
          tvPermissionTitle, tvReset, tvRsrp, tvSecShow, tvTitle1, tvTitle2, tvTitle3, tvUnblock,
          tvdbmShow, xyGraphView);
    }
    // id holds the value from the lookup that broke out, so the name belongs to the first absent
    // view in lookup order. For example, if tvDeny and tvReset are both absent, tvDeny is checked
    // first and the message reads "Missing required view with ID: package:id/tvDeny".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout mismatch have to catch NullPointerException, not a
    // resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
