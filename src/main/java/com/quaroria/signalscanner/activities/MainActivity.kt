/*
 * Serves as the home screen: a side drawer with app actions and feature tiles that open signal
 * screens once their permissions and system settings are in place. Tapping a tile sets
 * isLocationSignal and isGpsSignal to choose the Bluetooth, GPS or sound path. Each permission
 * result, settings screen or enable dialog then re-enters the chain through those flags until the
 * target activity is launched. Shared-preference flags decide whether the purchase and consent
 * entries are shown. A one-time layout pass decides whether the banner fits below the tiles.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.material.navigation.NavigationView
import com.quaroria.signalscanner.R
import app.databinding.ActivityMainBinding
import com.quaroria.signalscanner.datalayers.serverad.OnAdLoaded
import com.quaroria.signalscanner.notification.workmanager.NotificationWorkStart
import com.module.utils.showDialogBuyAdFree
import listeners.AdLoadListener
import utils.ActivityRequestCodes
import utils.AppUtils
import utils.AdManager
import utils.DialogHelper
import utils.NotificationConfig
import utils.PermissionHelper
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    AdLoadListener, OnAdLoaded,
    NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Assigned only in requestLocationSettings, each time it builds a fresh high-accuracy check,
     * and read there.
     */
    private var settingsClient: SettingsClient? = null
    private var locationSettingsRequest: LocationSettingsRequest? = null
    /**
     * Set by requestBluetoothAndLocation: false when the adapter is off, true when Bluetooth is on
     * but GPS is off. The tvAllow branch of onClick reads it on the Bluetooth path to choose
     * between enabling Bluetooth and asking for location settings.
     */
    private var isLocationPending = false
    /**
     * Together with isGpsSignal this encodes the active path: (true, false) is sound, (true, true)
     * is GPS and (false, false) is Bluetooth. Only onClick sets it; every result callback reads it
     * to resume the right path.
     */
    private var isLocationSignal = false
    private var isGpsSignal = false
    /**
     * True when the launching intent carries the "comeFromDemo" extra, whatever its value. It
     * stops adLoad from redirecting to DemoActivity.
     */
    private var comeFromDemo = false
    /**
     * Time of the last back press that opened ExitActivity, in epoch milliseconds. Starting at 0
     * makes the first back press always fall outside the exit window.
     */
    private var lastBackPressTime: Long = 0
    private var bluetoothManager: BluetoothManager? = null
    private var locationManager: LocationManager? = null

    /**
     * Requested only on API 33 and above, by requestNotificationPermission.
     */
    private var notificationPermissions: Array<out String> =
        arrayOf("android.permission.POST_NOTIFICATIONS")

    /**
     * A second back press within this many milliseconds of the one that opened ExitActivity lets
     * the app exit.
     */
    private val exitIntervalMillis: Int = 1500

    /**
     * Both entries must be granted for the Bluetooth path to continue. One grant out of two still
     * counts as a denial in onRequestPermissionsResult.
     */
    private val bluetoothPermissions: Array<out String> = arrayOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT"
    )
    private val locationPermissions: Array<out String> = arrayOf("android.permission.ACCESS_FINE_LOCATION")
    private val microphonePermissions: Array<out String> = arrayOf("android.permission.RECORD_AUDIO")

    /**
     * These three codes pair each request with its branch in onRequestPermissionsResult. They also
     * pick the settings launcher in showPermissionRationale.
     */
    private val bluetoothRequestCode = 103
    private val locationRequestCode = 104
    private val microphoneRequestCode = 105

    /**
     * Receives the result of the location-settings resolution dialog started by
     * requestLocationSettings.
     */
    private val locationSettingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode != RESULT_CANCELED) {
                val loadingDialog = DialogHelper.showLoadingDialog(this, true)
                // Shows a loading dialog for 5000 ms on the main looper, then continues. The
                // provider check in the next step therefore runs only after that pause.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadingDialog.dismiss()
                    if (isLocationSignal) {
                        if (isGpsSignal) {
                            requestGpsPermission()
                        } else {
                            requestMicrophonePermission()
                        }
                    } else {
                        // The Bluetooth path restarts from its permission check rather than
                        // opening BluetoothActivity directly. This re-checks the permissions, the
                        // adapter and GPS in order.
                        requestBluetoothPermissionOrContinue()
                    }
                }, 5000)
            }
        }

    /**
     * Handles the return from the system Bluetooth enable request, used on API 33 and above. The
     * result code is ignored; the adapter state is read directly instead.
     */
    private val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            BaseActivity.resultGuard = false

            val adapter = bluetoothManager?.adapter
            // A null manager or adapter gives false here, so nothing further happens.
            val isEnabled = adapter?.isEnabled == true

            if (isEnabled) {
                val loadingDialog = DialogHelper.showLoadingDialog(this, false)
                // After a 2500 ms pause, requestBluetoothAndLocation runs again. Bluetooth is now
                // on, so it moves on to the GPS check.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadingDialog.dismiss()
                    requestBluetoothAndLocation()
                }, 2500)
            }
        }

    private fun openLicenseDetail() {
        launch(Intent(this, LicenseDetailActivity::class.java))
    }


    /**
     * Opens the in-app policy screen and passes the page address under the "url" extra.
     */
    private fun openPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        intent.putExtra("url", "http://policy.example:8081/consent/policy/app")
        startActivity(intent)
    }

    /**
     * Handles the return from the app-details settings page for location and microphone. The
     * active path re-runs whether or not access was granted there. Those path methods re-check the
     * permissions themselves, so a continued denial leads to a new request.
     */
    private val appSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            BaseActivity.resultGuard = false
            if (isLocationSignal) {
                if (isGpsSignal) {
                    requestGpsPermission()
                } else {
                    requestMicrophonePermission()
                }
            } else {
                requestBluetoothPermissionOrContinue()
            }
        }

    /**
     * The Bluetooth path continues only if both Bluetooth permissions are now held. Otherwise the
     * user is left on the home screen.
     */
    private val bluetoothSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            BaseActivity.resultGuard = false
            if (PermissionHelper.hasPermissions(this, bluetoothPermissions)) {
                requestBluetoothPermissionOrContinue()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Visibility is recomputed on every resume, because purchase or consent state may have changed
     * in another screen. Both preference checks below only hide the purchase entries and never
     * show them again; init's setUpToolbar is what makes the toolbar one visible.
     */
    override fun onResume() {
        // Show banner if supported
        if (AdManager.isAdsEnabled()
        ) {
            adjustBannerOnLayout()
        } else {
            binding.navMainView.includeAd.adsLayout.visibility = View.GONE
        }

        // Hide premium options if ad-free
        val has_remove_ads: Boolean = AppPref.getInstance().sharedPreferences.getBoolean(
            "REMOVE_ADS_KEY", false
        )
        if (has_remove_ads) {
            binding.navMainView.ivInApp.visibility = View.GONE
            binding.llInApp.visibility = View.GONE
        }

        // Hide ad-free options unless installed from Play Store
        val isPlayStore: Boolean = AppPref.getInstance().sharedPreferences.getBoolean(
            "IS_FROM_PLAY_STORE", false
        )
        // Hides the same two purchase entries when the install-source flag is false, even for
        // users who have not bought ad removal.
        if (!isPlayStore) {
            binding.navMainView.ivInApp.visibility = View.GONE
            binding.llInApp.visibility = View.GONE
        }
        super.onResume()
    }

    /**
     * Needs a network connection. Users who removed ads get the consent row hidden instead of the
     * privacy options form.
     */
    private fun handleConsent() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
            ) {
                showPrivacyOptionsForm()
            } else {
                binding.llConsent.visibility = View.GONE
            }
        } else {
            DialogHelper.showNoNetworkDialog(this)
        }
    }

    /**
     * The purchase starts only from the dialog's confirm callback, and only when a network
     * connection was present at the time of the tap.
     */
    private fun showBuyAdFreeDialog() {
        if (AppUtils.isNetworkAvailable(this)) {
            showDialogBuyAdFree(this) {
                startPurchase()
            }
        }else {
            DialogHelper.showNoNetworkDialog(this)
        }
    }

    private fun openPrivacyPolicyIfAllowed() {
        if (AppUtils.isNetworkAvailable(this)) {
            openPrivacyPolicy()
        }else {
            DialogHelper.showNoNetworkDialog(this)
        }
    }

    private fun showRateAppDialog() {
        com.module.utils.showRateAppDialog(this) {
            AppUtils.rateApp(this)
        }
    }

    /**
     * Checks the device location settings against a high-accuracy request. When Play services
     * reports RESOLUTION_REQUIRED, its resolution is launched through locationSettingsLauncher,
     * which later resumes the active path. Success and every other status code lead to no further
     * step.
     */
    private fun requestLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
        builder.setAlwaysShow(true)
        locationSettingsRequest = builder.build()
        settingsClient = LocationServices.getSettingsClient(this)
        settingsClient?.checkLocationSettings(locationSettingsRequest!!)?.addOnSuccessListener {

        }?.addOnFailureListener { e ->
            val statusCode = (e as ApiException).statusCode
            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    val resolvable = e as ResolvableApiException
                    val sender = IntentSenderRequest.Builder(resolvable.resolution).build()
                    locationSettingsLauncher.launch(sender)
                } catch (sendException: IntentSender.SendIntentException) {
                }
            }
        }
    }

    /**
     * Supplies this activity as the AdLoadListener, so ad-load outcomes arrive at adLoad.
     */
    override fun getCallback(): AdLoadListener {
        return this
    }

    private fun loadInterstitial() {
        loadInterstitialAd(this)
    }

    private fun loadAdsSetup() {
        loadInterstitial()
    }

    /**
     * Asks only on API 33 and above when not yet granted. Request code 1234 matches none of the
     * branches in onRequestPermissionsResult, so the answer only reaches super.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !PermissionHelper.hasPermissions(this, notificationPermissions)
        ) {
            PermissionHelper.requestPermissions(this,
                notificationPermissions,
                1234)
        }
    }


    /**
     * The "IS_PURCHASE_PENDING" preference decides whether the pending-purchase dialog appears. It
     * is checked at start-up and again in onComplete.
     */
    private fun checkPurchasePending() {
        val purchasePending: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING",
            false)
        if (purchasePending) {
            DialogHelper.showPurchasePendingDialog(this)
        }
    }

    /**
     * On the positive button, if PermissionHelper.shouldShowRationale is false, the user is sent
     * to the app settings page. The launcher is matched to the request code, so the return
     * re-enters the right path. Otherwise the same permissions are requested again under the same
     * code. The negative button does nothing.
     */
    private  fun showPermissionRationale(
        requestCode: Int,
        title: String,
        message: String,
        icon: Drawable,
        permissions: Array<out String>
    ) {
        // Dismiss any existing rationale first
        PermissionHelper.dismissDialog()

        PermissionHelper.showRationaleDialog(
            this,
            title,
            message,
            icon,
            { _ ->
                if (!PermissionHelper.shouldShowRationale(this, permissions)) {
                    // Open the app settings screen
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }

                    // Codes other than the three known ones launch nothing.
                    when (requestCode) {
                        bluetoothRequestCode -> bluetoothSettingsLauncher.launch(intent)
                        locationRequestCode, microphoneRequestCode -> {
                            appSettingsLauncher.launch(intent)
                        }
                    }
                } else {
                    // Request the permissions again
                    when (requestCode) {
                        bluetoothRequestCode -> PermissionHelper.requestPermissions(this,
                            bluetoothPermissions,
                            bluetoothRequestCode)

                        locationRequestCode -> PermissionHelper.requestPermissions(this,
                            locationPermissions,
                            locationRequestCode)

                        microphoneRequestCode -> PermissionHelper.requestPermissions(this,
                            microphonePermissions,
                            microphoneRequestCode)
                    }
                }
            },
            { }
        )
    }


    /**
     * Below API 31 no runtime permission is needed to enable Bluetooth. On API 31 and above,
     * BLUETOOTH_CONNECT must already be granted, or this call does nothing. On API 33 and above,
     * the system enable request is shown. Earlier versions switch the adapter on directly and then
     * re-check after 2500 ms.
     */
    private fun enableBluetooth() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ → only system UI
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBluetoothLauncher.launch(enableBtIntent)
            } else {
                // Android 12 and below → enable directly
                bluetoothManager?.adapter?.enable()
                val loadingDialog = DialogHelper.showLoadingDialog(this, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    loadingDialog.dismiss()
                    requestBluetoothAndLocation()
                }, 2500) // Turning on delay
            }
        }
    }

    /**
     * The consent row stays visible only when all three flags allow it: ads not removed, installed
     * from the store, and an EEA user. Any one failing hides it.
     */
    private fun loadConsentState() {
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.llConsent.visibility = View.GONE
        } else if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
            binding.llConsent.visibility = View.GONE
        }
        val isEeaUser: Boolean = AppPref.getInstance().sharedPreferences.getBoolean("EEA_USER", false)
        if (!isEeaUser) {
            binding.llConsent.visibility = View.GONE
        }
    }


    /**
     * Enqueues a single delayed NotificationWorkStart run, with the delay in minutes taken from
     * NotificationConfig. It is enqueued each time init runs, without a unique work name.
     */
    private fun scheduleNotificationWork() {
        val repeatIntervalMinutes = NotificationConfig.repeatIntervalMinutes()

        val workRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
            .setInitialDelay(repeatIntervalMinutes, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(applicationContext).enqueue(workRequest)
    }

    /**
     * bluetoothManager and locationManager are assigned here, before any click can reach the
     * permission chain that reads them. setUpToolbar makes the purchase icon visible, and onResume
     * may hide it again afterwards.
     */
    private fun init() {
        val toolbar = binding.navMainView.tbMain
        setWindowFullScreen(toolbar)
        comeFromDemo = intent.hasExtra("comeFromDemo")
        bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        bindClickListeners()
        setUpToolbar()
        scheduleNotificationWork()
        loadAdsSetup()
        checkPurchasePending()
        loadConsentState()
        requestNotificationPermission()
        setupDrawer()
    }

    /**
     * Every view registers this activity, so all taps go through onClick and are told apart by
     * view id.
     */
    private fun bindClickListeners() {
        binding.navMainView.ivInApp.setOnClickListener(this)
        binding.navMainView.ivRateApp.setOnClickListener(this)
        binding.navMainView.ivBackWithDrawer.setOnClickListener(this)

        // Drawer
        binding.ivCloseDrawer.setOnClickListener(this)
        binding.llConsent.setOnClickListener(this)
        binding.llCheckUpdate.setOnClickListener(this)
        binding.llLicenses.setOnClickListener(this)
        binding.llShareApp.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        binding.llRateApp.setOnClickListener(this)
        binding.llInApp.setOnClickListener(this)

        // Features
        binding.navMainView.llPhoneSignal.setOnClickListener(this)
        binding.navMainView.llWifiSignal.setOnClickListener(this)
        binding.navMainView.llSound.setOnClickListener(this)
        binding.navMainView.llGPS.setOnClickListener(this)
        binding.navMainView.llBluetooth.setOnClickListener(this)
    }

    private fun setUpToolbar() {
        binding.navMainView.ivInApp.visibility = View.VISIBLE
        binding.navMainView.ivBackWithDrawer.visibility = View.VISIBLE
        binding.navMainView.ivRateApp.visibility = View.VISIBLE
    }


//==========NavigationItemSelected===============

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        return false
    }

    /**
     * Uses a transparent scrim and zero elevation, so the home content stays visible while the
     * drawer opens. The toggle subclass below moves and shrinks that content as the drawer slides.
     */
    private fun setupDrawer() {

        binding.drawerLayout.setScrimColor(Color.TRANSPARENT)
        binding.drawerLayout.drawerElevation = 0f

        // No toolbar is passed. The two string resources serve as the open and close content
        // descriptions.
        val drawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            null,
            R.string.app_name,
            R.string.cancel) {
            // On full open, the banner is shown again. The main card's corner radius and stroke,
            // added during the slide, are removed.
            override fun onDrawerOpened(drawerView: View) {

                binding.navMainView.includeAd.adsLayout.visibility = View.VISIBLE
                binding.navMainView.ivBackWithDrawer.visibility = View.VISIBLE
                binding.navMainView.cvMain.radius = 0f
                binding.navMainView.cvMain.strokeWidth = 0

                super.onDrawerOpened(drawerView)
            }

            // slideOffset runs from 0 (closed) to 1 (open). With a 300 px drawer at offset 0.6,
            // the holder moves 180 px to the right and scales to 1 - 0.6/15 = 0.96. At full open
            // the scale is 1 - 1/15, about 0.933.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The banner is hidden on every slide frame and comes back only at offset 0 or in
                // onDrawerOpened.
                binding.navMainView.includeAd.adsLayout.visibility = View.GONE
                val slideX = drawerView.width * slideOffset
                binding.holder.translationX = slideX
                binding.holder.scaleX = 1 - slideOffset / 15
                binding.holder.scaleY = 1 - slideOffset / 15
                binding.holder.scaleY = 1 - slideOffset / 15
                // At full open, the button that opens the drawer is hidden.
                if (slideOffset >= 1.0) {
                    binding.navMainView.ivBackWithDrawer.visibility = View.INVISIBLE
                }
                if (slideOffset == 0f) {
                    binding.navMainView.includeAd.adsLayout.visibility = View.VISIBLE
                }
                binding.navMainView.cvMain.radius = resources.getDimension(R.dimen.xxxLargePadding)
                binding.navMainView.cvMain.strokeWidth =
                    resources.getDimensionPixelSize(R.dimen.microPadding)
                binding.navMainView.cvMain.setStrokeColor(getColor(R.color.card_stroke))
                super.onDrawerSlide(drawerView, slideOffset)
            }
        }

        // The drawer must register the toggle as its listener, or the overridden open and slide
        // callbacks never run.
        binding.drawerLayout.addDrawerListener(drawerToggle)
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT)
        drawerToggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)

    }

    //======== ClickListener ==========================
    override fun onClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when (view?.id) {
            // The toolbar icon and the drawer entry share one action. Only the drawer entry closes
            // the drawer first.
            R.id.ivInApp, R.id.llInApp -> {
                if (view?.id == R.id.llInApp) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }
                showBuyAdFreeDialog()
            }

            //navDrawer clicks.....
            R.id.ivRateApp, R.id.llRateApp -> {
                if (view?.id == R.id.llRateApp) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }
                showRateAppDialog()
            }

            R.id.ivBackWithDrawer -> {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }

            R.id.ivCloseDrawer -> {
                binding.drawerLayout.closeDrawers()
            }

            R.id.llConsent -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                handleConsent()
            }

            R.id.llCheckUpdate -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                DialogHelper.showUpdateDialog(this)

            }

            R.id.llLicenses -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                openLicenseDetail()

            }

            R.id.llShareApp -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                val msg = getString(R.string.share_app_message)
                AppUtils.shareApp(this, msg)

            }

            R.id.llPrivacy -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                openPrivacyPolicyIfAllowed()

            }

            //==================drawer click ends
            //feature clicks.....................
            R.id.llPhoneSignal -> launch(
                Intent(this, PhoneSignalDetectActivity::class.java)
            )

            R.id.llWifiSignal -> launch(
                Intent(this, WifiSignalDetectActivity::class.java)
            )

            // Sound path: flags (true, false), then the microphone permission check.
            R.id.llSound -> {
                isLocationSignal = true
                isGpsSignal = false
                requestMicrophonePermission()
            }


            // GPS path: flags (true, true), then the location permission and provider check.
            R.id.llGPS -> {
                isLocationSignal = true
                isGpsSignal = true
                requestGpsPermission()
            }

            // Bluetooth path: flags (false, false). On API 31 and above the runtime Bluetooth
            // permissions come first. Older versions go straight to the location permission and
            // adapter check.
            R.id.llBluetooth -> {
                isLocationSignal = false
                isGpsSignal = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestBluetoothPermissionOrContinue()
                } else {
                    requestBluetoothAndLocation()
                }
            }

            // permission request button clicks
            R.id.tvAllow -> {
                if (!isLocationSignal) {
                    if (!isLocationPending) {
                        enableBluetooth()
                    } else {
                        requestLocationSettings()
                    }
                } else if (isGpsSignal) {
                    requestLocationSettings()
                } else {
                    requestMicrophonePermission()
                }
            }


        }
    }

    /**
     * Continues to the location and adapter checks only if both Bluetooth permissions are held.
     * Otherwise it requests them under bluetoothRequestCode.
     */
    private fun requestBluetoothPermissionOrContinue() {
        if (PermissionHelper.hasPermissions(this, bluetoothPermissions)) {
            requestBluetoothAndLocation()
        } else {
            PermissionHelper.requestPermissions(this, bluetoothPermissions, bluetoothRequestCode)
        }
    }

    /**
     * Has three outcomes. With the permission held and GPS on, the screen opens. With the
     * permission held and GPS off, the enable dialog appears with the GPS settings code. Without
     * the permission, a request is made under locationRequestCode.
     */
    private fun requestGpsPermission() {
        if (PermissionHelper.hasPermissions(this, locationPermissions)) {
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                openGpsAndNoiseActivity()
            } else {
                DialogHelper.showEnableDialog(this, this, ActivityRequestCodes.gpsSettingsRequest())
            }
        } else {
            PermissionHelper.requestPermissions(this, locationPermissions, locationRequestCode)
        }
    }

    /**
     * The sound path needs only RECORD_AUDIO. No location or GPS state is checked.
     */
    private fun requestMicrophonePermission() {
        if (PermissionHelper.hasPermissions(this, microphonePermissions)) {
            openGpsAndNoiseActivity()
        } else {
            PermissionHelper.requestPermissions(this, microphonePermissions, microphoneRequestCode)
        }
    }


    /**
     * Each branch splits the results into granted and denied lists. Success requires every result
     * to be granted and at least one result. For example, BLUETOOTH_SCAN granted with
     * BLUETOOTH_CONNECT denied gives 1 of 2, so the rationale is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == bluetoothRequestCode) {
            // Filter results
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                } else {
                    denied.add(permissions[i])
                }
            }

            // The isNotEmpty check treats an empty result array, which Android delivers when a
            // request is cancelled, as a denial.
            if (granted.size == grantResults.size && granted.isNotEmpty()) {
                requestBluetoothAndLocation()
            } else {
                val title = getString(R.string.permission_bluetooth)
                val message = getString(R.string.permission_msg_bluetooth)
                val icon = resources.getDrawable(R.drawable.ic_enable_nearby)

                showPermissionRationale(requestCode, title, message, icon, bluetoothPermissions)
            }

        }

        else if (requestCode == locationRequestCode) {
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                } else {
                    denied.add(permissions[i])
                }
            }

            // On the Bluetooth path, this restarts the chain so the Bluetooth permissions and
            // settings are checked again. On the GPS path the provider is checked next, and on
            // the sound path nothing happens.
            if (granted.size == grantResults.size && granted.isNotEmpty()) {
                if (!isLocationSignal) {
                    requestBluetoothPermissionOrContinue()
                } else if (isGpsSignal) {
                    requestGpsPermission()
                }
            } else {
                // A location denial on the GPS path or the Bluetooth path shows the rationale,
                // each with its own message. On the sound path it shows nothing.
                if (isLocationSignal) {
                    if (isGpsSignal) {
                        val title = getString(R.string.permission_location)
                        val message = getString(R.string.permission_msg_location_signal)
                        val icon = resources.getDrawable(R.drawable.ic_enable_location)

                        showPermissionRationale(requestCode,
                            title,
                            message,
                            icon,
                            locationPermissions)
                    }
                } else {
                    val title = getString(R.string.permission_location)
                    val message = getString(R.string.permission_msg_location_bluetooth_signal)
                    val icon = resources.getDrawable(R.drawable.ic_enable_location)

                    showPermissionRationale(requestCode,
                        title,
                        message,
                        icon,
                        locationPermissions)
                }
            }
        }

        else if (requestCode == microphoneRequestCode) {
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()

            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                } else {
                    denied.add(permissions[i])
                }
            }

            // On a microphone grant, GPSAndNoiseActivity is launched with the same extra that
            // openGpsAndNoiseActivity sets.
            if (granted.size == grantResults.size && granted.isNotEmpty()) {
                val intent = Intent(this, GPSAndNoiseActivity::class.java).apply {
                    putExtra(ActivityRequestCodes.extraGpsSignal(), isGpsSignal)
                }
                launch(intent)
            } else {
                // Permission denied → always show rationale
                val title = getString(R.string.permission_microphone)
                val message = getString(R.string.permission_msg_microphone)
                val icon = resources.getDrawable(R.drawable.ic_enable_mic)

                showPermissionRationale(requestCode,
                    title,
                    message,
                    icon,
                    microphonePermissions)
            }
        }

    }


    /**
     * Runs again when the ad setup finishes. Besides the banner, it also hides the consent row
     * when ads are disabled and re-checks ad removal and pending purchases.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()
        ) {
            adjustBannerOnLayout()
        } else {
            binding.navMainView.includeAd.adsLayout.visibility = View.GONE
            binding.llConsent.visibility = View.GONE
        }
        val hasRemoveAds: Boolean =
            AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (hasRemoveAds) {
            binding.navMainView.ivInApp.visibility = View.GONE
            binding.llInApp.visibility = View.GONE
        }
        checkPurchasePending()
    }

    /**
     * The loaded value is ignored. Unless the screen was opened from the demo, a true
     * "isStatusChanged" preference replaces this screen with DemoActivity.
     */
    override fun adLoad(loaded: Boolean) {
        if (!comeFromDemo) {
            val demoEnabled: Boolean =
                AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
            if (demoEnabled) {
                startActivity(Intent(this, DemoActivity::class.java))
                finish()
            }
        }
    }

    override fun onBackAction(): Boolean {
        // When the drawer is open, a back press only closes it and returns false.
        return if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
            false
        } else {
            shouldExitApp()
        }
    }

    /**
     * Handles exit logic and returns whether app should exit
     * @return Boolean - true if app should exit, false otherwise
     */
    private fun shouldExitApp(): Boolean {
        // Example: a first press at 10000 ms gives 0 + 1500 < 10000, so the time is recorded,
        // ExitActivity opens and false is returned. A press at 10800 gives 11500 > 10800, so true
        // is returned. A press at 12000 falls outside the window and opens ExitActivity again.
        return if (lastBackPressTime + exitIntervalMillis > System.currentTimeMillis()) {
            true
        } else {
            lastBackPressTime = System.currentTimeMillis()
            startActivity(Intent(this, ExitActivity::class.java))
            false
        }
    }

    /**
     * Has four outcomes, and all of them need the location permission first. If the adapter is
     * off, the enable dialog shows with the Bluetooth code. If Bluetooth and GPS are both on,
     * BluetoothActivity opens. If GPS is off, the dialog shows with the location code. Without the
     * permission, a request is made under locationRequestCode.
     */
    private fun requestBluetoothAndLocation() {
        if (PermissionHelper.hasPermissions(this, locationPermissions)) {
            // A null manager or adapter compares unequal to false, so bluetoothDisabled is false
            // and the GPS check runs next.
            val bluetoothDisabled = bluetoothManager?.adapter?.isEnabled == false
            val code: Int

            if (bluetoothDisabled) {
                // Bluetooth is off
                isLocationPending = false
                code = ActivityRequestCodes.bluetoothEnableRequest()
            } else if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                // Both Bluetooth and GPS are enabled
                openBluetoothActivity()
                return
            } else {
                // GPS is off
                isLocationPending = true
                code = ActivityRequestCodes.locationEnableRequest()
            }

            DialogHelper.showEnableDialog(this, this, code)
        } else {
            PermissionHelper.requestPermissions(this, locationPermissions, locationRequestCode)
        }
    }

    private fun openBluetoothActivity() {
        launch(Intent(this, BluetoothActivity::class.java))
    }

    /**
     * isGpsSignal goes along as an extra so that GPSAndNoiseActivity can tell the GPS path from
     * the sound path.
     */
    private fun openGpsAndNoiseActivity() {
        val intent = Intent(this, GPSAndNoiseActivity::class.java).apply {
            putExtra(ActivityRequestCodes.extraGpsSignal(), isGpsSignal)
        }
        launch(intent)
    }

    /**
     * Registers a one-shot layout listener, so the measurement uses real view heights. The banner
     * shows only if the space left under the toolbar, title, feature tiles and padding exceeds the
     * rectangle banner height. Example: 2000 - (150 + 300 + 1000 + 50) = 500, so a 400 px banner
     * shows and a 600 px banner stays hidden.
     */
    private fun adjustBannerOnLayout() {
        binding.drawerLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // unregister to avoid multiple calls
                binding.drawerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val paddingPx = resources.getDimensionPixelSize(R.dimen.largestPadding)
                val layoutHeight = binding.drawerLayout.height
                val spaceBelow = layoutHeight -
                        (
                        binding.navMainView.tbMain.height +
                                binding.navMainView.titleLayout.height +
                                binding.navMainView.featuresLayout.height +
                                paddingPx
                        )
                val rectangleHeightPx = resources.getDimensionPixelSize(R.dimen.rectangleBannerHeight)

                // Decide to show banner only if it fits (numeric comparison)
                if (spaceBelow > rectangleHeightPx) {
                    AdManager.showBanner(this@MainActivity, binding.navMainView.includeAd.adsLayout)
                } else {
                    AdManager.hideBanner(this@MainActivity, binding.navMainView.includeAd.adsLayout)
                }
            }
        })
    }
}
