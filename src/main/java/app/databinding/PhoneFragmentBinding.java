/*
 * Binds the root of an inflated layout to typed, non-null references for every child view it
 * needs, including a nested binding for an included sub-layout. Inflate inflates the layout and
 * passes its root to bind. Bind performs 23 id lookups in a fixed order and either builds the
 * object with all of them or throws on the first one absent. Once built, the object only holds
 * these references. It keeps no other state, so a caller reads or changes views through its fields
 * for as long as the inflated hierarchy lives.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.module.view.CustomRecyclerView;
import com.quaroria.signalscanner.R;
import com.quaroria.signalscanner.circularseekbar.CircularSeekBar;
import com.quaroria.signalscanner.utils.CustomGraphView;
import com.quaroria.signalscanner.utils.GraphView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneFragmentBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to RelativeLayout, and it is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularSeekBar circularseekbar;

  @NonNull
  public final ConstraintLayout clMeter;

  @NonNull
  public final RelativeLayout frameLayoutGraphView;

  @NonNull
  public final GraphView graphView;

  @NonNull
  public final AppCompatImageView icPhoneMeter;

  /**
   * Holds a binding object for the included sub-layout rather than a plain view, so its children
   * are reached through this field's own fields.
   */
  @NonNull
  public final SignalDetailBinding includeDataItems;

  @NonNull
  public final AppCompatImageView ivBGColor;

  @NonNull
  public final AppCompatImageView ivCountMeter;

  @NonNull
  public final AppCompatImageView ivMeterArrow;

  @NonNull
  public final AppCompatImageView ivNoSimInSide;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final CustomRecyclerView rvSignalNearbyCell;

  @NonNull
  public final AppCompatTextView tvGraphViewLevel;

  @NonNull
  public final AppCompatTextView tvMeterdbm;

  @NonNull
  public final AppCompatTextView tvNoSimCard;

  @NonNull
  public final AppCompatTextView tvRsrp;

  @NonNull
  public final AppCompatTextView tvSecShow;

  @NonNull
  public final AppCompatTextView tvSimName;

  @NonNull
  public final AppCompatTextView tvSimNetworkType;

  @NonNull
  public final AppCompatTextView tvdBm;

  @NonNull
  public final AppCompatTextView tvdBmText;

  @NonNull
  public final AppCompatTextView tvdbmShow;

  @NonNull
  public final CustomGraphView xyGraphView;

  /**
   * Private, so instances come only from bind, after every reference has been found.
   */
  private PhoneFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularSeekBar circularseekbar, @NonNull ConstraintLayout clMeter,
      @NonNull RelativeLayout frameLayoutGraphView, @NonNull GraphView graphView,
      @NonNull AppCompatImageView icPhoneMeter, @NonNull SignalDetailBinding includeDataItems,
      @NonNull AppCompatImageView ivBGColor, @NonNull AppCompatImageView ivCountMeter,
      @NonNull AppCompatImageView ivMeterArrow, @NonNull AppCompatImageView ivNoSimInSide,
      @NonNull LinearLayout linearLayout2, @NonNull CustomRecyclerView rvSignalNearbyCell,
      @NonNull AppCompatTextView tvGraphViewLevel, @NonNull AppCompatTextView tvMeterdbm,
      @NonNull AppCompatTextView tvNoSimCard, @NonNull AppCompatTextView tvRsrp,
      @NonNull AppCompatTextView tvSecShow, @NonNull AppCompatTextView tvSimName,
      @NonNull AppCompatTextView tvSimNetworkType, @NonNull AppCompatTextView tvdBm,
      @NonNull AppCompatTextView tvdBmText, @NonNull AppCompatTextView tvdbmShow,
      @NonNull CustomGraphView xyGraphView) {
    this.rootView = rootView;
    this.circularseekbar = circularseekbar;
    this.clMeter = clMeter;
    this.frameLayoutGraphView = frameLayoutGraphView;
    this.graphView = graphView;
    this.icPhoneMeter = icPhoneMeter;
    this.includeDataItems = includeDataItems;
    this.ivBGColor = ivBGColor;
    this.ivCountMeter = ivCountMeter;
    this.ivMeterArrow = ivMeterArrow;
    this.ivNoSimInSide = ivNoSimInSide;
    this.linearLayout2 = linearLayout2;
    this.rvSignalNearbyCell = rvSignalNearbyCell;
    this.tvGraphViewLevel = tvGraphViewLevel;
    this.tvMeterdbm = tvMeterdbm;
    this.tvNoSimCard = tvNoSimCard;
    this.tvRsrp = tvRsrp;
    this.tvSecShow = tvSecShow;
    this.tvSimName = tvSimName;
    this.tvSimNetworkType = tvSimNetworkType;
    this.tvdBm = tvdBm;
    this.tvdBmText = tvdBmText;
    this.tvdbmShow = tvdbmShow;
    this.xyGraphView = xyGraphView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists here, so callers must pass a parent, which may be null,
   * and the attach flag.
   */
  @NonNull
  public static PhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout root itself for bind, while a non-null
    // parent still supplies layout params. When attachToParent is true, the parent is dereferenced
    // to add the view, so it must be non-null then.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    // The id is reassigned just before each lookup, so the id left at the break is the first view
    // missing in this order. Views found earlier are discarded and nothing is returned.
    missingId: {
      id = R.id.circularseekbar;
      // The generic lookup result is assigned to a typed local. If the view with this id has a
      // different class, the assignment fails with ClassCastException rather than falling through
      // to the missing-view error.
      CircularSeekBar circularseekbar = ViewBindings.findChildViewById(rootView, id);
      if (circularseekbar == null) {
        break missingId;
      }

      id = R.id.clMeter;
      ConstraintLayout clMeter = ViewBindings.findChildViewById(rootView, id);
      if (clMeter == null) {
        break missingId;
      }

      id = R.id.frameLayoutGraphView;
      RelativeLayout frameLayoutGraphView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutGraphView == null) {
        break missingId;
      }

      id = R.id.graphView;
      GraphView graphView = ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      id = R.id.icPhoneMeter;
      AppCompatImageView icPhoneMeter = ViewBindings.findChildViewById(rootView, id);
      if (icPhoneMeter == null) {
        break missingId;
      }

      id = R.id.includeDataItems;
      // The include is looked up as a plain View because only its presence is checked here. Its
      // children are resolved by the nested bind on the next line.
      View includeDataItems = ViewBindings.findChildViewById(rootView, id);
      if (includeDataItems == null) {
        break missingId;
      }
      // The nested bind runs before the lookups for ivBGColor onward, so any failure inside it
      // happens before those ids are tried.
      SignalDetailBinding binding_includeDataItems = SignalDetailBinding.bind(includeDataItems);

      id = R.id.ivBGColor;
      AppCompatImageView ivBGColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBGColor == null) {
        break missingId;
      }

      id = R.id.ivCountMeter;
      AppCompatImageView ivCountMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivCountMeter == null) {
        break missingId;
      }

      id = R.id.ivMeterArrow;
      AppCompatImageView ivMeterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMeterArrow == null) {
        break missingId;
      }

      id = R.id.ivNoSimInSide;
      AppCompatImageView ivNoSimInSide = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSimInSide == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.rvSignalNearbyCell;
      CustomRecyclerView rvSignalNearbyCell = ViewBindings.findChildViewById(rootView, id);
      if (rvSignalNearbyCell == null) {
        break missingId;
      }

      id = R.id.tvGraphViewLevel;
      AppCompatTextView tvGraphViewLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphViewLevel == null) {
        break missingId;
      }

      id = R.id.tvMeterdbm;
      AppCompatTextView tvMeterdbm = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterdbm == null) {
        break missingId;
      }

      id = R.id.tvNoSimCard;
      AppCompatTextView tvNoSimCard = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSimCard == null) {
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

      id = R.id.tvSimName;
      AppCompatTextView tvSimName = ViewBindings.findChildViewById(rootView, id);
      if (tvSimName == null) {
        break missingId;
      }

      id = R.id.tvSimNetworkType;
      AppCompatTextView tvSimNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (tvSimNetworkType == null) {
        break missingId;
      }

      id = R.id.tvdBm;
      AppCompatTextView tvdBm = ViewBindings.findChildViewById(rootView, id);
      if (tvdBm == null) {
        break missingId;
      }

      id = R.id.tvdBmText;
      AppCompatTextView tvdBmText = ViewBindings.findChildViewById(rootView, id);
      if (tvdBmText == null) {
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

      // The root is cast only after all 23 lookups succeed. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, not the missing-view error.
      return new PhoneFragmentBinding((RelativeLayout) rootView, circularseekbar, clMeter,
          frameLayoutGraphView, graphView, icPhoneMeter, binding_includeDataItems, ivBGColor,
          ivCountMeter, ivMeterArrow, ivNoSimInSide, linearLayout2, rvSignalNearbyCell,
          tvGraphViewLevel, tvMeterdbm, tvNoSimCard, tvRsrp, tvSecShow, tvSimName, tvSimNetworkType,
          tvdBm, tvdBmText, tvdbmShow, xyGraphView);
    }
    // For example, if the layout lacks tvRsrp, the break leaves id equal to R.id.tvRsrp.
    // getResourceName turns it into a name of the form package:type/entry, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
