/*
 * Scans the phone's current Wi-Fi subnet for reachable hosts and lists them with counts of known
 * and unknown devices. A Wi-Fi state receiver starts a sweep on connect and clears the screen on
 * disable or disconnect, and the refresh button clears the rows and starts a new sweep. Each sweep
 * runs on an IO coroutine: it reads the neighbour table once through the `ip neighbor` command,
 * then probes host indexes 0 to 255, resolving a name and MAC for each reachable host and posting
 * list and counter updates back to the main thread. deviceList feeds the counters while the
 * adapter holds the visible rows, and refreshJob lets a new sweep or a state change stop the
 * running one.
 */
package com.quaroria.signalscanner.activities

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.WifiDeviceAdapter

import com.quaroria.signalscanner.R
import app.databinding.TerminalDetectionBinding
import com.quaroria.signalscanner.datalayers.model.WifiDeviceModel
import com.quaroria.signalscanner.utils.WrapContentLinearLayoutManager

import utils.AdManager
import utils.AppUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import java.util.regex.Pattern

import listeners.AdLoadListener

import network.IpToDeviceNameResolver

import receivers.WifiStateReceiver

/**
 * Screen that runs the subnet sweep, also acting as its own click listener and ad-load listener.
 */
class WifiTerminalDetectionActivity : BaseActivity<TerminalDetectionBinding>(ActivityWifiTerminalDetectionInflater), AdLoadListener, View.OnClickListener {

    /**
     * Job of the sweep in progress; it is cancelled and replaced whenever a new sweep starts, so
     * at most one loop keeps probing, though a probe already running still finishes.
     */
    private var refreshJob: Job? = null
    private var wifiManager: WifiManager?=null
    /**
     * Written on the IO thread by findDeviceByHostIndex, which gives each reachable host a fresh
     * instance.
     */
    private var currentDevice: WifiDeviceModel = WifiDeviceModel()
    private lateinit var deviceAdapter: WifiDeviceAdapter
    private var wifiStateReceiver: WifiStateReceiver? = null
    /**
     * Used only to compute the total, known and unknown counters; the adapter keeps its own copy
     * of the rows.
     */
    private val deviceList = mutableListOf<WifiDeviceModel>()
    private var isAdShow = true

    /**
     * Sweeps run here so the blocking reachability probes and the shell command stay off the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var connectedSSID: String=""

    /**
     * The receiver is registered last because its callbacks use deviceAdapter and wifiManager, so
     * both must already exist when the first broadcast arrives.
     */
    private fun init() {
        AdManager.initialize(this)
        AdManager.showBanner(this, binding.rlAds.adsLayout)
        wifiManager= applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val view = binding.tbMain.toolbar
        setWindowFullScreen(view)
        setupToolbar()
        onClickListener()
        initAdapter()
        registerWifiReceiver()
    }

    /**
     * Uses find(), so the pattern may appear anywhere and in any case; for example "Pixel-phone"
     * matches "Phone".
     */
    private fun matchesPattern(input: String, regex: String): Boolean =
        Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(input).find()

    private fun onClickListener() {
        binding.tbMain.ivSettings.setOnClickListener(this)
        binding.tbMain.tvRefresh.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // This button shows a back icon (see setupToolbar), so it acts as back.
            R.id.ivSettings->{
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.tvRefresh->{
                refresh(true)
            }
        }
    }

    /**
     * Returns a new model for a reachable host, or null for the phone itself or an unreachable
     * address.
     */
    private fun findDeviceByHostIndex(hostIndex: Int): WifiDeviceModel? {
        val ipAddress = wifiManager?.connectionInfo?.ipAddress
        val ip = InetAddress.getByAddress(
            ipAddress?.let {
                ByteBuffer.allocate(4).order(
                    ByteOrder.LITTLE_ENDIAN
                ).putInt(it).array()
            }
        ).hostAddress!!
        val lastDot = ip.lastIndexOf(".")
        val subnetPrefix = ip.substring(0, lastDot + 1)
        val targetIP = subnetPrefix + hostIndex

        // The device itself is not listed
        if (getLocalIpAddress().equals(targetIP, ignoreCase = true)) {
            return null
        }
        val targetAddress = InetAddress.getByName(targetIP)
        // Blocks for up to 100 ms per host, so a sweep of 256 silent hosts takes about 25.6 s
        // before name lookups are counted.
        if (targetAddress.isReachable(100)) {
            val resolver = IpToDeviceNameResolver(targetIP)
            val name: String = resolver.ipAddressToDeviceName
            currentDevice = WifiDeviceModel()
            currentDevice.ipAddress=targetIP
            // Comes from the neighbour table read at the start of the sweep; a host with no entry
            // gets the fallback value from lookupMacAddress.
            val macAddress = lookupMacAddress(targetIP)
            currentDevice.macAddress=macAddress
            if (name.isEmpty()) {
                currentDevice.deviceName=getString(R.string.unknown_device_only)
                currentDevice.isUnknownDevice=true
            } else {
                currentDevice.deviceName=name
                currentDevice.isUnknownDevice=false
            }
            // Newest first, matching the scroll to position 0 after each add. Added on the main
            // thread, where the counters read the list.
            val device = currentDevice
            runOnUiThread { deviceList.add(0, device) }
            // Icon choice uses the name and MAC just set, so it must come after them.
            currentDevice.imgDrawable=getDeviceIcon(currentDevice,this)
            return currentDevice
        }

        return null
    }

