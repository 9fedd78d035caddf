/*
 * Runs the app's launch screen: it waits a chosen time while a banner and an interstitial load,
 * then checks permissions and moves on to the next screen. init starts a countdown whose finish
 * calls checkPermission, and the banner and interstitial callbacks can cancel that countdown,
 * replace it or move on early. checkPermission either asks for permissions or calls onNext. onNext
 * is guarded by isNavigating, so the many paths that reach it open the next screen once, showing
 * the interstitial if one is held. If the screen is left while isLeavingOnPurpose is false, onStop
 * or the back action kills the process.
 */
package com.quaroria.signalscanner.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import android.view.View
import android.view.ViewGroup
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.quaroria.signalscanner.R
import app.databinding.SplashBinding
import listeners.AdLoadListener
import utils.AdManager
import utils.AdState
import utils.AppUtils
import utils.PermissionHelper
import kotlin.system.exitProcess

/**
 * Implements AdLoadListener and returns itself from getCallback, so onComplete can reach init when
 * onCreate did not call it.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashBinding>(SplashBinding::inflate), AdLoadListener {

    /**
     * Holds the current countdown; stopCountdown cancels it and clears the reference.
     */
    private var timer: CountDownTimer? = null
    private var interstitialAd: InterstitialAd? = null
    private var isNavigating = false
    /**
     * Length in ms of the first countdown, set by chooseWaitTime to 3000 or 15000.
     */
    private var progressTime = 0

    /**
     * While false, onStop and the back action end the whole process; it is set before leaving
     * deliberately for a banner click, the app settings or the next screen.
     */
    private var isLeavingOnPurpose = false
    /**
     * Once set, checkPermission does nothing more, so permissions are asked at most once while
     * this activity lives.
     */
    private var permissionAsked = false

    /**
     * Set by a banner click; onResume then clears it and starts a 2 s countdown back into
     * checkPermission.
     */
    private var runAgain = false
    /**
     * Marks that the banner failed while no interstitial was ready, so the interstitial load
     * callback moves on whether it succeeds or fails.
     */
    private var isAdFailed = false

    override fun getCallback(): AdLoadListener = this

    /**
     * Returns true in every case and exits the app unless a deliberate departure is under way.
     */
    override fun onBackAction(): Boolean {
        if (!isLeavingOnPurpose) {
            exitApp()
        }
        return true
    }

    override fun onComplete() {
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both preference flags lead to the same adIsRemoved() call.
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            adIsRemoved()
        } else if (AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)) {
            adIsRemoved()
        }

        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", AppUtils.isFromPlayStore(this))

        // init runs now when offline, when ads may already be requested or when ads are removed;
        // otherwise it waits for onComplete.
        if (AppUtils.isNetworkAvailable(this).not() || AdManager.canRequestAds()) {
            init()
        } else if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            init()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        BaseActivity.setAppOpenAdEnabled(false)

        setWindowFullScreen(binding.root)

        // Must run before the timer is built, because the timer length is read from progressTime.
        chooseWaitTime()

        binding.tvAppVersion.text = "${getString(R.string.version)}1.0.3"

        loadAds()

        // The 1 s tick does nothing; only the finish matters, and it hands over to
        // checkPermission.
        timer = object : CountDownTimer(progressTime.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                checkPermission()
            }
        }.start()
    }

    private fun checkPermission() {
        if (permissionAsked.not()) {
            // An empty permission list, or all permissions already held, goes straight on to
            // onNext.
            if (requiredPermissions().isNotEmpty() && !PermissionHelper.hasPermissions(
                    this,
                    requiredPermissions()
                )
            ) {
                permissionAsked = true
                PermissionHelper.dismissDialog()
                askForPermissions()
            } else {
                onNext()
            }
        }
    }

    private fun loadAds() {
        loadBanner(binding.rlAds.adsLayout)
        loadInterstitial()
    }

    /**
     * Shows a banner only for Play Store installs where ads are allowed and not removed, and only
     * while the container is empty, so a second call adds no second AdView.
     */
    private fun loadBanner(adContainer: ViewGroup?) {
        if ((AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false))
                .not()
        ) return

        if ((AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))) {
            if (adContainer != null) {
                adContainer.visibility = View.GONE
            }
            return
        }

        if (AdManager.canRequestAds().not()) {
            if (adContainer != null) {
                adContainer.visibility = View.GONE
            }
            return
        }

        if (adContainer != null && adContainer.childCount == 0) {
            val adView = AdView(this)
            adView.setAdSize(AdManager.getAdSize(this, this))
            adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            adContainer.removeAllViews()
            adContainer.addView(adView)
            adContainer.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            val adListener: AdListener = object : AdListener() {
                // With an interstitial ready the flow proceeds at once; otherwise the choice is
                // left to the interstitial load callback.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    adContainer.removeAllViews()
                    if (interstitialAd != null) {
                        stopCountdown()
                        checkPermission()
                    } else {
                        isAdFailed = true
                    }
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // The click takes the user away, so the countdown stops and the departure is
                    // marked deliberate so that onStop does not exit.
                    stopCountdown()
                    isLeavingOnPurpose = true
                    runAgain = true
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdLoaded() {
                    if ((AppPref.getInstance()
                            .sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))
                            .not()
                    ) {
                        if (AdManager.canRequestAds()) {
                            adContainer.visibility = View.VISIBLE
                            super.onAdLoaded()
                        } else {
                            adContainer.visibility = View.GONE
                        }
                    } else {
                        adContainer.visibility = View.GONE
                    }

                    // A loaded banner discards the countdown from init, so the remaining wait
                    // restarts from this moment.
                    stopCountdown()
                    // This timer ticks every 1000 ms for 10000 ms. If the interstitial is ready
                    // and the user is not away on a banner click, the flow moves on at the first
                    // tick at or below 5000 ms left. Otherwise it moves on at the 10 s finish, if
                    // the user is not away.
                    timer = object : CountDownTimer(10000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            if (millisUntilFinished <= 5000
                                && runAgain.not() && interstitialAd != null
                            ) {
                                stopCountdown()
                                checkPermission()
                            }
                        }

                        override fun onFinish() {
                            if (runAgain.not()) {
                                checkPermission()
                            }
                        }
                    }.start()
                }
            }
            adView.adListener = adListener
        }
    }

    /**
     * Sends the task to the back and finishes, then kills the process; exitProcess follows
     * killProcess.
     */
    private fun exitApp() {
        moveTaskToBack(true)
        finish()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Loads only when ads may be requested; the result is kept in interstitialAd for onNext and
     * the banner callbacks to check.
     */
    private fun loadInterstitial() {
        if (AdManager.canRequestAds()) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@SplashActivity.interstitialAd = interstitialAd
                        attachFullScreenCallback()
                        // The banner has already given up, so the flow moves on without waiting
                        // for the countdown.
                        if (isAdFailed) {
                            stopCountdown()
                            checkPermission()
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Assigns the activity's field, which the callback object itself does not
                        // have.
                        interstitialAd = null
                        if (isAdFailed) {
                            stopCountdown()
                            checkPermission()
                        }
                    }
                })
        }
    }

    /**
     * Keeps AdState's full-screen flag in step with the interstitial; once the ad is shown the
     * reference is dropped, so onNext cannot show it a second time.
     */
    fun attachFullScreenCallback() {
        interstitialAd?.let {
            it.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    AdState.setFullScreenAdShowing(false)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AdState.setFullScreenAdShowing(false)
                }

                override fun onAdShowedFullScreenContent() {
                    AdState.setFullScreenAdShowing(true)
                    interstitialAd = null
                }
            }
        }
    }

    /**
     * isNavigating makes this run once, whatever mix of timers, ad callbacks and permission
     * results reaches it.
     */
    private fun onNext() {
        if (isNavigating.not()) {
            isNavigating = true
            // When offline with the isStatusChanged preference set, the next screen is
            // DemoActivity; otherwise MainActivity opens through launch.
            if ((!AppUtils.isNetworkAvailable(this)) && AppPref.getInstance().sharedPreferences.getBoolean(
                    "isStatusChanged", false
                )) {
                startActivity(
                    Intent(
                        this, DemoActivity::class.java
                    )
                )
                finish()
            } else {
                launch(Intent(this, MainActivity::class.java))
            }

            // The interstitial, if one is still held, is shown after the next screen has been
            // started.
            if (AdManager.canRequestAds()) {
                interstitialAd?.show(this)
            }

            // Marked deliberate before finish so that onStop does not kill the process.
            isLeavingOnPurpose = true
            finish()
        }
    }

    private fun stopCountdown() {
        timer?.cancel()
        timer = null
    }

    /**
     * Example: a Play Store install that is online with ads not removed waits 15000 ms; being
     * offline or not from the Play Store cuts this to 3000 ms, whatever the ad setting.
     */
    private fun chooseWaitTime() {
        progressTime = if (AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY", false
            )
        ) {
            3000
        } else {
            15000
        }
        if (AppUtils.isNetworkAvailable(this).not()) {
            progressTime = 3000
        }
        if ((AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false))
                .not()
        ) {
            progressTime = 3000
        }
    }

    /**
     * Replaces any open dialog with a rationale dialog whose allow and cancel buttons route to
     * onPermissionAllow and onPermissionCancel.
     */
    private fun showPermissionDialog(
        requestCode: Int,
        message: String,
        title: String,
        iconDrawable: Drawable
    ) {
        PermissionHelper.dismissDialog()
        PermissionHelper.showRationaleDialog(this, title, message, iconDrawable,
            { view ->
                onPermissionAllow(requestCode, view)
            },
            { view ->
                onPermissionCancel(view)
            })
    }

    private fun onPermissionAllow(requestCode: Int, view: View) {
        // When PermissionHelper reports that no rationale is due, the user is sent to the app
        // settings with requestCode, and the departure is marked deliberate so that onStop does
        // not exit.
        if (PermissionHelper.shouldShowRationale(this, requiredPermissions()).not()) {
            AppUtils.openAppSettings(
                this, requestCode
            )
            isLeavingOnPurpose = true
        } else {
            PermissionHelper.requestPermissions(this, requiredPermissions(), requestCode)
        }
    }

    /**
     * Declining still continues to the next screen without the permissions.
     */
    private fun onPermissionCancel(view: View) {
        onNext()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for this activity's permission request code are handled.
        if (requestCode == permissionRequestCode()) {
            val granted = ArrayList<String>()
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                }
            }
            // All requested permissions must be granted. An empty result, as from a cancelled
            // request, counts as not granted and shows the dialog.
            if (grantResults.isNotEmpty() && granted.size == grantResults.size) {
                onNext()
            } else {
                showPermissionDialog(
                    requestCode,
                    getString(R.string.permission_msg),
                    "",
                    resources.getDrawable(R.mipmap.ic_launcher)
                )
            }
        }
    }

    /** Back from the app's settings (opened by onPermissionAllow), the start goes on to Home. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the flow continues whether or not the permissions
        // were granted in settings.
        if (requestCode == permissionRequestCode()) {
            onNext()
        }
    }

    override fun onResume() {
        // App-open ads are switched off again on each return, before the base class's onResume
        // runs.
        BaseActivity.setAppOpenAdEnabled(false)
        super.onResume()
        // On return from a banner click, the banner is hidden and a 2 s countdown leads back to
        // checkPermission.
        if (runAgain) {
            binding.rlAds.adsLayout.visibility = View.GONE
            isLeavingOnPurpose = false
            runAgain = false
            timer = object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    checkPermission()
                }
            }.start()
        }
    }

    override fun onStop() {
        // Any stop not marked deliberate, such as the user switching away, ends the app.
        if (isLeavingOnPurpose.not()) {
            exitApp()
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Cancels the pending countdown so that no callback reaches checkPermission after
        // destruction, then releases the banner's AdView if it is the first child.
        stopCountdown()
        (binding.rlAds.adsLayout.getChildAt(0) as? AdView)?.destroy()
        super.onDestroy()
    }

}
