/*
 * Shows the signal strength of the connected Wi-Fi network and of nearby access points, as text, a
 * meter arrow and a circular bar. A WifiStateReceiver switches between the main layout and a
 * no-Wi-Fi layout. When its second callback fires, the activity waits 3 s and then registers a
 * Wi-Fi network callback on API 31 and up, or reads WifiManager.connectionInfo once on older
 * versions. Both paths end in launchDetailsJob, which reads scan results on an IO coroutine and
 * hands the new list and connection details to updateUi on the main thread. Tapping a list entry
 * shows that access point instead and starts a 5-second refresh loop on mainHandler. scanResults
 * and selectedIndex are written on the main thread.
 */
package com.quaroria.signalscanner.activities

import app.adapter.WifiScanAdapter
import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.circularseekbar.CircularSeekBarAnimation
import app.databinding.WifiSignalStrengthBinding
import com.quaroria.signalscanner.datalayers.model.WifiDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import listeners.AdLoadListener
import listeners.DeviceClickListener
import receivers.WifiStateReceiver
import utils.AdManager
import utils.ActivityRequestCodes

/**
 * The activity passes itself to WifiScanAdapter in updateUi as one of its arguments, and returns
 * itself from getCallback as the AdLoadListener.
 */
class WifiSignalStrengthActivity : BaseActivity<WifiSignalStrengthBinding>(ActivityWifiSignalStrengthInflater),
    AdLoadListener, View.OnClickListener, DeviceClickListener {

    private var wifiManager: WifiManager? = null
    private var adapter: WifiScanAdapter? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var connectivityManager: ConnectivityManager? = null

    /**
     * SSID of the current connection with its surrounding quotes stripped, used to move matching
     * scan entries to index 0. With no connection info it becomes the text "null", because
     * toString on a null receiver yields "null".
     */
    private var connectedSsid: String? = null
    /**
     * Index into scanResults that refreshDisplay shows. It is reset to 0 whenever a new list has
     * fewer entries.
     */
    private var selectedIndex = 0
    private var scanResults = ArrayList<WifiDataModel>()

    private var wifiStateReceiver: WifiStateReceiver? = null
    /**
     * Last RSSI in dBm, which is normally negative. animateProgress uses its magnitude, and it
     * falls back to 0 when unknown.
     */
    private var signalLevel = 0f
    /**
     * Set in init so that the first animateProgress call zeroes the circular bar once before
     * animating.
     */
    private var needsReset = false

    /**
     * Holds a signal magnitude, not an angle. Both animator endpoints are multiplied by 2.75, so
     * the arrow starts from where the last animation stopped.
     */
    private var lastRotation = 0f
    private var scanJob: Job? = null

    private var adAllowed: Boolean? = true

    /**
     * Carries the refresh loop and the delayed network registration. onDestroy clears every
     * message on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Scan fetches run here, each under its own scanJob parent.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun getCallback(): AdLoadListener? = this

    /**
     * When ads are allowed, the result carries isAdShow=false, the activity finishes and the
     * interstitial is requested. Otherwise only isAdShow=true is set and nothing finishes here.
     * Both branches report the back action as handled.
     */
    override fun onBackAction(): Boolean {
        if (adAllowed == true) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("isAdShow", false)
            })
            finish()
            AdManager.showInterstitial(this)
        } else {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("isAdShow", true)
            })
        }
        return true
    }

    /**
     * Re-reads the selected entry from the cached list without rescanning, then reposts itself
     * every 5000 ms. It stops when removeCallbacks runs: on item click before a restart, on either
     * no-Wi-Fi callback, or in onDestroy.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            refreshDisplay()
            mainHandler.postDelayed(this, 5000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()
    }

    /**
     * setupWifiReceiver comes last, after both system managers are assigned, because its callbacks
     * lead into code that uses them.
     */
    private fun init() {
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        AdManager.initialize(this)
        AdManager.showBanner(this, binding.rlAds.adsLayout)

        needsReset = true
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        setWindowFullScreen(binding.tbMain.toolbar)
        setupToolbar()
        setupClickListeners()
        setupWifiReceiver()
    }


    /**
     * ivSettings carries the back icon set in setupToolbar, so tapping it acts as a back press.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSettings -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun setupClickListeners() {
        binding.tbMain.ivSettings.setOnClickListener(this)
    }

    /**
     * Without fine location permission it returns silently and leaves the screen as it was.
     */
    private fun launchDetailsJob(info: WifiInfo?) {
        // Ensure permissions before running a Job
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // Cancels last Job if it wasn't finished
        scanJob?.cancel()

        // A fresh parent Job lets cancelScanJob stop only the current fetch, while coroutineScope
        // itself stays usable.
        scanJob = Job()

        coroutineScope.launch(scanJob!!) {

            // Fetch details
            val ssid = info?.ssid?.trim().toString().removeSurrounding("\"")
            val rssi = info?.rssi
            val frequency = info?.frequency.toString()
            val linkSpeed = info?.linkSpeed.toString()

            // Entries with an empty SSID are dropped, and the connected network goes to index 0.
            // With several access points sharing that SSID, the last one seen ends up first.
            // The list is built here and swapped in on the UI thread, so the adapter's list never
            // changes under it.
            val results: List<ScanResult>? = wifiManager?.scanResults
            val found = ArrayList<WifiDataModel>()
            results?.let {
                for (scanResult in results) {
                    if (scanResult.SSID.toString().isNotEmpty()) {
                        if (connectedSsid.equals(scanResult.SSID.toString(), true)) {
                            found.add(
                                0,
                                WifiDataModel(ActivityRequestCodes.signalStrengthViewType(), scanResult)
                            )
                        } else {
                            found.add(
                                WifiDataModel(ActivityRequestCodes.signalStrengthViewType(), scanResult)
                            )
                        }
                    }
                }
            }

                // Return to UI
                runOnUiThread {
                    // A null scan list keeps the previous list rather than clearing it.
                    if (results != null) scanResults = found
                    // A shorter list falls back to its first entry.
                    if (selectedIndex >= scanResults.size) selectedIndex = 0
                    updateUi(ssid, rssi, frequency, linkSpeed)
                }
        }
    }

    /**
     * Any earlier callback is unregistered first, so repeated Wi-Fi-enabled events never leave two
     * registrations active.
     */
    private fun registerNetworkCallbackNow() {
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
        val networkRequest =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()


        // From API 31, WifiInfo in transportInfo has its SSID redacted unless the callback is
        // built with FLAG_INCLUDE_LOCATION_INFO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            networkCallback =
                object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
                    override fun onCapabilitiesChanged(
                        network: Network, networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        // For a Wi-Fi transport, transportInfo is a WifiInfo.
                        val connectedWifi = networkCapabilities.transportInfo as WifiInfo?
                        connectedSsid = connectedWifi?.ssid?.trim().toString().removeSurrounding("\"")
                        // Each capability change starts a new fetch, and the fetch cancels the
                        // previous one.
                        launchDetailsJob(connectedWifi)
                    }

                    override fun onLinkPropertiesChanged(
                        network: Network, linkProperties: LinkProperties
                    ) {
                        super.onLinkPropertiesChanged(network, linkProperties)
                    }
                }
        } else {
            // Below API 31 the registered callback has no overrides, so details come only from
            // this one synchronous read.
            networkCallback = ConnectivityManager.NetworkCallback()
            loadLegacyConnectionInfo(this@WifiSignalStrengthActivity)
        }
        networkCallback?.let {
            connectivityManager?.registerNetworkCallback(networkRequest, it)
        }
    }

    private fun loadLegacyConnectionInfo(context: Context) {

        val connectionInfo = wifiManager?.connectionInfo
        wifiManager?.dhcpInfo
        connectedSsid = connectionInfo?.ssid?.trim().toString().removeSurrounding("\"")

        launchDetailsJob(connectionInfo)
    }

    /**
     * Shows the selected scan entry instead of the connection. Link speed rows stay as updateUi
     * left them, and the channel comes from the entry's own frequency. It does nothing on an empty
     * list.
     */
    fun refreshDisplay() {
        if (scanResults.size > 0) {
            binding.tvWifiName.text = scanResults[selectedIndex]?.content?.SSID.toString()
            binding.tvWifidBm.text = scanResults[selectedIndex]?.content?.level.toString()
            signalLevel = scanResults[selectedIndex]?.content?.level?.toFloat() ?: 0f
            binding.tvFrequencyTitle.text = resources.getString(R.string.Frequency)
            binding.tvFrequencyDetail.text =
                scanResults[selectedIndex]?.content?.frequency?.toString() + resources.getString(R.string.mhz)

            binding.tvChannelTitle.text = resources.getString(R.string.ap_Channel)
            binding.tvChannelName.text = scanResults[selectedIndex]?.content?.let {
                frequencyToChannel(it.frequency).toString()
            }

            animateProgress()
        }
    }

    private fun cancelScanJob() {
        scanJob?.cancel()
    }

    /**
     * Integer division maps band frequencies to channel numbers. For example, 2437 gives
     * (2437-2407)/5 = 6, 2484 gives 14, 5180 gives (5180-5000)/5 = 36, and 5955 falls outside
     * every range and gives -1.
     */
    private fun frequencyToChannel(frequency: Int): Int {
        return if (frequency in 2412..2472) {
            (frequency - 2407) / 5
        } else if (frequency == 2484) {
            14
        } else if (frequency in 5170..5825) {
            (frequency - 5000) / 5
        } else -1
    }

    /**
     * The arrow and the bar update after a 500 ms delay, using whatever signalLevel holds when the
     * delay ends.
     */
    private fun animateProgress() {
        if (needsReset) {
            binding.circularseekbar.setProgress(0f)
            needsReset = false
        }

        Handler(Looper.getMainLooper()).postDelayed(
            {
                // For -60 dBm, level is 60, so the arrow rotates to 60 × 2.75 = 165 degrees and
                // the bar, with a max of 100, shows 60.
                val level = abs(signalLevel)
                val arrowRotationAnimator = ObjectAnimator.ofFloat(
                    binding.ivMeterArrow, "rotation", lastRotation * 2.75f, level * 2.75f
                )
                lastRotation = level

                arrowRotationAnimator.duration = 1500
                arrowRotationAnimator.start()

                binding.circularseekbar.setCircularSeekBarAnimation(
                    CircularSeekBarAnimation.DECELERATE
                )
                binding.circularseekbar.setMax(100f)
                binding.circularseekbar.setProgress(level)
            },

            500
        )
    }

    /**
     * Fills the screen from the connection details. It rebuilds the adapter with the current list
     * and selectedIndex on every call.
     */
    private fun updateUi(ssid: String?, rssi: Int?, frequency: String, linkSpeed: String) {
        binding.tvWifiName.text = ssid.toString()
        binding.tvWifidBm.text = rssi.toString()
        signalLevel = rssi?.toFloat() ?: 0f
        binding.tvFrequencyTitle.text = resources.getString(R.string.Frequency)
        binding.tvFrequencyDetail.text = "$frequency${resources.getString(R.string.mhz)}"
        binding.tvLinkSpeedTitle.text = resources.getString(R.string.linkSpeed)
        binding.tvLinkSpeedDetails.text = "$linkSpeed${resources.getString(R.string.mbps)}"
        binding.tvChannelTitle.text = resources.getString(R.string.ap_Channel_name)
        // For example, frequency "5180" displays channel 36.
        binding.tvChannelName.text =  frequencyToChannel(frequency.toInt()).toString()

        if (scanResults.size > 0){
            adapter = WifiScanAdapter(
                this@WifiSignalStrengthActivity, scanResults,
                this@WifiSignalStrengthActivity, selectedIndex
            )
            binding.rvWifiDetails.setEmptyData(getString(R.string.no), R.drawable.ic_empty_box, false)

            binding.rvWifiDetails.adapter = adapter
        }

        animateProgress()
    }

    private fun setupToolbar() {
        binding.tbMain.ivSettings.visibility = View.VISIBLE
        binding.tbMain.tvToolbarTitle.text = getString(R.string.signal_strength_full)
        binding.tbMain.ivSettings.setImageResource(R.drawable.ic_back)
    }

    /**
     * The first and third callbacks do the same thing: show the no-Wi-Fi layout, stop polling and
     * cancel the fetch. The second shows the loader and registers for network updates after 3000
     * ms.
     */
    private fun setupWifiReceiver() {
        wifiStateReceiver = WifiStateReceiver(
            {
                binding.rlMainView.visibility = View.GONE
                binding.llNoWifiEnable.visibility = View.VISIBLE
                mainHandler.removeCallbacks(refreshRunnable)
                cancelScanJob()
            }, {
                // Show the loading layout, then register for network updates after a delay
                binding.lottieAnimationViewWifi.visibility = View.VISIBLE
                binding.rlMainView.visibility = View.GONE
                binding.llNoWifiEnable.visibility = View.GONE
                mainHandler.postDelayed({
                    registerNetworkCallbackNow()
                    binding.lottieAnimationViewWifi.visibility = View.GONE
                    binding.rlMainView.visibility = View.VISIBLE
                    binding.llNoWifiEnable.visibility = View.GONE
                }, 3000)
            }, {
                binding.rlMainView.visibility = View.GONE
                binding.llNoWifiEnable.visibility = View.VISIBLE
                mainHandler.removeCallbacks(refreshRunnable)
                cancelScanJob()
            })
        // Registered for both Wi-Fi state and connectivity broadcasts, and unregistered in
        // onDestroy.
        registerReceiver(wifiStateReceiver, IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        })
    }

    /**
     * Removing the pending runnable before posting again keeps a single refresh loop running. The
     * previous and the new rows are both rebound.
     */
    override fun onItemClick(position: Int) {
        mainHandler.removeCallbacks(refreshRunnable)
        // The bounds check covers a list that shrank since the last selection.
        if (scanResults.isNotEmpty() && selectedIndex < scanResults.size) {
            adapter?.notifyItemChanged(selectedIndex)
        }
        selectedIndex = position
        refreshDisplay()
        mainHandler.post(refreshRunnable)
        adapter?.notifyItemChanged(position)
    }

    /**
     * When ads are enabled it initialises ads again and shows the banner. Otherwise it hides the
     * ad container.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.initialize(this)
            AdManager.showBanner(this, binding.rlAds.adsLayout)
        } else {
            binding.rlAds.adsLayout.visibility = View.GONE
        }
    }

    /**
     * Polling and a pending network registration stop before teardown, so no refresh touches the
     * views and no callback is registered afterwards.
     */
    override fun onDestroy() {
        // Runs before super.onDestroy, so no queued refresh or registration runs during teardown.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        cancelScanJob()
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is guarded.
        try {
            unregisterReceiver(wifiStateReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