    /**
     * The refresh button passes true to drop the shown rows, while a Wi-Fi connect passes false
     * and keeps them.
     */
    private fun refresh(isRefresh:Boolean){
        if(isRefresh){
            deviceAdapter.clear()
        }
        deviceList.clear()
        updateConnectedInfo()
        binding.llNoWifiEnable.visibility = View.GONE
        binding.llMainTerminalView.visibility = View.VISIBLE
    }


    private fun updateConnectedInfo() {
        binding.tbMain.tvRefresh.visibility=View.GONE
        binding.ivIconWifi.visibility=View.INVISIBLE
        binding.lottieAnimationViewWifi.visibility=View.VISIBLE
        // WifiInfo returns the SSID wrapped in double quotes when it decodes as UTF-8, so the
        // quotes are stripped for display.
        binding.tvWifiName.text = wifiManager?.connectionInfo?.ssid?.trim().toString().removeSurrounding("\"")
        // Stops the previous sweep before starting one with a new Job, so two loops never write
        // the same list.
        refreshJob?.cancel()
        val job = Job()
        refreshJob = job
        scope.launch(job) {
            connectedSSID = wifiManager?.connectionInfo?.ssid.toString()
            // When the SSID read matches the unknown-SSID string, the name is taken from the
            // active network's extra info.
            if (connectedSSID.equals(getString(R.string.unknownssid), ignoreCase = true)) {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectedSSID = connectivityManager.activeNetworkInfo!!.extraInfo
            }
            // Loaded once per sweep, so lookupMacAddress sees only neighbours already known at
            // this point.
            loadArpTable()
            // Probe every host of the local /24 subnet
            for (i in 0..255) {
                // Cancellation is checked once per host, between probes.
                if (!job.isActive) return@launch
                val deviceData = findDeviceByHostIndex(i)
                // Runs for every index, even without a device, so the counters refresh throughout
                // the sweep; it is posted from the same thread after the add in
                // findDeviceByHostIndex, so the new device is already counted.
                runOnUiThread {
                    val builder = SpannableStringBuilder()
                    val countSpan = SpannableString(deviceList.size.toString())
                    // The colour covers only the count digits; a count of 12 colours characters 0
                    // to 2.
                    countSpan.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.theme_wifi)), 0,
                        deviceList.size.toString().length,
                        0
                    )
                    builder.append(countSpan)
                    val labelSpan = SpannableString(
                        resources.getString(R.string.space) + resources.getString(R.string.device_are_using_this_wifi)
                    )
                    labelSpan.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.theme_font)),
                        0,
                        labelSpan.toString().length,
                        0
                    )
                    builder.append(labelSpan)
                    binding.tvTotalDevice.setText(builder, TextView.BufferType.SPANNABLE)
                    binding.tvUnknownDevice.text = deviceList.count { it.isUnknownDevice }.toString()+resources.getString(R.string.space)+resources.getString(R.string.unknown_device)
                    binding.tvKnownDevice.text = deviceList.count { !it.isUnknownDevice }.toString()+resources.getString(R.string.space)+resources.getString(R.string.known_device)
                    // Only reachable hosts add a row; since rows are inserted at the top, the list
                    // scrolls to position 0 to show the newest.
                    deviceData?.let {
                        deviceAdapter.addDevice(it)
                        binding.rvTerminalWifiDetails.post {
                            // The scroll is posted and may run later, so it happens only while
                            // AppUtils reports the activity as active.
                            if(AppUtils.isActivityActive(this@WifiTerminalDetectionActivity,this@WifiTerminalDetectionActivity)){
                                binding.rvTerminalWifiDetails.smoothScrollToPosition(0)
                            }
                        }
                    }
                    // The last index restores the Wi-Fi icon and refresh button; a cancelled sweep
                    // never reaches this block.
                    if (i == 255) {
                        binding.ivIconWifi.visibility=View.VISIBLE
                        binding.lottieAnimationViewWifi.visibility=View.INVISIBLE
                        binding.tbMain.tvRefresh.visibility=View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Filled by loadArpTable and read by lookupMacAddress during the same sweep.
     */
    private var neighborList = mutableListOf<WifiDeviceModel>()

    /**
     * Scans every neighbour, so when an IP appears more than once the last entry wins.
     */
    private fun lookupMacAddress(ip: String): String {
        var foundMac="00:00:00:00:00:00"
        for (neighbor in neighborList) {
            if (neighbor.ipAddress==ip) {
                foundMac=neighbor.macAddress.toString()
            }
        }
        return foundMac
    }

    // Reads the IPv4 entries of the neighbour (ARP) table
    private fun loadArpTable() {
        neighborList.clear()
        try {
            // Waits for the command to exit before reading; a non-zero exit leaves neighborList
            // empty, so every host gets the fallback MAC.
            val process = Runtime.getRuntime().exec("ip neighbor")
            process.waitFor()
            if (process.exitValue() != 0) {
                return
            }
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            while ((bufferedReader.readLine().also { line = it }) != null) {
                // The IP is the text before the first space; a line without a space makes indexOf
                // return -1, the substring throws, and the catch below ends the read.
                val ip = line!!.substring(0, line!!.indexOf(" "))
                val matcher =
                    Pattern.compile("((([0-9,A-F,a-f]{1,2}:){1,5})[0-9,A-F,a-f]{1,2})").matcher(
                        line
                    )
                if (matcher.find()) {
                    val rawMac = matcher.group(1)
                    // A match equal to the unknown-SSID string is skipped.
                    if (rawMac == null ||
                        rawMac.equals(getString(R.string.unknownssid), ignoreCase = true)
                    ) continue
                    val model = WifiDeviceModel()
                    val mac = rawMac.uppercase(Locale.US)
                    model.macAddress=mac
                    model.ipAddress=ip
                    val address = InetAddress.getByName(ip)
                    // The neighbour table also lists IPv6 entries; only IPv4 ones are kept,
                    // matching the IPv4 sweep.
                    if (address is Inet4Address) {
                        neighborList.add(model)
                    }
                }
            }
            bufferedReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getWifiManager(context: Context): WifiManager {
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    private fun initAdapter() {
        deviceList.clear()
        binding.rvTerminalWifiDetails.layoutManager =
            WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty and is filled one device at a time by the sweep.
        deviceAdapter = WifiDeviceAdapter(this, ArrayList())
        binding.rvTerminalWifiDetails.layoutManager=WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvTerminalWifiDetails.setEmptyData(
            getString(R.string.no),
            R.drawable.ic_empty_box,
            false
        )
        binding.rvTerminalWifiDetails.adapter = deviceAdapter
    }

    private fun cancelRefreshJob() {
        refreshJob?.cancel()
    }

    private fun setupToolbar() {
        binding.tbMain.ivSettings.visibility = View.VISIBLE
        binding.tbMain.tvToolbarTitle.text = getString(R.string.connected_devices_full)
        binding.tbMain.ivSettings.setImageResource(R.drawable.ic_back)
    }

    /**
     * Cancelling stops further probes; unregistering sits in a try because it throws if the
     * receiver was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelRefreshJob()
        try {
            unregisterReceiver(wifiStateReceiver)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerWifiReceiver() {
        // Disabled and disconnected are handled the same way: clear the lists, stop the sweep and
        // show the no-Wi-Fi panel. Connecting starts a sweep without clearing the shown list.
        wifiStateReceiver = WifiStateReceiver(
            onWifiDisabled = {
                binding.tbMain.tvRefresh.visibility=View.GONE
                deviceAdapter.clear()
                deviceList.clear()
                cancelRefreshJob()
                binding.llNoWifiEnable.visibility = View.VISIBLE
                binding.llMainTerminalView.visibility = View.GONE
            },
            onWifiConnected = {
                refresh(false)
            },
            onWifiDisconnected = {
                binding.tbMain.tvRefresh.visibility=View.GONE
                deviceAdapter.clear()
                deviceList.clear()
                cancelRefreshJob()
                binding.llNoWifiEnable.visibility = View.VISIBLE
                binding.llMainTerminalView.visibility = View.GONE
            }
        )
        // WifiStateReceiver maps these two broadcasts to the disabled, connected and disconnected
        // callbacks above.
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        registerReceiver(wifiStateReceiver, filter)
    }

    override fun getCallback(): AdLoadListener? = this
    /**
     * Ad-load callback: shows the banner when ads are enabled and hides the ad area otherwise.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.initialize(this)
            AdManager.showBanner(this, binding.rlAds.adsLayout)
        } else {
            binding.rlAds.adsLayout.visibility = View.GONE
        }
    }
    override fun onAdFailed(code: Int) {}

    /**
     * With isAdShow true, it returns isAdShow=false to the caller, finishes and then shows an
     * interstitial; otherwise it only sets a result with isAdShow=true and does not finish. Both
     * paths return true.
     */
    override fun onBackAction(): Boolean {
        if (isAdShow) {
            val intent = Intent()
            intent.putExtra("isAdShow", false)
            setResult(RESULT_OK, intent)
            finish()
            AdManager.showInterstitial(this)
        } else {
            val intent = Intent()
            intent.putExtra("isAdShow", true)
            setResult(RESULT_OK, intent)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Checks run in a fixed order and the first hit wins: null model, the phone's own MAC,
     * keywords in the manufacture text, then patterns in the name. Manufacture checks match only
     * the two spellings listed, so "Mobile" does not match while "MOBILE" does. For a model with
     * no manufacture named "ThinkPad-X1", the name checks pick the computer icon, and
     * "Kitchen-iPad" gets the phone icon.
     */
    fun getDeviceIcon(model: WifiDeviceModel?, context: Context): Int {
        if (model == null) {
            return R.drawable.ic_wifi_unknown
        }
        if (getMacAddress(context).equals(model.macAddress, ignoreCase = true)) {
            return R.drawable.ic_wifi_mobile_phone
        }
        val manufacture = model.manufacture
        if (!TextUtils.isEmpty(manufacture)) {
            if (manufacture.contains("Router") || manufacture.contains("ROUTER")) {
                return R.drawable.ic_wifi_router
            }
            if (manufacture.contains("Computer") || manufacture.contains("COMPUTER")) {
                return R.drawable.ic_wifi_vector
            }
            if (manufacture.contains("MOBILE") || manufacture.contains("mobile")) {
                return R.drawable.ic_wifi_mobile_phone
            }
            if (manufacture.contains("HEADPHONE") || manufacture.contains("headphone")) {
                return R.drawable.ic_wifi_headphone
            }
            if (manufacture.contains("WATCH") || manufacture.contains("watch")) {
                return R.drawable.ic_wifi_watch
            }
            if (manufacture.contains("WEBSITE") || manufacture.contains("website")) {
                return R.drawable.ic_wifi_website
            }
            if (manufacture.contains("SPEAKER") || manufacture.contains("speaker")) {
                return R.drawable.ic_wifi_speaker
            }
            if (manufacture.contains("BUDS") || manufacture.contains("buds")) {
                return R.drawable.ic_wifi_buds
            }
        }
        val deviceName = model.deviceName
        // A model with neither a manufacture keyword nor a name gets the website icon, the same as
        // the final default.
        if (TextUtils.isEmpty(deviceName)) {
            return R.drawable.ic_wifi_website
        }
        if (matchesPattern(deviceName, "Mac") || matchesPattern(deviceName, "PC") || matchesPattern(deviceName, "ThinkPad")) {
            return R.drawable.ic_wifi_vector
        }
        return if (matchesPattern(deviceName, "Phone") || matchesPattern(deviceName, "shouji") ||
            matchesPattern(deviceName, "android") || matchesPattern(deviceName, "iPad") ||
            matchesPattern(deviceName, "\u5e73\u677f")
        ) R.drawable.ic_wifi_mobile_phone else R.drawable.ic_wifi_website
    }

    /**
     * Reads the MAC the platform reports for this phone's Wi-Fi connection, used to recognise its
     * own entry.
     */
    fun getMacAddress(context: Context): String {
        return getWifiInfo(context).macAddress
    }

    /**
     * Uses the application context through getWifiManager.
     */
    fun getWifiInfo(context: Context): WifiInfo {
        return getWifiManager(context).connectionInfo!!
    }

    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback 4-byte address,
     * which may belong to an interface other than Wi-Fi; "Unknown" when none exists.
     */
    @Throws(SocketException::class)
    fun getLocalIpAddress(): String {
        val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        for (intf in Collections.list(interfaces)) {
            val enumIpAddress: Enumeration<InetAddress> = intf.getInetAddresses()
            for (inetAddress in Collections.list(enumIpAddress)) {
                if (!inetAddress.isLoopbackAddress && inetAddress.address.size == 4) {
                    return inetAddress.hostAddress
                }
            }
        }
        return "Unknown"
    }

}
