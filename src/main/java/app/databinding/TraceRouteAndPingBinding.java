/*
 * Holds typed references to every view the activity_trace_route_and_ping layout declares, so
 * screen code reads fields instead of doing its own lookups. A caller either inflates a new tree
 * through one of the two inflate overloads or passes an already inflated tree to bind, and both
 * inflate paths end in bind. bind finds each required id under the root, wraps the included ads
 * and toolbar layouts in their own binding classes, and throws as soon as one view is absent, so a
 * built instance never has a null field. Apart from these view references the object keeps no
 * state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.view.CustomRecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.quaroria.signalscanner.R;
import com.quaroria.signalscanner.utils.CustomGraphTraceRouteView;

/**
 * Instances come only from bind, because the constructor is private; every field is assigned once
 * there and never changes.
 */
public final class TraceRouteAndPingBinding implements ViewBinding {
  /**
   * The inflated layout root, handed out by getRoot. bind casts it to RelativeLayout, so a layout
   * whose root is some other type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a view but the binding over the included layout found under id rlAds; the views inside it
   * are reached through this object's own fields.
   */
  @NonNull
  public final AdsLayoutBinding adsLayout;

  /**
   * Filled from id tvAcceptSend. Field names in this class differ from the layout ids, so the
   * return statement in bind is where to check which view a field holds.
   */
  @NonNull
  public final AppCompatTextView acceptSendText;

  @NonNull
  public final LinearLayout acceptSendLayout;

  @NonNull
  public final AppCompatTextView avgDelayText;

  @NonNull
  public final LinearLayout avgDelayLayout;

  @NonNull
  public final MaterialCardView cardMainView;

  @NonNull
  public final AppCompatTextView copyText;

  /**
   * Filled from id clMainView.
   */
  @NonNull
  public final ConstraintLayout clMainView;

  @NonNull
  public final LinearLayout dnsErrorLayout;

  @NonNull
  public final AppCompatTextView dnsErrorText;

  @NonNull
  public final AppCompatTextView hostCountText;

  @NonNull
  public final AppCompatTextView ipAddressText;

  @NonNull
  public final AppCompatTextView jitterText;

  @NonNull
  public final LinearLayout jitterLayout;

  @NonNull
  public final RelativeLayout logInfoLayout;

  @NonNull
  public final AppCompatTextView logInfoText;

  @NonNull
  public final LinearLayout noWifiLayout;

  @NonNull
  public final AppCompatTextView packetLossText;

  @NonNull
  public final LinearLayout packetLossLayout;

  @NonNull
  public final LinearLayout pingLayout;

  @NonNull
  public final MaterialCardView pingCard;

  /**
   * Filled from id tvSecShow.
   */
  @NonNull
  public final AppCompatTextView secShowText;

  @NonNull
  public final AppCompatTextView startAndStopTrackingText;

  @NonNull
  public final LinearLayout traceRouteLayout;

  @NonNull
  public final LinearLayout traceViewLayout;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Filled from id tvdbmShow.
   */
  @NonNull
  public final AppCompatTextView dbmShowText;

  @NonNull
  public final AppCompatTextView timeDelayCurvePingText;

  @NonNull
  public final MaterialCardView traceRouteCard;

  /**
   * Filled from id rvPingWifiDetails, while traceRouteList below comes from rvTraceroute; both
   * share one type, so only argument order keeps them apart.
   */
  @NonNull
  public final CustomRecyclerView pingWifiDetailsList;

  @NonNull
  public final CustomRecyclerView traceRouteList;

  @NonNull
  public final NestedScrollView tracePingScrollView;

  /**
   * Holds the view with id appCompatImageView.
   */
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Filled from id edtDomainOrIp.
   */
  @NonNull
  public final AppCompatEditText domainOrIpInput;

  /**
   * Filled from id xyGraphView, using the app's own graph view class.
   */
  @NonNull
  public final CustomGraphTraceRouteView graphView;

