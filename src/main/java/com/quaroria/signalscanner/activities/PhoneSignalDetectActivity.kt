/*
 * Shows a menu of five phone-signal features and opens PhoneSignalAllDetailsActivity for the
 * tapped one once its prerequisites hold. A tap stores the feature in featureType and calls
 * initItemClick, which checks availability, phone-state permission and, depending on feature and
 * API level, fine location and the GPS provider. A missing permission or location setting detours
 * through a permission prompt, a rationale dialog, the app's Settings page or a Play services
 * location-settings resolution. Their result callbacks can call initItemClick again, reading the
 * featureType stored before the detour. The detail screen's result sets adShown, which decides
 * whether onBackAction shows an interstitial, and banner ads are set up at creation and again in
 * onComplete.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.quaroria.signalscanner.R
import app.databinding.ActivityPhoneSignalDetectBinding
import listeners.AdLoadListener
import utils.ActivityRequestCodes
import utils.AdManager
import utils.AppUtils
import utils.DialogHelper
import utils.PermissionHelper

class PhoneSignalDetectActivity :
    BaseActivity<ActivityPhoneSignalDetectBinding>(ActivityPhoneSignalDetectInflater),
    AdLoadListener,
    View.OnClickListener {

    /**
     * Starts true, so an interstitial can show before the detail screen has ever returned;
     * handleAdShown overwrites it, and null counts as false in onBackAction.
     */
    private var adShown: Boolean? = true
    private var settingsClient: SettingsClient? = null
    private var locationSettingsRequest: LocationSettingsRequest? = null
    /**
     * Single-permission arrays handed to PermissionHelper; fine location is asked for only on the
     * initItemClick branch that also checks GPS.
     */
    private val phoneSignalPermission = arrayOf(Manifest.permission.READ_PHONE_STATE)
    private val locationPermission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Holds the last tapped feature; every result callback below re-enters initItemClick with this
     * value, so it must be set before initItemClick runs.
     */
    private var featureType = ActivityRequestCodes.signalStrengthType()
    /**
     * These codes tell the two permission flows apart in onRequestPermissionsResult and pick the
     * launcher in showSettingsBtnClick; any other code is ignored in both places.
     */
    private val locationPermissionRequestCode = 101
    private val phonePermissionRequestCode = 102

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the activity reaches STARTED; registering later, for example inside
     * onClick, throws.
     */
    private val launcherLocationSettings = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        handleLocationSettingsResult(result)
    }
    private val launcherPhoneSettings = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePhoneSettingsResult(result)
    }
    private val launcherAppSettings = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleAppSettingsResult(result)
    }
    /**
     * The detail screen's result only feeds the ad flag read by handleAdShown.
     */
    private val launcherDetailScreen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleAdShown(result)
    }

    /**
     * Called from onCreate after super.onCreate; sets up the full-screen toolbar, the banner, the
     * top bar and the click targets.
     */
    private fun init() {
        val toolbar = getBinding().toolbarMain.toolbar
        setWindowFullScreen(toolbar)
        AdManager.initialize(this@PhoneSignalDetectActivity)
        AdManager.showBanner(this, getBinding().adsLayout.adsLayout)
        initTopbar()
        initOnClicks()
    }

    inner class LocationSettingsResponseListener : OnSuccessListener<LocationSettingsResponse> {
        override fun onSuccess(response: LocationSettingsResponse) {
        }
    }

    /**
     * Receives checkLocationSettings failures; only RESOLUTION_REQUIRED is acted on, by launching
     * the system resolution whose outcome reaches handleLocationSettingsResult, and every other
     * status code is dropped.
     */
    inner class LocationSettingsFailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            val statusCode = (exception as ApiException).statusCode
            when (statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        val rae = exception as ResolvableApiException
                        val intentSenderRequest = IntentSenderRequest.Builder(rae.resolution).build()
                        launcherLocationSettings.launch(intentSenderRequest)
                    } catch (sie: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }

    /**
     * Gate run on each tap and after permission or settings round trips; it returns at the first
     * unmet condition, and only the final step launches the detail screen.
     */
    private fun initItemClick() {
        if (AppUtils.isFeatureUnavailable(this)) {
            DialogHelper.showFeatureUnavailableDialog(this)
        } else {
            // Phone-state permission is checked first for every feature; the user's answer comes
            // back through onRequestPermissionsResult with phonePermissionRequestCode.
            if (PermissionHelper.hasPermissions(this, phoneSignalPermission)) {
                // run is inline, so the return statements inside it exit initItemClick itself
                // without launching anything.
                run {
                    val intent: Intent
                    // Signal quality skips the location and GPS checks on every API level.
                    if (featureType == ActivityRequestCodes.signalQualityType()) {
                        intent = Intent(this, PhoneSignalAllDetailsActivity::class.java)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || featureType == ActivityRequestCodes.servingCellType() || featureType == ActivityRequestCodes.nearbyCellType()) {
                        if (!PermissionHelper.hasPermissions(this, locationPermission)) {
                            PermissionHelper.requestPermissions(this, locationPermission, locationPermissionRequestCode)
                            return
                        }
                        val locationManager =
                            getSystemService(LOCATION_SERVICE) as LocationManager
                        // requestEnableGPS passes this activity to DialogHelper as click listener;
                        // the tvAllow case in onClick is what starts checkLocationEnable.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            requestEnableGPS()
                            return
                        }
                        intent = Intent(this, PhoneSignalAllDetailsActivity::class.java)
                    } else {
                        intent = Intent(this, PhoneSignalAllDetailsActivity::class.java)
                    }
                    // All three branches build the same intent; the only per-feature difference is
                    // this extra.
                    intent.putExtra(ActivityRequestCodes.featureTypeExtraKey(), featureType)
                    launcherDetailScreen.launch(intent)
                }
            } else {
                PermissionHelper.requestPermissions(this, phoneSignalPermission, phonePermissionRequestCode)
            }
        }
    }

    private fun initOnClicks() {
        getBinding().toolbarMain.ivSettings.setOnClickListener(this)
        getBinding().llSignalStrength.setOnClickListener(this)
        getBinding().llSimCardInfo.setOnClickListener(this)
        getBinding().llServingCell.setOnClickListener(this)
        getBinding().nearbyCellLayout.setOnClickListener(this)
        getBinding().llSignalQuality.setOnClickListener(this)
    }

    /**
     * Maps the feature to the request code for DialogHelper: signal strength and SIM info share
     * one code, serving and nearby cell each have their own, and any other type, such as signal
     * quality, returns with no dialog.
     */
    private fun requestEnableGPS() {
        val requestCode =
            if (featureType == ActivityRequestCodes.signalStrengthType() || featureType == ActivityRequestCodes.simCardInfoType()) ActivityRequestCodes.gpsSignalStrengthRequestCode()
            else if (featureType == ActivityRequestCodes.servingCellType()) ActivityRequestCodes.gpsServingCellRequestCode()
            else if (featureType == ActivityRequestCodes.nearbyCellType()) ActivityRequestCodes.gpsNearbyCellRequestCode()
            else return
        DialogHelper.showEnableDialog(this, this, requestCode)
    }

    /**
     * Asks Play services whether current settings satisfy a high-accuracy request, with
     * setAlwaysShow(true) set on the builder; the !! holds because the field is assigned just
     * above.
     */
    private fun checkLocationEnable() {
        val locationRequest = LocationRequest()
        locationRequest.setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        this.locationSettingsRequest = builder.build()
        this.settingsClient = LocationServices.getSettingsClient(this)
        this.settingsClient?.let {
            it.checkLocationSettings(this.locationSettingsRequest!!)
                ?.addOnSuccessListener(LocationSettingsResponseListener())
                ?.addOnFailureListener(LocationSettingsFailureListener())
        }
    }

    /**
     * Only RESULT_OK continues: after 5000 ms behind a loading dialog, initItemClick re-runs the
     * gate with the stored featureType; a cancelled resolution leaves the screen unchanged.
     */
    private fun handleLocationSettingsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val progressDialog = DialogHelper.showLoadingDialog(this@PhoneSignalDetectActivity, true)
            Handler(Looper.getMainLooper()).postDelayed({
                progressDialog.dismiss()
                initItemClick()
            }, 5000)
        }
    }

    /**
     * Each menu row first stores its feature type, then runs the gate. tvAllow is not among the
     * views wired in initOnClicks; this activity is also the listener handed to
     * DialogHelper.showEnableDialog.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvAllow -> checkLocationEnable()
            R.id.llNearbyCell -> {
                featureType = ActivityRequestCodes.nearbyCellType()
                initItemClick()
            }
            R.id.llServingCell -> {
                featureType = ActivityRequestCodes.servingCellType()
                initItemClick()
            }
            R.id.llSignalStrength -> {
                featureType = ActivityRequestCodes.signalStrengthType()
                initItemClick()
            }
            R.id.llSimCardInfo -> {
                featureType = ActivityRequestCodes.simCardInfoType()
                initItemClick()
            }
            R.id.llSignalQuality -> {
                featureType = ActivityRequestCodes.signalQualityType()
                initItemClick()
            }
            // ivSettings shows a back arrow (see initTopbar), so it triggers back navigation.
            R.id.ivSettings -> onBackPressedDispatcher.onBackPressed()
            else -> return
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both branches count a request as granted only if every entry is granted and there is at
        // least one, so an empty grantResults, as from a cancelled request, is treated as not
        // granted.
        if (requestCode == locationPermissionRequestCode) {
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()
            grantResults.forEachIndexed { idx, result ->
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[idx])
                } else {
                    denied.add(permissions[idx])
                }
            }
            if (granted.size == grantResults.size && granted.isNotEmpty()) {
                val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    requestEnableGPS()
                } else {
                    initItemClick()
                }
            } else if (ContextCompat.checkSelfPermission(
                    this@PhoneSignalDetectActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The message follows the feature that triggered the request; an unknown type
                // gives an empty message.
                val msg = when (featureType) {
                    ActivityRequestCodes.signalStrengthType(),
                    ActivityRequestCodes.simCardInfoType(),
                    ActivityRequestCodes.signalQualityType() -> resources.getString(
                        R.string.permission_msg_location_phone_signal_strength_information
                    )
                    ActivityRequestCodes.servingCellType() -> getString(
                        R.string.permission_msg_location_phone_signal_serving_cell
                    )
                    ActivityRequestCodes.nearbyCellType() -> getString(
                        R.string.permission_msg_location_phone_signal_nearby_cell
                    )
                    else -> ""
                }
                val title = getString(R.string.permission_location)
                val drawable = resources.getDrawable(R.drawable.ic_enable_location)
                this.showPermissionRequiredDialog(requestCode, title, msg, drawable, permissions)
            }
        } else if (requestCode == phonePermissionRequestCode) {
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()
            grantResults.forEachIndexed { idx, result ->
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[idx])
                } else {
                    denied.add(permissions[idx])
                }
            }
            // Unlike the location branch, any result short of a full grant here, including an
            // empty one, shows the phone rationale dialog.
            if (granted.size == grantResults.size && granted.isNotEmpty()) {
                initItemClick()
            } else {
                val msg = when (featureType) {
                    ActivityRequestCodes.signalStrengthType(),
                    ActivityRequestCodes.simCardInfoType(),
                    ActivityRequestCodes.signalQualityType() -> resources.getString(
                        R.string.permission_msg_phone_strength_information
                    )
                    ActivityRequestCodes.servingCellType() -> getString(
                        R.string.permission_msg_phone_serving_cell
                    )
                    ActivityRequestCodes.nearbyCellType() -> getString(
                        R.string.permission_msg_phone_nearby_cell
                    )
                    else -> ""
                }
                val title = getString(R.string.permission_phone)
                val drawable = resources.getDrawable(R.drawable.ic_enable_phone)
                this.showPermissionRequiredDialog(requestCode, title, msg, drawable, permissions)
            }
        }
    }

    /**
     * The settings-button lambda captures requestCode and permissions, so showSettingsBtnClick
     * knows which flow to continue; PermissionHelper.dismissDialog runs before the new dialog is
     * shown.
     */
    private fun showPermissionRequiredDialog(
        requestCode: Int,
        title: String,
        message: String,
        icon: Drawable,
        permissions: Array<String>
    ) {
        PermissionHelper.dismissDialog()
        PermissionHelper.showRationaleDialog(this, title, message, icon,
            { view -> showSettingsBtnClick(permissions, requestCode, view) },
            { view -> btnCloseClick(view) })
    }

    private fun showSettingsBtnClick(
        permissions: Array<String>,
        requestCode: Int,
        view: View
    ) {
        // When PermissionHelper.shouldShowRationale is false, the runtime prompt is not used
        // again: the app's details page in system Settings opens through the launcher matching the
        // request code. Otherwise the permission is requested again.
        if (!PermissionHelper.shouldShowRationale(this, permissions)) {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package scheme with this app's package name points the details screen at
                // this app.
                data = Uri.fromParts("package", packageName, null)
            }
            if (requestCode == this.locationPermissionRequestCode) {
                launcherAppSettings.launch(intent)
            } else if (requestCode == this.phonePermissionRequestCode) {
                launcherPhoneSettings.launch(intent)
            }
        } else {
            PermissionHelper.requestPermissions(this, permissions, requestCode)
        }
    }

    private fun btnCloseClick(view: View) {
    }

    private fun initTopbar() {
        getBinding().toolbarMain.ivSettings.visibility = View.VISIBLE
        getBinding().toolbarMain.tvToolbarTitle.text = getString(R.string.phone_signal)
        getBinding().toolbarMain.ivSettings.setImageResource(R.drawable.ic_back)
    }

    override fun getCallback(): AdLoadListener {
        return this
    }

    /**
     * The interstitial shows only when adShown is exactly true; null or false skips it.
     */
    override fun onBackAction(): Boolean {
        if (adShown == true) AdManager.showInterstitial(this)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * With ads enabled the banner is set up again; otherwise the ad container is hidden.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.initialize(this@PhoneSignalDetectActivity)
            AdManager.showBanner(this, getBinding().adsLayout.adsLayout)
        } else {
            getBinding().adsLayout.adsLayout.visibility = View.GONE
        }
    }

    /**
     * Reached after returning from app details for location: if fine location is now held it
     * continues with the GPS check or the gate, and if not it stops without feedback.
     */
    private fun handleAppSettingsResult(result: ActivityResult) {
        BaseActivity.resultGuard = false
        if (PermissionHelper.hasPermissions(this, locationPermission)) {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                requestEnableGPS()
                return
            } else {
                initItemClick()
                return
            }
        }
    }

    /**
     * Re-runs the gate without checking; if phone permission is still missing, initItemClick
     * requests it again.
     */
    private fun handlePhoneSettingsResult(result: ActivityResult) {
        BaseActivity.resultGuard = false
        initItemClick()
    }

    /**
     * Missing result data makes adShown null; data without the isAdShow extra gives the default
     * true.
     */
    private fun handleAdShown(result: ActivityResult) {
        val data: Intent? = result.data
        adShown = data?.getBooleanExtra("isAdShow", true)
    }
}
