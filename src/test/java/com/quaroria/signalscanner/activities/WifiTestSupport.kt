package com.quaroria.signalscanner.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.RouteInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.net.InetAddress

/** Fake Wi-Fi and network state for the Wi-Fi screens under Robolectric. */
object WifiFixture {
    val context: Context get() = RuntimeEnvironment.getApplication()
    val wifiManager: WifiManager get() = context.getSystemService(WifiManager::class.java)
    val connectivity: ConnectivityManager get() = context.getSystemService(ConnectivityManager::class.java)

    /** The connected network: HomeNet, -60 dBm, 2437 MHz (channel 6), 144 Mbps, a Raspberry Pi BSSID. */
    fun connectedInfo(): WifiInfo = ShadowWifiInfo.newInstance().also {
        shadowOf(it).setSSID("HomeNet")
        shadowOf(it).setBSSID("b8:27:eb:12:34:56")
        shadowOf(it).setRssi(-60)
        shadowOf(it).setFrequency(2437)
        shadowOf(it).setLinkSpeed(144)
        shadowOf(it).setNetworkId(3)
    }

    fun scan(ssid: String, bssid: String, caps: String, level: Int, freq: Int): ScanResult =
        ShadowScanResult.newInstance(ssid, bssid, caps, level, freq)

    /** Wi-Fi on and connected, location granted, the given scan results and a LAN on the active network. */
    fun wifiOnline(vararg results: ScanResult) {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        @Suppress("DEPRECATION")
        wifiManager.isWifiEnabled = true
        shadowOf(wifiManager).setConnectionInfo(connectedInfo())
        shadowOf(wifiManager).setScanResults(results.toList())
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED
            )
        )
        val link = LinkProperties()
        link.addLinkAddress(LinkAddress("192.168.1.23/24"))
        link.addRoute(RouteInfo(InetAddress.getByName("192.168.1.1")))
        link.addDnsServer(InetAddress.getByName("192.168.1.1"))
        link.addDnsServer(InetAddress.getByName("8.8.8.8"))
        shadowOf(connectivity).setLinkProperties(connectivity.activeNetwork, link)
    }

    /** The system's Wi-Fi state broadcast, as WifiStateReceiver gets it. */
    fun sendWifiState(state: Int) {
        context.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state))
        idle()
    }

    /** Hands the connected network to every registered Wi-Fi network callback (API 31+ path). */
    fun deliverCapabilities() {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).setTransportInfo(connectedInfo())
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onCapabilitiesChanged(connectivity.activeNetwork!!, caps)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (the screens load on Dispatchers.IO). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    /** Label -> value of the title/details rows a detail list shows. */
    fun rows(list: ViewGroup): Map<String, String> = (0 until list.childCount).associate {
        val texts = texts(list.getChildAt(it))
        texts[0] to texts[1]
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the stand-in vendor lookup (stubs/macvendors) on loopback and points the app at it. */
    fun startVendorServer(): com.sun.net.httpserver.HttpServer {
        val server = macvendors.MacVendorServer.start(0, File("stubs/macvendors/oui.txt").toPath())
        System.setProperty("macvendors.url", "http://127.0.0.1:${server.address.port}/")
        return server
    }
}