  /**
   * Filled from id lottieAnimationViewWifiPingTrace; dnsErrorAnimation below comes from
   * lottieDNSError.
   */
  @NonNull
  public final LottieAnimationView wifiPingAnimation;

  @NonNull
  public final LottieAnimationView dnsErrorAnimation;

  /**
   * Binding over the included layout tbMain, whose id is looked up in com.module.R and not in the
   * app's R.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The parameters are positional and many share a type, such as AppCompatTextView, LinearLayout
   * or MaterialCardView. If two arguments in bind are swapped, the code still compiles and quietly
   * wires the wrong view to a field, so the call in bind must keep this exact order.
   */
  private TraceRouteAndPingBinding(@NonNull RelativeLayout rootView, @NonNull AdsLayoutBinding adsLayout,
      @NonNull AppCompatTextView acceptSendText, @NonNull LinearLayout acceptSendLayout,
      @NonNull AppCompatTextView avgDelayText, @NonNull LinearLayout avgDelayLayout,
      @NonNull MaterialCardView cardMainView, @NonNull AppCompatTextView copyText,
      @NonNull ConstraintLayout clMainView, @NonNull LinearLayout dnsErrorLayout,
      @NonNull AppCompatTextView dnsErrorText, @NonNull AppCompatTextView hostCountText,
      @NonNull AppCompatTextView ipAddressText, @NonNull AppCompatTextView jitterText,
      @NonNull LinearLayout jitterLayout, @NonNull RelativeLayout logInfoLayout,
      @NonNull AppCompatTextView logInfoText, @NonNull LinearLayout noWifiLayout,
      @NonNull AppCompatTextView packetLossText, @NonNull LinearLayout packetLossLayout,
      @NonNull LinearLayout pingLayout, @NonNull MaterialCardView pingCard,
      @NonNull AppCompatTextView secShowText,
      @NonNull AppCompatTextView startAndStopTrackingText, @NonNull LinearLayout traceRouteLayout,
      @NonNull LinearLayout traceViewLayout, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView dbmShowText, @NonNull AppCompatTextView timeDelayCurvePingText,
      @NonNull MaterialCardView traceRouteCard, @NonNull CustomRecyclerView pingWifiDetailsList,
      @NonNull CustomRecyclerView traceRouteList, @NonNull NestedScrollView tracePingScrollView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatEditText domainOrIpInput,
      @NonNull CustomGraphTraceRouteView graphView, @NonNull LottieAnimationView wifiPingAnimation,
      @NonNull LottieAnimationView dnsErrorAnimation, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.acceptSendText = acceptSendText;
    this.acceptSendLayout = acceptSendLayout;
    this.avgDelayText = avgDelayText;
    this.avgDelayLayout = avgDelayLayout;
    this.cardMainView = cardMainView;
    this.copyText = copyText;
    this.clMainView = clMainView;
    this.dnsErrorLayout = dnsErrorLayout;
    this.dnsErrorText = dnsErrorText;
    this.hostCountText = hostCountText;
    this.ipAddressText = ipAddressText;
    this.jitterText = jitterText;
    this.jitterLayout = jitterLayout;
    this.logInfoLayout = logInfoLayout;
    this.logInfoText = logInfoText;
    this.noWifiLayout = noWifiLayout;
    this.packetLossText = packetLossText;
    this.packetLossLayout = packetLossLayout;
    this.pingLayout = pingLayout;
    this.pingCard = pingCard;
    this.secShowText = secShowText;
    this.startAndStopTrackingText = startAndStopTrackingText;
    this.traceRouteLayout = traceRouteLayout;
    this.traceViewLayout = traceViewLayout;
    this.timeText = timeText;
    this.dbmShowText = dbmShowText;
    this.timeDelayCurvePingText = timeDelayCurvePingText;
    this.traceRouteCard = traceRouteCard;
    this.pingWifiDetailsList = pingWifiDetailsList;
    this.traceRouteList = traceRouteList;
    this.tracePingScrollView = tracePingScrollView;
    this.imageView = imageView;
    this.domainOrIpInput = domainOrIpInput;
    this.graphView = graphView;
    this.wifiPingAnimation = wifiPingAnimation;
    this.dnsErrorAnimation = dnsErrorAnimation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TraceRouteAndPingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TraceRouteAndPingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given attachToParent false, so the parent only supplies layout
    // params; attaching, when requested, happens on the next lines. Passing true therefore needs a
    // non-null parent, because parent.addView is then called on it.
    View root = inflater.inflate(R.layout.activity_trace_route_and_ping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks any required id fails right at
    // inflation and not later, when a field is first used.
    return bind(root);
  }

  @NonNull
  public static TraceRouteAndPingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found; the throw
    // after the block depends on this.
    int id;
    // Leaving this labeled block normally never happens: either every lookup succeeds and the
    // return inside runs, or a break jumps to the throw. Only the first missing id in lookup order
    // is reported; for example, if llPing and tvTime are both absent, the message names llPing.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.cardMainView;
      MaterialCardView cardMainView = ViewBindings.findChildViewById(rootView, id);
      if (cardMainView == null) {
        break missingId;
      }

      id = R.id.clMainView;
      ConstraintLayout clMainView = ViewBindings.findChildViewById(rootView, id);
      if (clMainView == null) {
        break missingId;
      }

      id = R.id.edtDomainOrIp;
      AppCompatEditText edtDomainOrIp = ViewBindings.findChildViewById(rootView, id);
      if (edtDomainOrIp == null) {
        break missingId;
      }

      id = R.id.llAcceptSend;
      LinearLayout llAcceptSend = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptSend == null) {
        break missingId;
      }

