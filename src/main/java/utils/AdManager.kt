/*
 * Keeps one preloaded interstitial and puts banners into screen containers, gating both on the
 * purchase flags and consent. initialize fills the shared interstitial field, and showInterstitial
 * takes the ad and empties the field so the next initialize can load another. showBanner adds one
 * AdView per container and reports load failures to the listener given to setLoadListener. All of
 * this state lives in the object and is shared by every screen.
 */
package utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.UserMessagingPlatform
import listeners.AdLoadListener
import java.lang.ref.WeakReference

/**
 * Banner and interstitial ads of every screen.
 */
object AdManager {
    private const val BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"
    private const val INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"

    private var interstitialAd: InterstitialAd? = null
    /**
     * Held weakly so a registered screen can still be collected; setting a new listener replaces
     * the old one.
     */
    private var loadListener: WeakReference<AdLoadListener>? = null

    /**
     * Ads show unless they were bought off (or the purchase is pending) and while consent allows.
     */
    fun isAdsEnabled(): Boolean {
        // Without AppPref there are no flags to read, so ads stay off.
        val preferences = AppPref.getInstance()?.sharedPreferences ?: return false
        return !preferences.getBoolean("REMOVE_ADS_KEY", false) &&
                !preferences.getBoolean("IS_PURCHASE_PENDING", false) && canRequestAds()
    }

    fun canRequestAds(): Boolean {
        val context = AppPref.getInstance()?.context ?: return false
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds()
    }

    fun getAdSize(activity: Activity, context: Activity): AdSize = AdSize.BANNER

    fun setLoadListener(listener: AdLoadListener) {
        loadListener = WeakReference(listener)
    }

    /**
     * Loads an interstitial for showInterstitial.
     */
    fun initialize(activity: Activity) {
        // Once an ad is held, further calls return at once. While a load is still running the
        // field is still null, so a call at that point starts another load.
        if (!isAdsEnabled() || interstitialAd != null) return
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    fun showInterstitial(activity: Activity) {
        // Nothing happens before an ad has loaded. The field is cleared before show, so the same
        // ad is not shown twice and initialize can load the next one.
        val ad = interstitialAd ?: return
        if (!isAdsEnabled()) return
        interstitialAd = null
        ad.show(activity)
    }

    /**
     * Loads a banner into the container; the container shows only while an ad is there.
     */
    fun showBanner(activity: Activity, container: ViewGroup) {
        if (!isAdsEnabled()) {
            hideBanner(activity, container)
            return
        }
        // A container that already holds an AdView keeps it, so repeated calls do not stack
        // banners.
        if (container.childCount > 0) return
        val adView = AdView(activity)
        adView.setAdSize(getAdSize(activity, activity))
        adView.adUnitId = BANNER_AD_UNIT_ID
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The container becomes visible only once an ad has arrived.
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                hideBanner(activity, container)
                // Only the last registered listener hears the failure, and only while it is still
                // reachable.
                loadListener?.get()?.onAdFailed(adError.code)
            }
        }
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun hideBanner(activity: Activity, container: ViewGroup) {
        container.removeAllViews()
        container.visibility = View.GONE
    }
}
