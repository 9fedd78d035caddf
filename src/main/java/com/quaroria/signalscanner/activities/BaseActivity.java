package com.quaroria.signalscanner.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.BillingClient;
import com.common.module.model.AdDataResponse;
import com.common.module.serverad.HouseAdServer;
import com.common.module.storage.AppPref;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.quaroria.signalscanner.datalayers.serverad.OnAdLoaded;

import kotlin.jvm.functions.Function1;
import listeners.AdLoadListener;
import utils.AdDataStorage;
import utils.AdManager;
import utils.PermissionHelper;

/**
 * The base of every screen: inflates the screen's view binding and sets it as content, runs the
 * ad setup and reports it to getCallback(), routes the back press through onBackAction(), and
 * opens child screens for their result.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    /** Set while a screen opened with launch() is in front; cleared when it returns. */
    public static boolean resultGuard = false;

    private static boolean appOpenAdEnabled = true;

    private final Function1<LayoutInflater, VB> inflate;
    private VB binding;

    /** A child screen answers "isAdShow" (true when absent): whether an interstitial may show. */
    private final ActivityResultLauncher<Intent> screenLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                resultGuard = false;
                Intent data = result.getData();
                if (data == null || data.getBooleanExtra("isAdShow", true)) {
                    AdManager.INSTANCE.showInterstitial(this);
                }
            });

    public BaseActivity(Function1<LayoutInflater, VB> inflate) {
        this.inflate = inflate;
    }

    public static void setAppOpenAdEnabled(boolean enabled) {
        appOpenAdEnabled = enabled;
    }

    public VB getBinding() {
        return binding;
    }

    /** The listener told when the ad setup is done; null for none. */
    @Nullable
    public AdLoadListener getCallback() {
        return null;
    }

    /** Called on back: true leaves the screen, false means it was handled here. */
    public boolean onBackAction() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPref.init(this);
        binding = inflate.invoke(getLayoutInflater());
        setContentView(binding.getRoot());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (onBackAction()) {
                    finish();
                }
            }
        });
        setUpAds();
    }

    /** Brings the consent information up to date, then loads ads and tells the screen. */
    private void setUpAds() {
        UserMessagingPlatform.getConsentInformation(this).requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().build(), this::onAdSetupDone,
                formError -> onAdSetupDone());
    }

    private void onAdSetupDone() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        storeServerAnswers();
        AdManager.INSTANCE.initialize(this);
        AdLoadListener listener = getCallback();
        if (listener != null) {
            listener.onComplete();
        }
        if (this instanceof OnAdLoaded) {
            ((OnAdLoaded) this).adLoad(AdManager.INSTANCE.isAdsEnabled());
        }
    }

    /**
     * Keeps the consent service's answer (EEA_USER: the privacy options are required) and the
     * house-ad server's (its JSON, and isStatusChanged: it has a changeStatus) for the screens.
     */
    private void storeServerAnswers() {
        AppPref pref = AppPref.getInstance();
        pref.setValue("EEA_USER", UserMessagingPlatform.getConsentInformation(this).getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
        String adData = HouseAdServer.getAdData();
        pref.getSharedPreferences().edit().putString(AdDataStorage.AD_DATA_KEY, adData).apply();
        pref.setValue("isStatusChanged",
                adData != null && new Gson().fromJson(adData, AdDataResponse.class).getChangeStatus() != null);
    }

    /** Opens a screen for its result. */
    public void launch(Intent intent) {
        resultGuard = true;
        screenLauncher.launch(intent);
    }

    /** In full-screen mode the window draws behind the status bar and the view is padded below it. */
    public void setWindowFullScreen(View view) {
        if (!isFullScreen()) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
    }

    public void loadInterstitialAd(android.app.Activity activity) {
        AdManager.INSTANCE.initialize(activity);
    }

    /** The ad-consent (privacy options) form; the screen hears onComplete when it closes. */
    public void showPrivacyOptionsForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
            AdLoadListener listener = getCallback();
            if (listener != null) {
                listener.onComplete();
            }
        });
    }

    /** Buys the ad-free version; the screen hears onComplete and shows what the answer needs. */
    public void startPurchase() {
        BillingClient.launchPurchase(this, "remove_ads", responseCode -> {
            AppPref pref = AppPref.getInstance();
            if (responseCode == BillingClient.OK) {
                pref.setValue("IS_PURCHASE_PENDING", false);
                pref.setValue("REMOVE_ADS_KEY", true);
                adIsRemoved();
            } else if (responseCode == BillingClient.PENDING) {
                pref.setValue("IS_PURCHASE_PENDING", true);
            }
            AdLoadListener listener = getCallback();
            if (listener != null) {
                listener.onComplete();
            }
        });
    }

    /** No app-open ad once ads are bought off or the purchase is pending. */
    public void adIsRemoved() {
        appOpenAdEnabled = false;
    }

    /** The permissions asked for at start-up. */
    public String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        return new String[0];
    }

    public int permissionRequestCode() {
        return 1001;
    }

    public void askForPermissions() {
        PermissionHelper.INSTANCE.requestPermissions(this, requiredPermissions(), permissionRequestCode());
    }

    /** A short message at the bottom of the screen; isShort picks the short duration. */
    public void primaryCopySnackView(String message, boolean isShort) {
        Snackbar.make(binding.getRoot(), message,
                isShort ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG).show();
    }
}
