/*
 * Shows the details of the Wi-Fi network the device is connected to, plus a horizontal list of
 * nearby scan results. A WifiStateReceiver registered in init reacts to Wi-Fi state and
 * connectivity broadcasts. On connect, startNetworkMonitoring either registers a Wi-Fi network
 * callback (Android S and later), whose capability changes feed applyWifiInfo, or reads
 * WifiManager's connection and DHCP info once. applyWifiInfo cancels the previous update, builds
 * fresh rows on an IO coroutine (including a blocking HTTP vendor lookup) and publishes them on
 * the UI thread only if its job is still active. Disable and disconnect broadcasts cancel that
 * job, and onDestroy also unregisters the callback and the receiver.
 */
package com.quaroria.signalscanner.activities

import app.adapter.WifiCurrentAdapter
import app.adapter.WifiScanAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.format.Formatter
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaroria.signalscanner.R
import app.databinding.WifiConnectedBinding
import com.quaroria.signalscanner.datalayers.model.WifiCurrentDataModel
import com.quaroria.signalscanner.datalayers.model.WifiDataModel
import com.quaroria.signalscanner.utils.WrapContentLinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import listeners.AdLoadListener
import listeners.DeviceClickListener
import receivers.WifiStateReceiver
import utils.ActivityRequestCodes
import utils.AdManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class WifiConnectedActivity :BaseActivity<WifiConnectedBinding>(WifiConnectedBinding::inflate),AdLoadListener,
View.OnClickListener,DeviceClickListener {
    /**
     * Last published rows for the connected network; replaced wholesale on the UI thread, never
     * mutated by a running update.
     */
    private var currentList: ArrayList<WifiCurrentDataModel> = ArrayList()
    /**
     * Last published nearby scan rows; each update starts from a copy of it, so the previous list
     * is shown again when a scan yields no results.
     */
    private var nearbyList: ArrayList<WifiDataModel> = ArrayList()
    private var nearbyAdapter: WifiScanAdapter? = null
    private var currentAdapter: WifiCurrentAdapter? = null
    private var wifiManager: WifiManager? = null
    /**
     * Read in onBackAction to choose between finishing with an interstitial or only setting the
     * result.
     */
    private var adShown:Boolean?=true
    private var wifiReceiver: WifiStateReceiver? = null
    /**
     * Parent job of the most recent update; cancelling it makes that update's pending UI step
     * return without touching the views.
     */
    private var scanJob: Job? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Each update is launched with its own SupervisorJob, so it is cancelled through scanJob
     * rather than through this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)



    // Converts a Wi-Fi frequency in MHz to its channel number, or -1 if it is outside the known bands.
    private fun channelForFrequency(frequency: Int): Int {
        return when {
            // 2.4 GHz band in 5 MHz steps, e.g. 2437 gives (2437 - 2407) / 5 = 6 and 2472 gives
            // 13.
            frequency in 2412..2472 -> (frequency - 2407) / 5
            // Channel 14 sits off the 5 MHz grid, so it is matched exactly.
            frequency == 2484 -> 14
            // 5 GHz band, e.g. 5180 gives (5180 - 5000) / 5 = 36 and 5825 gives 165.
            frequency in 5170..5825 -> (frequency - 5000) / 5
            else -> -1
        }
    }

    /**
     * Appends the MAC to macVendorUrl() and returns the whole response body as the vendor name.
     * This blocks on network I/O, so it is only called from the IO coroutine. An IOException,
     * which HttpURLConnection also raises for error statuses, yields null, and the BrandName row
     * is then left out.
     */
    private fun lookupVendorName(macAddress: String): String? {
        val url = URL(macVendorUrl() + macAddress)
        val connection = url.openConnection() as HttpURLConnection
        return try {
            val inputStream: InputStream? = connection.inputStream
            if (inputStream != null) {
                val reader = BufferedReader(InputStreamReader(inputStream))
                reader.use { it.readText() }
            } else {
                // A null stream yields the dash text, which is then shown as the brand.
                getString(R.string.dash)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            // Runs on success and on failure alike, so the connection is always released.
            connection.disconnect()
        }
    }


    private fun createNetworkCallback() =
        object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // The request is for TRANSPORT_WIFI, so transportInfo is a WifiInfo. Every
                // capability change, such as a signal change, rebuilds the whole screen, with no
                // DHCP rows on this path.
                val wifiInfo = networkCapabilities.transportInfo as WifiInfo?
                applyWifiInfo(wifiInfo)
            }

            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties,
            ) {
                // Link changes do not trigger a rebuild; the gateway is read from the active
                // network's link properties during each update instead.
                super.onLinkPropertiesChanged(network, linkProperties)
            }
        }

    /**
     * Without fine location permission this returns before any work, leaving the loading animation
     * from startNetworkMonitoring on screen. Only the legacy path passes dhcpInfo.
     */
    private fun applyWifiInfo(wifiInfo: WifiInfo?, dhcpInfo: DhcpInfo? = null) {

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

        // Scan results are taken once on the calling thread, so the rows and the BSSID match below
        // use the same snapshot.
        val results = wifiManager?.scanResults
        // The old job is cancelled before scanJob is replaced, so an earlier update still in
        // flight finds its job inactive and skips its UI step.
        scanJob?.cancel()
        val updateJob = SupervisorJob()
        scanJob = updateJob

        scope.launch(updateJob) {
            // -------- Background work --------
            // Each update fills lists of its own, which only the UI thread hands to the adapters,
            // so an update still going never changes the rows of a later one or those on screen.
            val currentList = ArrayList<WifiCurrentDataModel>()
            val nearbyList = ArrayList(this@WifiConnectedActivity.nearbyList)
            // A null wifiInfo stringifies to "null", which this rejects. The connected-network
            // rows are then skipped, but DHCP rows and the nearby list are still built.
            if (wifiInfo?.ssid.toString().isNotEmpty() &&
                !wifiInfo?.ssid.toString().isBlank() &&
                !wifiInfo?.ssid.toString().equals("null", ignoreCase = true)
            ) {
                var gateway: String? = null
                val connectivityManager =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val linkProperties: LinkProperties? =
                    connectivityManager.getLinkProperties(activeNetwork)
                // One entry per default route, joined with ", ", with "N/A" for a default route
                // that has no gateway.
                linkProperties?.routes?.let { routes ->
                    gateway =
                        routes.filter { it.isDefaultRoute }.joinToString { route ->
                            route.gateway?.hostAddress ?: "N/A"
                        }
                }
                // The signal row comes from the scan result of the connected access point, matched
                // by BSSID; it is left out when the scan does not hold that access point.
                val connectedResult = results?.firstOrNull { it.BSSID == wifiInfo?.bssid }
                if (connectedResult != null) {

                    val signalLevel = connectedResult.level
                    // For example, a level of -65 dBm becomes "Good".
                    val signalStrength = getSignalStrengthLabel(signalLevel)
                    currentList.add(WifiCurrentDataModel("Signal Strength", signalStrength))
                }
                currentList.add(WifiCurrentDataModel("GateWay", gateway.toString()))
                currentList.add(
                    WifiCurrentDataModel("MAC Address", wifiInfo?.bssid.toString())
                )

                currentList.add(
                    WifiCurrentDataModel(
                        "frequency",
                        wifiInfo?.frequency.toString() + resources.getString(R.string.mhz)
                    )
                )
                currentList.add(
                    WifiCurrentDataModel("Hide SSID", wifiInfo?.hiddenSSID.toString())
                )

                // For example, 5180 MHz yields "36", and a frequency outside the known bands
                // yields "-1".
                val channel = wifiInfo?.frequency?.let { channelForFrequency(it).toString() }

                currentList.add(
                    WifiCurrentDataModel(
                        "Channel",
                        channel
                    )
                )

                // txLinkSpeedMbps exists only from API 29, so older devices get no Link Speed row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    currentList.add(
                        WifiCurrentDataModel(
                            "Link Speed",
                            wifiInfo?.txLinkSpeedMbps.toString() + resources.getString(R.string.mbps)
                        )
                    )
                }
                // maxSupportedTxLinkSpeedMbps exists only from API 30.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    currentList.add(
                        WifiCurrentDataModel(
                            "Max Speed",
                            wifiInfo?.maxSupportedTxLinkSpeedMbps.toString() + resources.getString(
                                R.string.mbps
                            )
                        )
                    )
                }
                currentList.add(
                    WifiCurrentDataModel("Network Id", wifiInfo?.networkId.toString())
                )
                // The blocking HTTP lookup runs last on the IO thread, so the UI step waits for
                // it; a null result drops the row.
                val vendorName = wifiInfo?.bssid?.let { lookupVendorName(it) }
                if (vendorName != null) {
                    currentList.add(
                        WifiCurrentDataModel("BrandName", vendorName)
                    )
                }
            }
            // Appends the six DHCP rows, which are present only when this update came from the
            // legacy path.
            addDhcpDetails(currentList, dhcpInfo)

            // A non-null scan rebuilds the list from scratch; an empty scan gives an empty list
            // and the empty view.
            if (results != null) {
                nearbyList.clear()
                for (scanResult in results) {
                    nearbyList.add(
                        WifiDataModel(ActivityRequestCodes.wifiConnectedViewType(),scanResult)
                    )
                }
            }

            // -------- UI Thread Update --------
            runOnUiThread(Runnable {
                // A later update has cancelled this one, or Wi-Fi went off or disconnected.
                if (!updateJob.isActive) return@Runnable
                // Publishing happens only here on the UI thread, after the active check, so the
                // fields always match what the adapters show.
                this@WifiConnectedActivity.currentList = currentList
                this@WifiConnectedActivity.nearbyList = nearbyList

                val ssidText = SpannableStringBuilder()

                // Builds the label as the "connected" text in theme_wifi colour, followed by the
                // SSID in theme_font colour.
                val spannable = SpannableString(resources.getString(R.string.connected))

                spannable.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.theme_wifi)),
                    0,
                    resources.getString(R.string.connected).length,
                    0
                )

                ssidText.append(spannable)
                // WifiInfo wraps UTF-8 SSIDs in double quotes, which are stripped for display.
                val ssid = wifiInfo?.ssid?.trim().toString().removeSurrounding("\"")

                val ssidSpannable = SpannableString(ssid)

                ssidSpannable.setSpan(
                    ForegroundColorSpan(
                        resources.getColor(R.color.theme_font)
                    ),
                    0,
                    ssid.length,
                    0
                )
                ssidText.append(ssidSpannable)

                binding.connectedNameText.setText(ssidText, TextView.BufferType.SPANNABLE)

                // Fresh adapters and layout managers are set on every update instead of notifying
                // the existing ones.
                nearbyAdapter = WifiScanAdapter(this@WifiConnectedActivity, nearbyList, this@WifiConnectedActivity, 0)
                binding.wifiList.layoutManager =
                    WrapContentLinearLayoutManager(this@WifiConnectedActivity, LinearLayoutManager.HORIZONTAL, false)
                binding.wifiList.setEmptyData(getString(R.string.no), R.drawable.ic_empty_box, false)
                binding.wifiList.adapter = nearbyAdapter

                currentAdapter = WifiCurrentAdapter(this@WifiConnectedActivity, currentList)
                binding.currentWifiList.layoutManager =
                    WrapContentLinearLayoutManager(this@WifiConnectedActivity, LinearLayoutManager.VERTICAL, false)
                binding.currentWifiList.setEmptyData(
                    getString(R.string.no),
                    R.drawable.ic_empty_box,
                    false
                )
                binding.currentWifiList.adapter = currentAdapter

                // Replaces the loading animation that startNetworkMonitoring showed.
                binding.wifiAnimation.visibility = View.GONE
                binding.connectedLayout.visibility = View.VISIBLE
            })
        }
    }

    /**
     * Hides the connected layout and shows the animation until an update publishes, then starts
     * either the callback or the one-off legacy read.
     */
    private fun startNetworkMonitoring() {
        binding.connectedLayout.visibility =View.GONE
        binding.wifiAnimation.visibility =View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Each connect broadcast replaces the callback instead of adding one more.
            networkCallback?.let { cm.unregisterNetworkCallback(it) }
            cm.registerNetworkCallback(
                NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
                createNetworkCallback().also { networkCallback = it }
            )
        } else {
                // Below S this reads the state once per connect broadcast; later changes arrive
                // only with the next broadcast.
                readLegacyWifiState(this)

        }
    }

    /**
     * A null dhcpInfo adds nothing. Otherwise it appends six rows in this order, with addresses
     * rendered by Formatter.formatIpAddress from DhcpInfo's packed integer form.
     */
    private fun addDhcpDetails(currentList: ArrayList<WifiCurrentDataModel>, dhcpInfo: DhcpInfo?) {
        dhcpInfo?.let { currentList.add(
            WifiCurrentDataModel("gateway", Formatter.formatIpAddress(it.gateway))
        ) }

        dhcpInfo?.let { currentList.add(
            WifiCurrentDataModel("dns1", Formatter.formatIpAddress(it.dns1))
        ) }

        dhcpInfo?.let { currentList.add(
            WifiCurrentDataModel("dns2", Formatter.formatIpAddress(it.dns2))
        ) }

        dhcpInfo?.let { currentList.add(
            WifiCurrentDataModel("leaseDuration", it.leaseDuration.toString())
        ) }

        dhcpInfo?.let { currentList.add(
            WifiCurrentDataModel("netmask", Formatter.formatIpAddress(it.netmask))
        ) }

        dhcpInfo?.let { currentList.add(
            WifiCurrentDataModel("serverAddress", Formatter.formatIpAddress(it.serverAddress))
        ) }
    }

    /**
     * Bounds are inclusive: -50 and above is "Very Strong", -51 to -70 "Good", -71 to -80 "Low",
     * -81 to -100 "Very weak", and anything lower "Too low".
     */
    fun getSignalStrengthLabel(rssi: Int): String {
        return when {
            rssi >= -50 -> "Very Strong"
            rssi >= -70 -> "Good"
            rssi >= -80 -> "Low"
            rssi >= -100 -> "Very weak"
            else -> "Too low"
        }
    }

    /**
     * Uses WifiManager's dhcpInfo and connectionInfo, the path taken below Android S.
     */
    private fun readLegacyWifiState(context: Context) {
        val wm = context.getSystemService(WIFI_SERVICE) as WifiManager
        val dhcpInfo = wm.dhcpInfo
        val wifiInfo = wm.connectionInfo
        applyWifiInfo(wifiInfo, dhcpInfo)
    }



    /**
     * wifiManager is assigned before the receiver is registered, since the receiver's connect path
     * leads to applyWifiInfo, which reads scan results from it.
     */
    private fun init() {
        AdManager.initialize(this)
        AdManager.showBanner(this, binding.adsBinding.adsLayout)
        wifiManager =applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        setWindowFullScreen(binding.toolbarBinding.toolbar)
        setupToolbar()
        bindClickListeners()
        registerWifiReceiver()
    }

    private fun registerWifiReceiver() {
        // The disabled and disconnected handlers both show the no-Wi-Fi layout and cancel the
        // running update, so a late result cannot reveal the connected layout afterwards.
        wifiReceiver = WifiStateReceiver(
            onWifiDisabled = {
                binding.wifiAnimation.visibility = View.GONE
                binding.scrollView.visibility = View.GONE
                binding.noWifiLayout.visibility = View.VISIBLE
                cancelConnectionJob()
            },
            onWifiConnected = {
                binding.wifiAnimation.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                binding.noWifiLayout.visibility = View.GONE
                startNetworkMonitoring()
            },
            onWifiDisconnected = {
                binding.wifiAnimation.visibility = View.GONE
                binding.scrollView.visibility = View.GONE
                binding.noWifiLayout.visibility = View.VISIBLE
                cancelConnectionJob()
            }
        )

        // Wi-Fi on/off changes and connectivity changes are both delivered to the one receiver.
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }

        registerReceiver(wifiReceiver, filter)
    }

    /**
     * Cancels only the update job; the network callback stays registered until onDestroy.
     */
    private fun cancelConnectionJob() {
        scanJob?.cancel()
    }

    private fun setupToolbar() {
        binding.toolbarBinding.ivSettings.visibility = View.VISIBLE
        binding.toolbarBinding.tvToolbarTitle.text = getString(R.string.connected_wifi_full)
        binding.toolbarBinding.ivSettings.setImageResource(R.drawable.ic_back)
    }

    private fun bindClickListeners() {
        binding.toolbarBinding.ivSettings.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getCallback(): AdLoadListener? {
        return this
    }

    /**
     * With adShown true, this returns isAdShow=false, finishes and shows an interstitial.
     * Otherwise it only sets isAdShow=true as the result and stays open. It always reports the
     * back action as handled.
     */
    override fun onBackAction(): Boolean {
        if (adShown == true) {
            val returnIntent = Intent()
            returnIntent.putExtra("isAdShow", false)
            setResult(RESULT_OK, returnIntent)
            finish()
            AdManager.showInterstitial(this)
        }else {
            val returnIntent = Intent()
            returnIntent.putExtra("isAdShow", true)
            setResult(RESULT_OK, returnIntent)
        }
        return true
    }

    /**
     * Opens the detail screen with the clicked nearby-list position under the "wifiSub" extra.
     */
    override fun onItemClick(position: Int) {
        val intent =Intent(this, WifiConnectedSubActivity::class.java)
        intent.putExtra("wifiSub",position)
        launch(intent)
    }

    /**
     * The toolbar icon goes through the back dispatcher, the same path as the system back gesture.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivSettings->{
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Once ads have loaded, either shows the banner or hides its container when ads are disabled.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.initialize(this)
            AdManager.showBanner(this, binding.adsBinding.adsLayout)
        } else {
            binding.adsBinding.adsLayout.visibility = View.GONE
        }
    }

    /**
     * Cancels any pending update, then unregisters the network callback, which is set only on
     * Android S and later.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelConnectionJob()
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the failure is caught and logged.
        try {
            unregisterReceiver(wifiReceiver)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * lookupVendorName appends the MAC directly to this value, so the base address must end with
     * its separator, as the default does.
     */
    companion object {
        /**
         * Base address of the MAC vendor lookup, read by this screen and WifiConnectedSubActivity.
         * A run points it at the local stand-in (stubs/macvendors) with -Dmacvendors.url=...
         */
        fun macVendorUrl(): String = System.getProperty("macvendors.url", "https://api.macvendors.com/")
    }
}
