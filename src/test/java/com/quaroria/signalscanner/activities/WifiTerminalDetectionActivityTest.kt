package com.quaroria.signalscanner.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.View
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.activities.LanTestSupport.row
import com.quaroria.signalscanner.activities.LanTestSupport.texts
import com.quaroria.signalscanner.activities.LanTestSupport.waitUntil
import com.quaroria.signalscanner.datalayers.model.WifiDeviceModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class WifiTerminalDetectionActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun connectWifi() {
        // Runs before each test, so every test and every activity it opens sees the same connected
        // network.
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = true
        // The SSID is what tvWifiName shows, and the swept hosts are the 127.0.0.x neighbours of
        // this address.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("LanTest")
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.9"))
        })
        // Makes the active network read as a connected Wi-Fi network.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
    }

    @After
    fun tearDown() {
        LanTestSupport.tearDownRouter()
        // Runs after every test, even the neighbour test that adds no routes; waitFor ignores the
        // exit code, so deleting a route that is not there does not fail.
        departed.forEach { ProcessBuilder("ip", "route", "del", "unreachable", "$it/32", "table", "local").start().waitFor() }
    }

    /** Hosts made unreachable: 127.0.0.255, the last found, leaves; 127.0.0.0, probed first, is silent. */
    private val departed = listOf("127.0.0.255", "127.0.0.0")

    /**
     * setup() takes the activity through create, start and resume, so it is on screen when
     * returned.
     */
    private fun open(): WifiTerminalDetectionActivity = Robolectric.buildActivity(
        WifiTerminalDetectionActivity::class.java, Intent(context, WifiTerminalDetectionActivity::class.java)
    ).setup().get()

    /** The screen hides the refresh button while it sweeps and shows it after the last host. */
    private fun WifiTerminalDetectionActivity.sweepOnBroadcast(action: String) {
        // Hiding the button first keeps the wait below from passing at once on the button still
        // visible after the previous sweep.
        binding.tbMain.tvRefresh.visibility = View.INVISIBLE
        // Both actions get the same intent with the enabled-state extra, so one helper serves the
        // Wi-Fi-state and connectivity paths.
        context.sendBroadcast(Intent(action).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        waitUntil { binding.tbMain.tvRefresh.visibility == View.VISIBLE }
    }

    @Test
    fun sweep_ofTheLoopbackSubnet_listsNamedDevicesAndCounts() {
        val activity = open()
        val b = activity.binding
        activity.sweepOnBroadcast(WifiManager.WIFI_STATE_CHANGED_ACTION)

        assertEquals("LanTest", b.tvWifiName.text.toString())
        // 3 named hosts plus 253 unnamed ones make the 256.
        assertEquals("256 devices are using this Wi-Fi", b.tvTotalDevice.text.toString())
        assertEquals("3 known", b.tvKnownDevice.text.toString())
        assertEquals("253 unknown", b.tvUnknownDevice.text.toString())
        val list = b.rvTerminalWifiDetails
        assertEquals(256, list.adapter!!.itemCount)
        // Newest first: the last host probed is at the top.
        assertEquals(listOf("Unknown device", "IP: 127.0.0.255"), texts(row(list, 0)))
        // With 256 rows newest first, a host's position is 255 minus its last octet: .3 is at 252,
        // .2 at 253, .1 at 254.
        assertEquals(listOf("lan-test-phone", "IP: 127.0.0.3"), texts(row(list, 252)))
        assertEquals(listOf("lan-test-pc", "IP: 127.0.0.2"), texts(row(list, 253)))
        assertEquals(listOf("localhost", "IP: 127.0.0.1"), texts(row(list, 254)))
        // Reads which drawable resource each row's icon was inflated from, so the check tracks the
        // resource and not the pixels.
        val icon = { pos: Int -> shadowOf(row(list, pos).findViewById<android.widget.ImageView>(R.id.ivIcon).drawable).createdFromResId }
        assertEquals(R.drawable.ic_wifi_mobile_phone, icon(252))
        assertEquals(R.drawable.ic_wifi_vector, icon(253))
        assertEquals(R.drawable.ic_wifi_website, icon(254))

        // A later "connected" broadcast sweeps again; the counts stay those of one sweep.
        activity.sweepOnBroadcast(ConnectivityManager.CONNECTIVITY_ACTION)
        // Unchanged totals after a second sweep show that it replaces the list instead of adding
        // to it.
        assertEquals("256 devices are using this Wi-Fi", b.tvTotalDevice.text.toString())
        assertEquals("3 known", b.tvKnownDevice.text.toString())
        assertEquals(256, list.adapter!!.itemCount)

        // A host that left is gone after Refresh.
        departed.forEach { LanTestSupport.run("ip", "route", "add", "unreachable", "$it/32", "table", "local") }
        // Refresh starts a sweep itself, with no broadcast; the button's return to visible again
        // marks the end.
        b.tbMain.tvRefresh.performClick()
        waitUntil { b.tbMain.tvRefresh.visibility == View.VISIBLE }
        // 256 minus the two unreachable hosts.
        assertEquals("254 devices are using this Wi-Fi", b.tvTotalDevice.text.toString())
        assertEquals(254, list.adapter!!.itemCount)
        // .255 has left, so .254 is now the last host probed and sits at the top.
        assertEquals(listOf("Unknown device", "IP: 127.0.0.254"), texts(row(list, 0)))
        // The last of 254 rows is .1, because .0 is gone as well.
        assertEquals(listOf("localhost", "IP: 127.0.0.1"), texts(row(list, 253)))
    }

    @Test
    fun neighbourTable_keepsEveryIpv4Entry() {
        LanTestSupport.setUpRouter()
        // One ping puts the router's address and MAC into the host's neighbour table before it is
        // read.
        LanTestSupport.run("ping", "-c", "1", "-W", "2", LanTestSupport.ROUTER_NEAR)
        // Only lines with an IPv4 address and an lladdr match, so entries without a MAC are
        // dropped; MACs are upper-cased to match the app's form.
        val expected = LanTestSupport.run("ip", "neighbor").lines()
            .mapNotNull { Regex("^(\\d+\\.\\d+\\.\\d+\\.\\d+) .*lladdr (\\S+)").find(it) }
            .map { it.groupValues[1] to it.groupValues[2].uppercase() }
        // In `ip -br link` output the third column is the link address, so index 2 is the router
        // interface's MAC.
        val routerMac = LanTestSupport.run("ip", "-n", "lantest_r", "-br", "link", "show", "lant0r").split(Regex("\\s+"))[2]
        // Precondition: the router entry must be present, otherwise an empty table on both sides
        // would pass.
        assertTrue(expected.toString(), LanTestSupport.ROUTER_NEAR to routerMac.uppercase() in expected)

        val activity = open()
        // loadArpTable and neighborList are private, so they are reached through reflection.
        WifiTerminalDetectionActivity::class.java.getDeclaredMethod("loadArpTable").apply { isAccessible = true }.invoke(activity)
        @Suppress("UNCHECKED_CAST")
        val neighbours = WifiTerminalDetectionActivity::class.java.getDeclaredField("neighborList")
            .apply { isAccessible = true }.get(activity) as List<WifiDeviceModel>
        // Compared as sets, so order and repeated entries do not matter.
        assertEquals(expected.toSet(), neighbours.map { it.ipAddress to it.macAddress }.toSet())
    }
}