      id = R.id.llAvgDelay;
      LinearLayout llAvgDelay = ViewBindings.findChildViewById(rootView, id);
      if (llAvgDelay == null) {
        break missingId;
      }

      id = R.id.llDNSError;
      LinearLayout llDNSError = ViewBindings.findChildViewById(rootView, id);
      if (llDNSError == null) {
        break missingId;
      }

      id = R.id.llJitter;
      LinearLayout llJitter = ViewBindings.findChildViewById(rootView, id);
      if (llJitter == null) {
        break missingId;
      }

      id = R.id.llNoWifiEnable;
      LinearLayout llNoWifiEnable = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiEnable == null) {
        break missingId;
      }

      id = R.id.llPacketLoss;
      LinearLayout llPacketLoss = ViewBindings.findChildViewById(rootView, id);
      if (llPacketLoss == null) {
        break missingId;
      }

      id = R.id.llPing;
      LinearLayout llPing = ViewBindings.findChildViewById(rootView, id);
      if (llPing == null) {
        break missingId;
      }

      id = R.id.llTraceRoute;
      LinearLayout llTraceRoute = ViewBindings.findChildViewById(rootView, id);
      if (llTraceRoute == null) {
        break missingId;
      }

      id = R.id.llTraceView;
      LinearLayout llTraceView = ViewBindings.findChildViewById(rootView, id);
      if (llTraceView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewWifiPingTrace;
      LottieAnimationView lottieAnimationViewWifiPingTrace = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewWifiPingTrace == null) {
        break missingId;
      }

      id = R.id.lottieDNSError;
      LottieAnimationView lottieDNSError = ViewBindings.findChildViewById(rootView, id);
      if (lottieDNSError == null) {
        break missingId;
      }

      id = R.id.mcvPing;
      // The local for id mcvPing is named cardPing and ends up in the pingCard field.
      MaterialCardView cardPing = ViewBindings.findChildViewById(rootView, id);
      if (cardPing == null) {
        break missingId;
      }

      id = R.id.mcvTraceRoute;
      MaterialCardView mcvTraceRoute = ViewBindings.findChildViewById(rootView, id);
      if (mcvTraceRoute == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // Typed as plain View because this id marks an included layout. AdsLayoutBinding.bind then
      // wraps that layout's root.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      AdsLayoutBinding adsBinding = AdsLayoutBinding.bind(rlAds);

      id = R.id.rlLogInfo;
      RelativeLayout rlLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlLogInfo == null) {
        break missingId;
      }

      id = R.id.rvPingWifiDetails;
      CustomRecyclerView rvPingWifiDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvPingWifiDetails == null) {
        break missingId;
      }

      id = R.id.rvTraceroute;
      CustomRecyclerView rvTraceroute = ViewBindings.findChildViewById(rootView, id);
      if (rvTraceroute == null) {
        break missingId;
      }

      id = R.id.scrollviewTracePing;
      NestedScrollView scrollviewTracePing = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewTracePing == null) {
        break missingId;
      }

      // The toolbar id belongs to the resource class of another module, com.module.R, so this
      // lookup depends on that module keeping the id.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // Reached only after the null check above, so the toolbar binding is always built from a
      // found view.
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tvAcceptSend;
      AppCompatTextView tvAcceptSend = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptSend == null) {
        break missingId;
      }

      id = R.id.tvAvgDelay;
      AppCompatTextView tvAvgDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgDelay == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDnsError;
      AppCompatTextView tvDnsError = ViewBindings.findChildViewById(rootView, id);
      if (tvDnsError == null) {
        break missingId;
      }

      id = R.id.tvHostCount;
      AppCompatTextView tvHostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHostCount == null) {
        break missingId;
      }

      id = R.id.tvIPAddress;
      AppCompatTextView tvIPAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIPAddress == null) {
        break missingId;
      }

      id = R.id.tvJitter;
      AppCompatTextView tvJitter = ViewBindings.findChildViewById(rootView, id);
      if (tvJitter == null) {
        break missingId;
      }

      id = R.id.tvLogInfo;
      AppCompatTextView tvLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogInfo == null) {
        break missingId;
      }

      id = R.id.tvPacketLoss;
      AppCompatTextView tvPacketLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvPacketLoss == null) {
        break missingId;
      }

      id = R.id.tvSecShow;
      AppCompatTextView tvSecShow = ViewBindings.findChildViewById(rootView, id);
      if (tvSecShow == null) {
        break missingId;
      }

      id = R.id.tvStartAndStopTracking;
      AppCompatTextView tvStartAndStopTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAndStopTracking == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeDelayCurvePing;
      AppCompatTextView tvTimeDelayCurvePing = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDelayCurvePing == null) {
        break missingId;
      }

      id = R.id.tvdbmShow;
      AppCompatTextView tvdbmShow = ViewBindings.findChildViewById(rootView, id);
      if (tvdbmShow == null) {
        break missingId;
      }

      id = R.id.xyGraphView;
      CustomGraphTraceRouteView xyGraphView = ViewBindings.findChildViewById(rootView, id);
      if (xyGraphView == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameter list, not the alphabetical lookup
      // order above; for example, tvAcceptSend goes before llAcceptSend.
      return new TraceRouteAndPingBinding((RelativeLayout) rootView, adsBinding, tvAcceptSend,
          llAcceptSend, tvAvgDelay, llAvgDelay, cardMainView, tvCopy, clMainView, llDNSError,
          tvDnsError, tvHostCount, tvIPAddress, tvJitter, llJitter, rlLogInfo, tvLogInfo,
          llNoWifiEnable, tvPacketLoss, llPacketLoss, llPing, cardPing, tvSecShow,
          tvStartAndStopTracking, llTraceRoute, llTraceView, tvTime, tvdbmShow,
          tvTimeDelayCurvePing, mcvTraceRoute, rvPingWifiDetails, rvTraceroute, scrollviewTracePing,
          appCompatImageView, edtDomainOrIp, xyGraphView, lottieAnimationViewWifiPingTrace,
          lottieDNSError, binding_tbMain);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so the
    // message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
