/*
 * Drives the Wi-Fi signal-strength, connected-network, nearby access point and Wi-Fi manager
 * screens under Robolectric with faked scan results, Wi-Fi state broadcasts and network capability
 * updates, then reads back the texts, rows and views they show. Most tests seed the shared
 * WifiFixture with scan results, open a screen, send WIFI_STATE_ENABLED and deliver capabilities,
 * and only then wait for rows. Background work is awaited by polling with waitUntil and flushed by
 * idling the main looper. The tall screen qualifier lets every RecyclerView row be laid out, so
 * childCount can stand for the number of items.
 */
package com.quaroria.signalscanner.activities

import android.content.Intent
import android.net.DhcpInfo
import android.net.LinkProperties
import android.net.wifi.WifiManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WifiScanAdapter
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.activities.WifiFixture.context
import com.quaroria.signalscanner.activities.WifiFixture.rows
import com.quaroria.signalscanner.activities.WifiFixture.scan
import com.quaroria.signalscanner.activities.WifiFixture.texts
import com.quaroria.signalscanner.activities.WifiFixture.waitUntil
import com.quaroria.signalscanner.datalayers.model.WifiDataModel
import com.sun.net.httpserver.HttpServer
import listeners.DeviceClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import utils.ActivityRequestCodes
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/** Each Wi-Fi screen as the hub starts it, fed Wi-Fi data, and the values it shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h4000dp")
class WifiScreensTest {
    /**
     * Local vendor lookup server, started fresh before each test and stopped after it so brand
     * rows resolve without the network.
     */
    private lateinit var vendors: HttpServer

    /**
     * Secured network at 2437 MHz, which is channel 6 since (2437 − 2407) / 5 = 6.
     */
    private val home = scan("HomeNet", "b8:27:eb:12:34:56", "[WPA2-PSK-CCMP][ESS]", -60, 2437)
    /**
     * Open network on 5 GHz: 5180 MHz is channel 36 by (5180 − 5000) / 5.
     */
    private val cafe = scan("Cafe", "00:03:93:00:00:01", "[ESS]", -65, 5180)

    @Before
    fun startVendors() {
        // Runs before every test so any screen that looks up a vendor has a server to ask.
        vendors = WifiFixture.startVendorServer()
    }

    @After
    fun stopVendors() = vendors.stop(0)

    /**
     * setup() runs create, start and resume, so the returned activity already has its views and
     * listeners.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>, intent: Intent = Intent(context, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Takes the first text of each laid-out row, which the tests use as the row's network name.
     */
    private fun RecyclerView.names() = (0 until childCount).map { texts(getChildAt(it)).first() }

    @Test
    fun signalStrengthShowsTheConnectedNetworkAndTheTappedAccessPoint() {
        // The blank-SSID result at -90 must not become a row, and HomeNet is expected before Cafe
        // though Cafe is passed first, which fits strongest first (-60 before -65).
        WifiFixture.wifiOnline(cafe, scan("", "02:00:00:00:00:09", "[ESS]", -90, 2412), home)
        val screen = open(WifiSignalStrengthActivity::class.java)
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        // Three seconds of main-looper time let the screen's delayed step run before capabilities
        // are delivered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        WifiFixture.deliverCapabilities()
        val b = screen.binding
        // Polls because the rows arrive from background work; two children means the blank network
        // was dropped.
        waitUntil("the connected network") { b.tvWifiName.text == "HomeNet" && b.rvWifiDetails.childCount == 2 }
        assertEquals(
            listOf("-60", "2437 MHz", "6", "144 Mbps"),
            listOf(b.tvWifidBm, b.tvFrequencyDetail, b.tvChannelName, b.tvLinkSpeedDetails).map { it.text.toString() }
        )
        // Expected order HomeNet then Cafe, the same order the needle and detail fields start
        // from.
        assertEquals(listOf("HomeNet", "Cafe"), b.rvWifiDetails.names())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The needle angle is the dBm magnitude times 2.75: -60 gives 60 × 2.75 = 165 degrees,
        // read after two more seconds have run on the main looper.
        assertEquals(60 * 2.75f, b.ivMeterArrow.rotation, 0.01f)

        // Tapping the second row moves the detail fields from the connected network to Cafe,
        // channel 36 at 5180 MHz.
        b.rvWifiDetails.getChildAt(1).performClick()
        assertEquals(listOf("Cafe", "-65", "5180 MHz", "36"),
            listOf(b.tvWifiName, b.tvWifidBm, b.tvFrequencyDetail, b.tvChannelName).map { it.text.toString() })

        // Turning Wi-Fi off must swap the main view for the no-Wi-Fi panel.
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_DISABLED)
        assertEquals(View.VISIBLE, b.llNoWifiEnable.visibility)
        assertEquals(View.GONE, b.rlMainView.visibility)
    }

    /** Tap the third access point, then a rescan finds only one: the rows swap on the UI thread, the choice falls back. */
    @Test
    fun signalStrengthRescanWithFewerAccessPoints() {
        // Three access points, so index 2 exists for the tap below.
        WifiFixture.wifiOnline(home, cafe, scan("Library", "00:00:00:00:00:07", "[ESS]", -70, 2412))
        val screen = open(WifiSignalStrengthActivity::class.java)
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        val main = shadowOf(android.os.Looper.getMainLooper())
        main.idleFor(Duration.ofSeconds(3))
        WifiFixture.deliverCapabilities()
        val b = screen.binding
        waitUntil("the access points") { b.rvWifiDetails.childCount == 3 }
        b.rvWifiDetails.getChildAt(2).performClick()
        // Flushes the tap's work so the third access point is the selected one before the rescan.
        WifiFixture.idle()
        // The next scan finds only HomeNet, leaving the selected index past the end of the new
        // list.
        shadowOf(WifiFixture.wifiManager).setScanResults(listOf(home))
        WifiFixture.deliverCapabilities()
        // Once the scan job posts to the UI thread its list is built; the shown adapter still has its three rows.
        val end = System.currentTimeMillis() + 15_000
        // Spins while the main looper is idle, that is until the scan job has posted its update;
        // 15 seconds is the limit.
        while (main.isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        // The posted update has not run yet, so the shown adapter must still hold the old three
        // items rather than be replaced off the UI thread.
        assertEquals(3, b.rvWifiDetails.adapter!!.itemCount)
        // Running the posted update applies the one-item list; the selection then falls back to
        // HomeNet.
        main.idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("HomeNet", "-60"), listOf(b.tvWifiName, b.tvWifidBm).map { it.text.toString() })
    }

    @Test
    fun signalStrengthClosedBeforeTheDelayedRegistrationKeepsNoCallback() {
        WifiFixture.wifiOnline(home)
        // The controller is kept so the activity can be destroyed before the delayed step runs.
        val controller = Robolectric.buildActivity(WifiSignalStrengthActivity::class.java).setup()
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        // Closing right after the enabled broadcast, before the main looper has run the delay.
        controller.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After the delay passes no network callback may be left registered by the closed
        // activity.
        assertEquals(emptySet<Any>(), shadowOf(WifiFixture.connectivity).networkCallbacks)
    }

    @Test
    fun connectedWifiShowsDetailRowsVendorAndNearbyNetworks() {
        WifiFixture.wifiOnline(home, cafe)
        val screen = open(WifiConnectedActivity::class.java)
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        WifiFixture.deliverCapabilities()
        val b = screen.binding
        // Waits for both lists: the connected network's detail rows and the two nearby networks.
        waitUntil("the detail rows") { b.currentWifiList.childCount > 0 && b.wifiList.childCount == 2 }
        assertEquals("Connected: HomeNet", b.connectedNameText.text.toString())
        // rows maps each detail row's label to its value, so labels are looked up directly.
        val shown = rows(b.currentWifiList)
        assertEquals("192.168.1.1", shown["GateWay"])
        assertEquals("b8:27:eb:12:34:56", shown["MAC Address"])
        assertEquals("2437 MHz", shown["frequency"])
        assertEquals("6", shown["Channel"])
        // The network id and gateway come from the fixture's connection, not from the scan result.
        assertEquals("3", shown["Network Id"])
        // Brand name comes from the local vendor server for HomeNet's MAC.
        assertEquals("Raspberry Pi Foundation", shown["BrandName"])
        assertEquals(listOf("HomeNet", "Cafe"), b.wifiList.names())
        // Reads the drawable resource each nearby row's icon was created from.
        val icons = (0..1).map { shadowOf(b.wifiList.getChildAt(it).findViewById<android.widget.ImageView>(R.id.ivWifiImage).drawable).createdFromResId }
        // WPA2 HomeNet gets the lock icon; open Cafe ([ESS] only) gets the plain strength icon.
        assertEquals(listOf(R.drawable.ic_wifi_signal_lock, R.drawable.ic_wifi_signal_strength), icons)

        b.wifiList.getChildAt(1).performClick()
        // The tapped row must start the nearby access point screen with its index as the wifiSub
        // extra.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(WifiConnectedSubActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("wifiSub", -1))
    }

    @Test
    fun nearbyAccessPointShowsTheChosenScanResult() {
        WifiFixture.wifiOnline(home, cafe)
        // Opened as the connected screen would open it for the second nearby network.
        val screen = open(WifiConnectedSubActivity::class.java,
            Intent(context, WifiConnectedSubActivity::class.java).putExtra("wifiSub", 1))
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        val b = screen.binding
        waitUntil("the access point rows") { b.currentWifiList.childCount > 0 }
        assertEquals("Cafe", b.toolbarBinding.tvToolbarTitle.text.toString())
        val shown = rows(b.currentWifiList)
        // Signal row joins dBm and label: -65 falls in the Good band of -51 to -70.
        assertEquals("-65 dBm Good", shown["Signal Strength"])
        assertEquals("00:03:93:00:00:01", shown["Mac Address"])
        assertEquals("5180 MHz", shown["frequency"])
        // Brand from the vendor server for Cafe's MAC.
        assertEquals("Apple, Inc.", shown["BrandName"])
    }

    /** A second load starts while the first waits for the vendor: each row is shown once. */
    @Test
    fun nearbyAccessPointLoadedTwiceShowsEachRowOnce() {
        // Released by each vendor request so the test knows the first load has reached the server.
        val asked = Semaphore(0)
        // Each request blocks until two have arrived (or ten seconds pass), holding both loads in
        // flight at once.
        val both = CountDownLatch(2)
        val slow = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        slow.executor = Executors.newCachedThreadPool()
        slow.createContext("/") { ex ->
            asked.release(); both.countDown(); both.await(10, TimeUnit.SECONDS)
            val body = "Apple, Inc.".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        slow.start()
        // Points vendor lookups at this slow server instead of the one started before the test.
        System.setProperty("macvendors.url", "http://127.0.0.1:${slow.address.port}/")
        try {
            WifiFixture.wifiOnline(home, cafe)
            val screen = open(WifiConnectedSubActivity::class.java,
                Intent(context, WifiConnectedSubActivity::class.java).putExtra("wifiSub", 1))
            WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
            // The first load is now waiting on the vendor reply when the second is started.
            assertTrue(asked.tryAcquire(15, TimeUnit.SECONDS))
            WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
            val list = screen.binding.currentWifiList
            // Both requests reached the server and a vendor result has been drawn.
            waitUntil("both loads") { both.count == 0L && "Apple, Inc." in texts(list) }
            // Gives the later load time to finish before the rows are checked for duplicates.
            Thread.sleep(500)
            WifiFixture.idle()
            val labels = (0 until list.childCount).map { texts(list.getChildAt(it))[0] }
            // Any label shown twice would make the distinct list shorter than the shown one.
            assertEquals(labels.distinct(), labels)
        } finally {
            // Stops the slow server even when an assertion fails.
            slow.stop(0)
        }
    }

    @Test
    fun wifiManagerShowsConnectionAndCapabilityRows() {
        WifiFixture.wifiOnline(home)
        // The 5GHz and Wpa3Sae rows are expected to report these faked capabilities.
        shadowOf(WifiFixture.wifiManager).setIs5GHzBandSupported(true)
        shadowOf(WifiFixture.wifiManager).setWpa3SaeSupported(true)
        val screen = open(WifiManagerActivity::class.java)
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        WifiFixture.deliverCapabilities()
        val list = screen.binding.rvCurrentConnectWifiDetails
        // Polls until the manager rows are laid out.
        waitUntil("the manager rows") { list.childCount > 0 }
        val shown = rows(list)
        assertEquals("192.168.1.23", shown["IP"])
        assertEquals("true", shown["Enabled"])
        assertEquals("192.168.1.1", shown["GateWay"])
        assertEquals("192.168.1.1", shown["Dns1"])
        assertEquals("8.8.8.8", shown["DNS2"])
        assertEquals("true", shown["5GHz"])
        assertEquals("true", shown["Wpa3Sae"])
        // 144 Mbps: Wi-Fi 4, not Wi-Fi 5.
        assertEquals(listOf("false", "true"), listOf(shown["Wi-Fi5"], shown["Wi-Fi4"]))

        // Disabling Wi-Fi must show the no-Wi-Fi panel.
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_DISABLED)
        assertEquals(View.VISIBLE, screen.binding.llNoWifiEnable.visibility)
    }

    /** Channel from frequency: both bands' formulas, channel 14, the band edges and outside them. */
    @Test
    fun channelFollowsTheFrequencyOfTheTappedAccessPoint() {
        // Pairs of frequency and expected channel: 2412 and 2472 fit (f − 2407) / 5, 2484 is the
        // special channel 14, 5170 and 5825 fit (f − 5000) / 5, and 2500 and 5900 lie outside both
        // bands and give -1.
        val freqs = listOf(2412 to 1, 2472 to 13, 2484 to 14, 5170 to 34, 5825 to 165, 2500 to -1, 5900 to -1)
        // One access point per frequency, same signal, so order and MACs follow the index.
        WifiFixture.wifiOnline(*freqs.mapIndexed { i, f -> scan("AP$i", "00:00:00:00:00:0$i", "[ESS]", -50, f.first) }.toTypedArray())
        val screen = open(WifiSignalStrengthActivity::class.java)
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        WifiFixture.deliverCapabilities()
        val b = screen.binding
        waitUntil("the access points") { b.rvWifiDetails.childCount == freqs.size }
        // Taps each row in turn and reads the channel field it sets.
        val channels = freqs.indices.map { b.rvWifiDetails.getChildAt(it).performClick(); b.tvChannelName.text.toString() }
        assertEquals(freqs.map { it.second.toString() }, channels)
    }

    /** Signal label bands, the same in the connected and the nearby-AP screens. */
    @Test
    fun signalLabelBands() {
        // Each band includes its upper edge: -50 is Very Strong but -51 is Good, -70 Good but -71
        // Low, -80 Low, -81 Very weak down to -100, and below that Too low.
        val bands = mapOf(-30 to "Very Strong", -50 to "Very Strong", -51 to "Good", -70 to "Good", -71 to "Low",
            -80 to "Low", -81 to "Very weak", -100 to "Very weak", -101 to "Too low")
        // Only constructed, with no lifecycle run; the label methods need no views.
        val connected = Robolectric.buildActivity(WifiConnectedActivity::class.java).get()
        val sub = Robolectric.buildActivity(WifiConnectedSubActivity::class.java).get()
        assertEquals(bands, bands.mapValues { connected.getSignalStrengthLabel(it.key) })
        assertEquals(bands, bands.mapValues { sub.describeSignalStrength(it.key) })
    }

    /** A holder hidden for a blank SSID shows again when bound to a named network. */
    @Test
    fun recycledHolderOfABlankNetworkShowsTheNextOne() {
        // Themed so the row layouts can inflate outside an activity.
        val themed = android.view.ContextThemeWrapper(context, R.style.AppTheme)
        val parent = RecyclerView(themed).apply { layoutManager = LinearLayoutManager(themed) }
        // Checks both the signal-strength and the wifi-detail row types.
        for (type in listOf(ActivityRequestCodes.signalStrengthViewType(), ActivityRequestCodes.wifiDetailViewType())) {
            // An SSID of one space counts as blank, so the first binding hides the holder.
            val list = arrayListOf(WifiDataModel(type, scan(" ", "02:00:00:00:00:09", "[ESS]", -90, 2412)), WifiDataModel(type, home))
            val adapter = WifiScanAdapter(themed, list, object : DeviceClickListener { override fun onItemClick(position: Int) {} }, 0)
            val holder = adapter.createViewHolder(parent, type)
            // Binding the blank network first, then the named one into the same holder, as
            // recycling does.
            adapter.bindViewHolder(holder, 0)
            adapter.bindViewHolder(holder, 1)
            assertEquals(View.VISIBLE, holder.itemView.visibility)
            // The named network must undo the hiding: visible again and back to wrap-content
            // width.
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.layoutParams.width)
        }
    }

    /** Repeated connect broadcasts and capability changes: one network callback, each row once, none left after close. */
    @Test
    fun repeatedUpdatesKeepOneCallbackAndOneSetOfRows() {
        WifiFixture.wifiOnline(home, cafe)
        // Read once; its size is checked after the broadcasts and again after destroy.
        val callbacks = shadowOf(WifiFixture.connectivity).networkCallbacks
        for (cls in listOf(WifiManagerActivity::class.java, WifiConnectedActivity::class.java)) {
            val controller = Robolectric.buildActivity(cls).setup()
            // Two enabled broadcasts must still register only one network callback.
            repeat(2) { WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED) }
            assertEquals(1, callbacks.size)
            repeat(5) { WifiFixture.deliverCapabilities() }
            val list = controller.get().findViewById<RecyclerView>(R.id.rvCurrentConnectWifiDetails)
            waitUntil("the rows") { list.childCount > 0 }
            Thread.sleep(500)
            WifiFixture.idle()
            // rows keys by label, so a repeated row collapses in the map and its size drops below
            // the child count.
            assertEquals(rows(list).size, list.childCount)
            controller.destroy()
            // Destroying the activity must unregister its callback before the next class is tried.
            assertEquals(0, callbacks.size)
        }
    }

    /** The lease row shows the DHCP lease in seconds; a link with no addresses or routes yet still lists. */
    @Test
    fun wifiManagerShowsTheLeaseAndALinkWithoutAddresses() {
        WifiFixture.wifiOnline(home)
        // A lease of 86400 seconds must be shown as that raw number.
        shadowOf(WifiFixture.wifiManager).setDhcpInfo(DhcpInfo().apply { leaseDuration = 86400 })
        val screen = open(WifiManagerActivity::class.java)
        WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
        WifiFixture.deliverCapabilities()
        val list = screen.binding.rvCurrentConnectWifiDetails
        waitUntil("the manager rows") { list.childCount > 0 }
        assertEquals("86400", rows(list)["WifiLeaseDuration"])
        // A link with no addresses, routes or DNS servers, then a new capability update.
        shadowOf(WifiFixture.connectivity).setLinkProperties(WifiFixture.connectivity.activeNetwork, LinkProperties())
        WifiFixture.deliverCapabilities()
        // The list must still build, with an empty gateway rather than a missing row.
        waitUntil("the rows of the bare link") { rows(list)["GateWay"] == "" }
    }

    /** Below Android 12 both screens read DhcpInfo once: its rows stay in the list, the lease in seconds. */
    @Test
    fun dhcpRowsStayBelowAndroid12() {
        WifiFixture.wifiOnline(home)
        // netmask is read low byte first, so 0x00ffffff is expected to show as 255.255.255.0.
        shadowOf(WifiFixture.wifiManager).setDhcpInfo(DhcpInfo().apply { leaseDuration = 86400; netmask = 0x00ffffff })
        val sdk = Build.VERSION.SDK_INT
        // Pretends to run on Android 11 so both screens take the DhcpInfo path.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            for (cls in listOf(WifiManagerActivity::class.java, WifiConnectedActivity::class.java)) {
                val list = open(cls).findViewById<RecyclerView>(R.id.rvCurrentConnectWifiDetails)
                WifiFixture.sendWifiState(WifiManager.WIFI_STATE_ENABLED)
                // Each screen is opened and enabled in turn, and its own list is awaited.
                waitUntil("the rows") { list.childCount > 0 }
                assertEquals(listOf("86400", "255.255.255.0"), rows(list).let { listOf(it["leaseDuration"], it["netmask"]) })
            }
        } finally {
            // Restores the real SDK level so later tests are not affected.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
