/*
 * Hosts a hub screen of Wi-Fi tools: each tile records a target code, and that code decides which
 * activity opens once every required check has passed. The signal-strength, connected-Wi-Fi and
 * terminal-detection tiles go through a gate chain first, in the order Wi-Fi enabled, location
 * permission, then GPS provider. The Wi-Fi-manager, trace-route and ping tiles open their activity
 * directly. Enable dialogs, the runtime permission request, the settings screens and the Play
 * services resolution all return asynchronously, so the flow resumes from selectedTarget rather
 * than from call arguments. The same screen also sizes a banner ad from the space left under its
 * content and may show an interstitial on back.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.quaroria.signalscanner.R
import app.databinding.WifiSignalDetectBinding
import listeners.AdLoadListener
import utils.AdManager
import utils.ActivityRequestCodes.connectedWifiCode
import utils.ActivityRequestCodes.gpsRequestCode
import utils.ActivityRequestCodes.pingCode
import utils.ActivityRequestCodes.signalStrengthCode
import utils.ActivityRequestCodes.terminalDetectionCode
import utils.ActivityRequestCodes.traceRouteCode
import utils.ActivityRequestCodes.wifiManagerCode
import utils.ActivityRequestCodes.wifiSettingsCode
import utils.AppUtils.isLocationEnabled
import utils.DialogHelper.showEnableDialog
import utils.DialogHelper.showLoadingDialog
import utils.PermissionHelper.dismissDialog
import utils.PermissionHelper.hasPermissions
import utils.PermissionHelper.requestPermissions
import utils.PermissionHelper.shouldShowRationale
import utils.PermissionHelper.showRationaleDialog

class WifiSignalDetectActivity :
    BaseActivity<WifiSignalDetectBinding>(WifiSignalDetectBinding::inflate),
    AdLoadListener,
    View.OnClickListener {

    private var wifiManager: WifiManager? = null
    /**
     * Holds the code of the last tapped tile and starts at 0. It is read again after dialogs,
     * permission results and settings screens come back, to pick both the activity to open and the
     * rationale text.
     */
    private var selectedTarget: Int = 0

    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Identifies this screen's location permission request. onRequestPermissionsResult and
     * showPermissionRationale both match against this value, so changing it in one place only
     * would silently drop those branches.
     */
    private val permissionRequestCode = 111

    /**
     * Rebuilt on every pass through checkLocationSettings. It is kept only between building the
     * request and calling the client.
     */
    private var settingsClient: SettingsClient? = null
    private var locationSettingsRequest: LocationSettingsRequest? = null

    private var adShown: Boolean? = true

    /**
     * A result without data leaves adShown null, so onBackAction then skips the interstitial
     * just as it does for an explicit false.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            adShown = result.data?.getBooleanExtra("isAdShow", true)
        }

    private val wifiSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Nothing re-checks Wi-Fi on return from the Wi-Fi settings screen. The user has to
            // tap the tile again to continue.
            BaseActivity.resultGuard = false
        }

    private val appSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.resultGuard = false
            // Continues at the GPS check and skips the Wi-Fi check. That is sound only because
            // this launcher is reached after Wi-Fi was already found enabled.
            if (hasPermissions(this, locationPermissions)) {
                checkGpsAndProceed()
            }
        }

    private val resolutionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK continues; a cancelled resolution leaves the user on this screen.
                // After a 5000 ms wait behind a loading dialog, the whole chain restarts from the
                // Wi-Fi check instead of opening the target directly.
                val dialog = showLoadingDialog(this, true)
                Handler(Looper.getMainLooper()).postDelayed({
                    dialog.dismiss()
                    checkWifiAndProceed()
                }, 5000)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        AdManager.initialize(this)
        updateBannerAd()
        // The Wi-Fi checks below all test this field for null before use. A null manager counts as
        // neither enabled nor disabled, so no branch runs.
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        setWindowFullScreen(binding.tbMain.toolbar)
        setupToolbar()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.tbMain.ivSettings.setOnClickListener(this)
        binding.llWifiSignalStrength.setOnClickListener(this)
        binding.llWifiManager.setOnClickListener(this)
        binding.llConnectedWifi.setOnClickListener(this)
        binding.llTerminalDetection.setOnClickListener(this)
        binding.llTraceRoute.setOnClickListener(this)
        binding.llPing.setOnClickListener(this)
    }

    private fun updateBannerAd() {
        // The listener removes itself on its first callback, so each call measures the layout
        // exactly once. With rlMain 2000 px, toolbar 150, clMain 1200 and padding 50,
        // remainingSpace is 600, and the banner shows only if that exceeds rectangleBannerHeight.
        binding.rlMain.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rlMain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val bottomPadding = resources.getDimensionPixelSize(R.dimen.largestPadding)
                    // Pick the banner variant depending on the space left below the content
                    val remainingSpace = binding.rlMain.height -
                            (binding.tbMain.toolbar.height + binding.clMain.height + bottomPadding)
                    if (remainingSpace > resources.getDimensionPixelSize(R.dimen.rectangleBannerHeight))
                        AdManager.showBanner(this@WifiSignalDetectActivity, binding.rlAds)
                    else
                        AdManager.hideBanner(this@WifiSignalDetectActivity, binding.rlAds)
                }
            }
        )
    }

    private fun checkGpsAndProceed() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts here; a location mode with just the network provider
        // enabled still leads to the enable dialog.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            openSelectedScreen()
        else
            showEnableDialog(this, this, gpsRequestCode())
    }

    private fun openSelectedScreen() {
        // Any code not matched by the branches below, including pingCode() and the initial 0,
        // falls to the else branch and opens the ping mode. The trace-route branch is the one that
        // sets isPing to false.
        val intent = when (selectedTarget) {
            signalStrengthCode() -> {
                Intent(this, WifiSignalStrengthActivity::class.java)
            }

            wifiManagerCode() -> {
                Intent(this, WifiManagerActivity::class.java)
            }

            connectedWifiCode() -> {
                Intent(this, WifiConnectedActivity::class.java)
            }

            terminalDetectionCode() -> {
                Intent(this, WifiTerminalDetectionActivity::class.java)
            }

            traceRouteCode() -> {
                Intent(this, WifiTraceRouteAndPingActivity::class.java).apply {
                    putExtra("isPing", false)
                }
            }

            else -> {
                Intent(this, WifiTraceRouteAndPingActivity::class.java).apply {
                    putExtra("isPing", true)
                }
            }
        }
        // Every launch goes through activityLauncher, so each child screen's result refreshes
        // adShown for the next back press.
        activityLauncher.launch(intent)
    }

    private fun checkLocationSettings() {
        // Both dialogs end here. Wi-Fi on means the location dialog was confirmed: ask Play
        // services for high-accuracy settings. setAlwaysShow forces the resolution dialog to
        // appear when settings are insufficient.
        if (wifiManager != null && wifiManager!!.isWifiEnabled) {
            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
            builder.setAlwaysShow(true)

            locationSettingsRequest = builder.build()
            settingsClient = LocationServices.getSettingsClient(this)

            // Both a successful settings check and isLocationEnabled must hold before the screen
            // opens. If the second fails, nothing further happens.
            settingsClient?.checkLocationSettings(locationSettingsRequest!!)
                ?.addOnSuccessListener {
                    if (isLocationEnabled(this, this))
                        openSelectedScreen()
                }
                ?.addOnFailureListener { exception ->
                    if ((exception as ApiException).statusCode
                        == LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                    ) {
                        try {
                            // Only the RESOLUTION_REQUIRED status gets a resolution. Any other
                            // failure status ends the flow without feedback.
                            val resolvableApiException = exception as ResolvableApiException
                            val intentSenderRequest = IntentSenderRequest.Builder(
                                resolvableApiException.resolution
                            ).build()
                            resolutionLauncher.launch(intentSenderRequest)
                        } catch (sendIntentException: IntentSender.SendIntentException) {
                        }
                    }
                }
        } else {
            // Wi-Fi off means the Wi-Fi dialog was confirmed, so Wi-Fi settings open.
            if (wifiManager != null && !wifiManager!!.isWifiEnabled) {
                val wifiSettingIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                wifiSettingsLauncher.launch(wifiSettingIntent)
            }
        }
    }

    private fun checkWifiAndProceed() {
        // Re-entered after a granted permission and after a resolved location dialog, so Wi-Fi is
        // re-checked each time. On failure it shows the enable dialog tagged with the Wi-Fi
        // settings code.
        if (wifiManager != null && wifiManager!!.isWifiEnabled) {
            if (hasPermissions(this, locationPermissions))
                checkGpsAndProceed()
            else
                requestPermissions(this, locationPermissions, permissionRequestCode)
        } else
            showEnableDialog(this, this, wifiSettingsCode())
    }

    private fun showPermissionRationale(
        requestCode: Int, title: String,
        message: String, drawable: Drawable
    ) {
        // Closes any dialog already shown before opening the rationale, so repeated denials do not
        // stack dialogs.
        dismissDialog()
        showRationaleDialog(this, title, message, drawable, {
            // When no rationale may be shown, the system will not show the permission prompt again
            // for a plain request. In that case the positive action opens this app's details page
            // in system settings instead, and appSettingsLauncher resumes once the user returns.
            if (!shouldShowRationale(this, locationPermissions)) {
                val intent = Intent().apply {
                    this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    this.data = Uri.fromParts("package", this@WifiSignalDetectActivity.packageName, null)
                }

                when (requestCode) {
                    permissionRequestCode -> {
                        appSettingsLauncher.launch(intent)
                    }
                }
            } else
                requestPermissions(
                    this, locationPermissions, requestCode
                )
        }, {})
    }

    private fun setupToolbar() {
        binding.tbMain.ivSettings.visibility = View.VISIBLE
        binding.tbMain.tvToolbarTitle.text = getString(R.string.wi_fi_signal)
        binding.tbMain.ivSettings.setImageResource(R.drawable.ic_back)
    }

    /**
     * Returns this activity as the AdLoadListener, so its onComplete handles ad-load completion.
     */
    override fun getCallback(): AdLoadListener? {
        return this
    }

    override fun onBackAction(): Boolean {
        // adShown starts true, so a back press before any child screen has returned shows the
        // interstitial. After that, the child's isAdShow extra decides.
        if (adShown == true) {
            AdManager.showInterstitial(this)
        }
        // Always true, so the base finishes the screen.
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSettings -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.tvAllow -> {
                // Both enable dialogs share this handler; checkLocationSettings tells them apart
                // by the current Wi-Fi state.
                checkLocationSettings()
            }

            R.id.llWifiSignalStrength -> {
                selectedTarget = signalStrengthCode()
                checkWifiAndProceed()
            }

            R.id.llWifiManager -> {
                selectedTarget = wifiManagerCode()
                openSelectedScreen()
            }

            R.id.llConnectedWifi -> {
                selectedTarget = connectedWifiCode()
                checkWifiAndProceed()
            }

            R.id.llTerminalDetection -> {
                selectedTarget = terminalDetectionCode()
                checkWifiAndProceed()
            }

            R.id.llTraceRoute -> {
                selectedTarget = traceRouteCode()
                openSelectedScreen()
            }

            R.id.llPing -> {
                selectedTarget = pingCode()
                openSelectedScreen()
            }
        }
    }

    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            // Re-runs initialization and the layout measurement once ads are known to be enabled.
            // Otherwise the ad container is removed from the layout entirely.
            AdManager.initialize(this)
            updateBannerAd()
        } else
            binding.rlAds.visibility = View.GONE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            permissionRequestCode -> {
                val granted = arrayListOf<String>()
                val denied = arrayListOf<String>()
                // grantResults and permissions are paired by index. An empty result, as when the
                // request is interrupted, leaves granted empty and is treated as a denial.
                for (i in grantResults.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        granted.add(permissions[i])
                    else
                        denied.add(permissions[i])
                }
                // The isNotEmpty test keeps an empty result from passing as "all granted", since 0
                // == 0 would otherwise hold.
                if (granted.size == grantResults.size && granted.isNotEmpty())
                    checkWifiAndProceed()
                else if (ContextCompat.checkSelfPermission(this, locationPermissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                    // Only the three targets that pass through checkWifiAndProceed ever request
                    // this permission, so only they have rationale texts. Any other target shows
                    // nothing.
                    when(selectedTarget) {
                        signalStrengthCode() -> {
                            showPermissionRationale(
                                requestCode, getString(R.string.permission_location),
                                getString(R.string.permission_msg_location_wifi_signal),
                                resources.getDrawable(R.drawable.ic_enable_location))
                        }
                        connectedWifiCode() -> {
                            showPermissionRationale(
                                requestCode, getString(R.string.permission_location),
                                getString(R.string.permission_msg_location_connected_wifi),
                                resources.getDrawable(R.drawable.ic_enable_location))
                        }
                        terminalDetectionCode() -> {
                            showPermissionRationale(
                                requestCode, getString(R.string.permission_location),
                                getString(R.string.permission_msg_location_terminal_wifi),
                                resources.getDrawable(R.drawable.ic_enable_location))
                        }
                    }
                }
            }
        }
    }
}
