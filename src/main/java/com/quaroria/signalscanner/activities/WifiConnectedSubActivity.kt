/*
 * Shows details of one Wi-Fi scan result, picked by the "wifiSub" intent index, on a full-screen
 * page with a banner ad. Setup in onCreate registers a receiver for Wi-Fi state and connectivity
 * broadcasts, and its connected callback starts each data load. Each load runs a coroutine on the
 * IO dispatcher that reads the scan results, builds label/value rows and looks up the vendor over
 * HTTP. It then switches to the UI thread to set the toolbar title to the coloured SSID and attach
 * a new adapter. The disabled and disconnected callbacks hide the details and cancel the running
 * load, and onDestroy cancels it and unregisters the receiver.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.WifiCurrentAdapter
import listeners.AdLoadListener
import utils.AdManager
import app.databinding.WifiConnectedSubBinding
import receivers.WifiStateReceiver
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.datalayers.model.WifiCurrentDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class WifiConnectedSubActivity :
    BaseActivity<WifiConnectedSubBinding>(WifiConnectedSubBinding::inflate),
    AdLoadListener,
    View.OnClickListener {

    /**
     * Replaced with a new adapter on every load rather than updated.
     */
    private var adapter: WifiCurrentAdapter? = null
    private var wifiManager: WifiManager? = null
    /**
     * Written by the background coroutine and read on the UI thread for the toolbar title; a run
     * that finds no matching result leaves the previous value in place.
     */
    private var ssid: String? = null
    /**
     * Index into wifiManager.scanResults; when it is not below the list size, no rows are built.
     */
    private var subIndex: Int = 0

    /**
     * The scope has no job of its own; each load supplies a fresh SupervisorJob, so cancelling
     * wifiJob affects only that load.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var wifiJob: Job? = null

    /**
     * Swapped for each run's list on the UI thread, never filled in place.
     */
    private var dataList = ArrayList<WifiCurrentDataModel>()

    override fun getCallback(): AdLoadListener? = this

    override fun isFullScreen(): Boolean = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()

    }

    private fun init() {
        AdManager.showBanner(this, binding.adsBinding.adsLayout)
        // Read before registerWifiReceiver, because the receiver's connected callback may start a
        // load that reads subIndex.
        subIndex = intent.getIntExtra("wifiSub", 0)

        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager

        setWindowFullScreen(binding.toolbarBinding.toolbar)
        setupBackButton()
        setClickListeners()
        // No rows are loaded here directly; they arrive through the receiver's onWifiConnected
        // callback.
        registerWifiReceiver()

    }

    private fun setClickListeners() {
        binding.toolbarBinding.ivSettings.setOnClickListener(this)
    }

    // Looks up the vendor of a MAC address; returns a dash when reading the response fails.
    private fun fetchMacVendor(macAddress: String): String {
        // The MAC address is appended unchanged to the base URL; the call blocks, so it runs only
        // inside the IO coroutine.
        val url = URL(WifiConnectedActivity.macVendorUrl() + macAddress)
        val connection = url.openConnection() as HttpURLConnection
        return try {
            // Reading the stream sends the request; an HTTP error status throws an IOException,
            // which the catch turns into a dash.
            val inputStream = connection.inputStream
            if (inputStream != null) {
                // The whole response body is used as the vendor name.
                BufferedReader(InputStreamReader(inputStream)).use { it.readText() }
            } else {
                getString(R.string.dash)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            getString(R.string.dash)
        } finally {
            // Runs on every path, including success and both dash results.
            connection.disconnect()
        }
    }

    // Maps an RSSI value in dBm to a readable label.
    fun describeSignalStrength(rssi: Int): String {
        // Thresholds are checked from the highest down, so the first match wins: -65 fails -50 but
        // passes -70, giving "Good"; -100 gives "Very weak", -101 "Too low".
        return when {
            rssi >= -50 -> "Very Strong"
            rssi >= -70 -> "Good"
            rssi >= -80 -> "Low"
            rssi >= -100-> "Very weak"
            else -> "Too low"
        }
    }

    private fun setConnectedWifiManagerData() {
        // Without fine location the method returns before cancelling anything, so the last run and
        // its rows stay shown.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        // Cancels any earlier run first. A run already past its start keeps going, so each run
        // fills its own list, and only the UI thread puts it in dataList.
        wifiJob?.cancel()
        // A cancelled job cannot parent new coroutines, so every load needs a new one.
        wifiJob = SupervisorJob()
        // Collects the scan details in the background, then shows them on the UI thread.
        scope.launch(wifiJob ?: return) {
            val rows = ArrayList<WifiCurrentDataModel>()
            wifiManager?.let {
                val scanResults = it.scanResults
                @Suppress("DEPRECATION")
                if (scanResults != null && subIndex < scanResults.size) {
                    ssid = scanResults[subIndex].SSID.toString()
                    // wifiStandard exists only from API 30, so older devices get one row fewer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        rows.add(
                            WifiCurrentDataModel(
                                "Wi-Fi Standard",
                                scanResults[subIndex].wifiStandard.toString()
                            )
                        )
                    }
                    // For a level of -65 this joins "-65", the dBm unit and "Good", separated by
                    // the space string.
                    rows.add(
                        WifiCurrentDataModel(
                            "Signal Strength",
                            scanResults[subIndex].level.toString() + resources.getString(R.string.space) + resources.getString(
                                R.string.dBm
                            ) +
                                    resources.getString(R.string.space) + describeSignalStrength(scanResults[subIndex].level)
                        )
                    )
                    rows.add(
                        WifiCurrentDataModel(
                            "Mac Address",
                            "(" + scanResults[subIndex].BSSID + ")"
                        )
                    )

                    rows.add(
                        WifiCurrentDataModel(
                            "frequency",
                            scanResults[subIndex].frequency.toString() + resources.getString(R.string.mhz)
                        )
                    )

                    rows.add(
                        WifiCurrentDataModel(
                            "centerFreq0",
                            scanResults[subIndex].centerFreq0.toString() + resources.getString(R.string.mhz)
                        )
                    )

                    rows.add(
                        WifiCurrentDataModel(
                            "centerFreq1",
                            scanResults[subIndex].centerFreq1.toString() + resources.getString(R.string.mhz)
                        )
                    )

                    // Reports whether the access point answers 802.11mc round-trip-time ranging.
                    rows.add(
                        WifiCurrentDataModel(
                            "80211mcResponder",
                            scanResults[subIndex].is80211mcResponder().toString()
                        )
                    )

                    // Worked values: 2437 MHz gives (2437-2407)/5 = 6, 5180 MHz gives 36, 2484
                    // gives 14, and anything outside these bands, such as 6 GHz, gives -1.
                    rows.add(
                        WifiCurrentDataModel(
                            "Channel",
                            // The channel follows from the frequency, as on the connected screen.
                            when (val f = scanResults[subIndex].frequency) {
                                in 2412..2472 -> (f - 2407) / 5
                                2484 -> 14
                                in 5170..5825 -> (f - 5000) / 5
                                else -> -1
                            }.toString()
                        )
                    )

                    // Added last, and only when BSSID is non-null; the HTTP call holds up this
                    // coroutine, so every row appears together after it returns.
                    scanResults[subIndex]?.BSSID?.let { macAddress ->
                        val brandName = fetchMacVendor(macAddress)
                        rows.add(
                            WifiCurrentDataModel(
                                "BrandName",
                                brandName
                            )
                        )
                    }
                }
            }
            // The coroutine runs on an IO thread, and views may be touched only on the main
            // thread.
            runOnUiThread {
                dataList = rows
                val builder = SpannableStringBuilder()
                // With a null ssid the title is left unchanged.
                ssid?.let {
                    val ssidText = it
                    val ssidLength = ssidText.length

                    val ssidSpan = SpannableString(ssidText).apply {
                        // Colours the whole SSID, from index 0 to its length.
                        setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.theme_font)),
                            0, ssidLength,
                            0
                        )
                    }
                    builder.append(ssidSpan)
                    binding.toolbarBinding.tvToolbarTitle.setText(
                        builder,
                        TextView.BufferType.SPANNABLE
                    )
                }
                // A fresh adapter over dataList each run; the old one is dropped.
                adapter = WifiCurrentAdapter(this@WifiConnectedSubActivity, dataList)
                // Set before the adapter, so an empty row list shows the "no" text and the
                // empty-box icon.
                binding.currentWifiList.setEmptyData(
                    getString(R.string.no),
                    R.drawable.ic_empty_box,
                    false
                )
                binding.currentWifiList.setAdapter(adapter)
            }
        }
    }

    private fun refreshWifiData() {
        setConnectedWifiManagerData()
    }

    private fun cancelWifiJob() {
        // Only stops the load; rows already shown remain.
        wifiJob?.cancel()
    }

    private var wifiReceiver: WifiStateReceiver? = null

    private fun setupBackButton() {
        // The settings icon is reused as a back button, and onClick maps its id to back
        // navigation.
        binding.toolbarBinding.ivSettings.visibility = View.VISIBLE
        binding.toolbarBinding.ivSettings.setImageResource(R.drawable.ic_back)
    }

    private fun registerWifiReceiver() {

        // Disabled and disconnected behave the same; connected shows the details again and
        // reloads, cancelling any earlier load if it fires more than once.
        wifiReceiver = WifiStateReceiver(
            onWifiDisabled = {
                binding.mainLinearLayout.visibility = View.GONE
                binding.noWifiLayout.visibility = View.VISIBLE
                cancelWifiJob()
            },
            onWifiConnected = {
                binding.mainLinearLayout.visibility = View.VISIBLE
                binding.noWifiLayout.visibility = View.GONE
                refreshWifiData()
            },

            onWifiDisconnected = {
                binding.mainLinearLayout.visibility = View.GONE
                binding.noWifiLayout.visibility = View.VISIBLE
                cancelWifiJob()
            },

        )

        // Which broadcast maps to which callback is decided inside WifiStateReceiver.
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            @Suppress("DEPRECATION")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // Registered once from onCreate and unregistered in onDestroy, so it listens for the
        // activity's whole life.
        registerReceiver(wifiReceiver, filter)
    }

    /**
     * Ad load callback: shows the banner again when ads are enabled, otherwise hides the ad area.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.showBanner(this, binding.adsBinding.adsLayout)
        } else {
            binding.adsBinding.adsLayout.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelWifiJob()
        // unregisterReceiver throws when the receiver is not registered, which the catch absorbs.
        try {
            unregisterReceiver(wifiReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSettings -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
