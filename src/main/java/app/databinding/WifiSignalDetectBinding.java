/*
 * Binds the activity_wifi_signal_detect layout: a RelativeLayout root holding an image, a
 * ConstraintLayout, nine LinearLayout rows, an ads container and an included toolbar. inflate
 * always inflates without attaching, optionally adds the result to the parent, and then defers to
 * bind. bind resolves the children in field order and builds the binding only when every one of
 * them is present. Unlike in WifiManagerDetectBinding and WifiSignalStrengthBinding, rlAds is kept
 * as a plain RelativeLayout rather than a nested binding, and rlMain is the root itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaroria.signalscanner.R;

public final class WifiSignalDetectBinding implements ViewBinding {
    /**
     * The inflated or supplied root. rlMain refers to this same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final LinearLayout llConnectedWifi;

    @NonNull
    public final LinearLayout llPing;

    @NonNull
    public final LinearLayout llTerminalDetection;

    @NonNull
    public final LinearLayout llTraceRoute;

    @NonNull
    public final LinearLayout llWifiDetails;

    @NonNull
    public final LinearLayout llWifiDetails2;

    @NonNull
    public final LinearLayout llWifiDetails3;

    @NonNull
    public final LinearLayout llWifiManager;

    @NonNull
    public final LinearLayout llWifiSignalStrength;

    /**
     * A plain RelativeLayout, so no nested binding is built over the ads container in this layout.
     */
    @NonNull
    public final RelativeLayout rlAds;

    /**
     * Never looked up by id; bind fills it by casting the root, so it and getRoot return the same
     * object.
     */
    @NonNull
    public final RelativeLayout rlMain;

    /**
     * Nested binding over the included toolbar, whose id lives in com.module.R.
     */
    @NonNull
    public final ToolbarBinding tbMain;

    private WifiSignalDetectBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView appCompatImageView,
                                    @NonNull ConstraintLayout clMain, @NonNull LinearLayout llConnectedWifi,
                                    @NonNull LinearLayout llPing, @NonNull LinearLayout llTerminalDetection,
                                    @NonNull LinearLayout llTraceRoute, @NonNull LinearLayout llWifiDetails,
                                    @NonNull LinearLayout llWifiDetails2, @NonNull LinearLayout llWifiDetails3,
                                    @NonNull LinearLayout llWifiManager, @NonNull LinearLayout llWifiSignalStrength,
                                    @NonNull RelativeLayout rlAds, @NonNull RelativeLayout rlMain,
                                    @NonNull ToolbarBinding tbMain) {
        this.rootView = rootView;
        this.appCompatImageView = appCompatImageView;
        this.clMain = clMain;
        this.llConnectedWifi = llConnectedWifi;
        this.llPing = llPing;
        this.llTerminalDetection = llTerminalDetection;
        this.llTraceRoute = llTraceRoute;
        this.llWifiDetails = llWifiDetails;
        this.llWifiDetails2 = llWifiDetails2;
        this.llWifiDetails3 = llWifiDetails3;
        this.llWifiManager = llWifiManager;
        this.llWifiSignalStrength = llWifiSignalStrength;
        this.rlAds = rlAds;
        this.rlMain = rlMain;
        this.tbMain = tbMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiSignalDetectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiSignalDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // parameters. With attachToParent set to true, the parent must be non-null for the addView
        // call.
        View root = inflater.inflate(R.layout.activity_wifi_signal_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiSignalDetectBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.appCompatImageView;
            // The variable's type fixes the generic return type of findChildViewById. A view with
            // this id but of another class therefore fails with ClassCastException rather than
            // counting as missing.
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView == null) {
                break missingId;
            }

            id = R.id.clMain;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            // The nine LinearLayout lookups below follow field order. Each view must exist
            // somewhere under the root, not necessarily as a direct child.
            id = R.id.llConnectedWifi;
            LinearLayout llConnectedWifi = ViewBindings.findChildViewById(rootView, id);
            if (llConnectedWifi == null) {
                break missingId;
            }

            id = R.id.llPing;
            LinearLayout llPing = ViewBindings.findChildViewById(rootView, id);
            if (llPing == null) {
                break missingId;
            }

            id = R.id.llTerminalDetection;
            LinearLayout llTerminalDetection = ViewBindings.findChildViewById(rootView, id);
            if (llTerminalDetection == null) {
                break missingId;
            }

            id = R.id.llTraceRoute;
            LinearLayout llTraceRoute = ViewBindings.findChildViewById(rootView, id);
            if (llTraceRoute == null) {
                break missingId;
            }

            id = R.id.llWifiDetails;
            LinearLayout llWifiDetails = ViewBindings.findChildViewById(rootView, id);
            if (llWifiDetails == null) {
                break missingId;
            }

            id = R.id.llWifiDetails2;
            LinearLayout llWifiDetails2 = ViewBindings.findChildViewById(rootView, id);
            if (llWifiDetails2 == null) {
                break missingId;
            }

            id = R.id.llWifiDetails3;
            LinearLayout llWifiDetails3 = ViewBindings.findChildViewById(rootView, id);
            if (llWifiDetails3 == null) {
                break missingId;
            }

            id = R.id.llWifiManager;
            LinearLayout llWifiManager = ViewBindings.findChildViewById(rootView, id);
            if (llWifiManager == null) {
                break missingId;
            }

            id = R.id.llWifiSignalStrength;
            LinearLayout llWifiSignalStrength = ViewBindings.findChildViewById(rootView, id);
            if (llWifiSignalStrength == null) {
                break missingId;
            }

            id = R.id.rlAds;
            RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }

            // This cast sits between lookups. A root that is a ViewGroup but not a RelativeLayout
            // throws ClassCastException here after the first twelve children were found, before
            // the toolbar is checked.
            RelativeLayout rlMain = (RelativeLayout) rootView;

            // The toolbar id is read from com.module.R, so the included toolbar layout must carry
            // that module's id.
            id = com.module.R.id.tbMain;
            View tbMain = ViewBindings.findChildViewById(rootView, id);
            if (tbMain == null) {
                break missingId;
            }
            // Any exception from ToolbarBinding.bind propagates out of this method unchanged.
            ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

            // The root is cast twice, once here and once for rlMain, so both fields hold the same
            // RelativeLayout.
            return new WifiSignalDetectBinding((RelativeLayout) rootView, appCompatImageView, clMain,
                    llConnectedWifi, llPing, llTerminalDetection, llTraceRoute, llWifiDetails, llWifiDetails2,
                    llWifiDetails3, llWifiManager, llWifiSignalStrength, rlAds, rlMain, binding_tbMain);
        }
        // id is the last value assigned before the break. For example, a missing llTraceRoute
        // yields a resource name of the form package:id/llTraceRoute. getResourceName itself
        // throws Resources.NotFoundException if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
