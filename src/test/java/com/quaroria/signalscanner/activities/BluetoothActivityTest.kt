/*
 * Drives the Bluetooth scan screen under Robolectric with all scan permissions granted and the
 * adapter enabled before the activity is built, so a scan is already running when each test
 * starts. The `found` helper injects devices through the `ACTION_FOUND` broadcast. `endScan`
 * advances the clock past the scan duration and lays out the list so that `row` can reach bound
 * view holders. Tests then check the list rows, the detail panel opened by a tap, the RSSI bands,
 * and how the screen reacts to Bluetooth state broadcasts.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import app.adapter.BluetoothDeviceAdapter
import com.quaroria.signalscanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import utils.ActivityRequestCodes
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BluetoothActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built fresh in `setUp` for each test; `binding` is read from it to reach every view under
     * test.
     */
    private lateinit var activity: BluetoothActivity
    private lateinit var adapter: BluetoothAdapter

    @Before
    fun setUp() {
        // Permissions are granted before the activity is built, so the screen's start-up checks
        // see them and start discovery.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // With the adapter enabled, `setup()` can start discovery, which the first test asserts
        // right away.
        shadowOf(adapter).setEnabled(true)
        // Home opens the screen with a plain intent.
        activity = Robolectric.buildActivity(
            BluetoothActivity::class.java, Intent(app, BluetoothActivity::class.java)
        ).setup().get()
    }

    /**
     * Makes a remote device for the MAC and sends `ACTION_FOUND` with the name and RSSI as extras.
     * It then runs the main looper so the screen's receiver handles the broadcast before the call
     * returns.
     */
    private fun found(mac: String, name: String, rssi: Int, major: Int? = null): BluetoothDevice {
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setShouldThrowSecurityExceptions(true) // as on a phone: reads need BLUETOOTH_CONNECT
        // The `BluetoothClass` constructor is not public, so it is called by reflection with the
        // major class as its only int argument.
        if (major != null) shadowOf(device).setBluetoothClass(
            ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.java, major))
        )
        app.sendBroadcast(
            Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_NAME, name)
                .putExtra(BluetoothDevice.EXTRA_RSSI, rssi.toShort())
        )
        // Without this idle, the broadcast would still be queued and the device would not yet be
        // in the list.
        shadowOf(Looper.getMainLooper()).idle()
        return device
    }

    /** The scan time passes: the list replaces the scan animation; rows get laid out. */
    private fun endScan() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivityRequestCodes.getScanDuration()))
        val rv = activity.binding.rvScanBluetooth
        // `RecyclerView` creates view holders only during layout, so without this measure and
        // layout pass `findViewHolderForAdapterPosition` would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 1280)
    }

    /**
     * Valid only after `endScan` has laid out the list; a position with no laid-out holder gives
     * null, and the cast then throws.
     */
    private fun row(position: Int) = (activity.binding.rvScanBluetooth
        .findViewHolderForAdapterPosition(position) as BluetoothDeviceAdapter.BluetoothViewHolder).binding

    @Test
    fun scanListsDeviceAndTapShowsDetail() {
        val b = activity.binding
        assertTrue(adapter.isDiscovering)
        assertEquals(View.VISIBLE, b.lottieAnimationViewScan.visibility)

        // Major class 0x0400 = AUDIO_VIDEO.
        found("00:11:22:33:44:55", "Speaker", -65, BluetoothClass.Device.Major.AUDIO_VIDEO)
        endScan()
        assertFalse(adapter.isDiscovering)
        assertEquals(View.VISIBLE, b.rlBluetoothRecyclerView.visibility)
        assertEquals(View.VISIBLE, b.tbMain.tvRefresh.visibility)
        assertEquals("Re-scan", b.tbMain.tvRefresh.text.toString())

        val r = row(0)
        assertEquals("Speaker", r.tvName.text.toString())
        // The percentage is `100 + rssi`, so -65 gives 35, which is also the progress bar value.
        assertEquals("-65dBm (35%)", r.tvRssi.text.toString())
        assertEquals(35, r.progressBar.progress)
        assertEquals(R.drawable.ic_wifi_headphone, shadowOf(r.ivIcon.drawable).createdFromResId)

        r.root.performClick()
        assertEquals(View.VISIBLE, b.svMainBluetoothView.visibility)
        assertEquals(View.GONE, b.rlBluetoothRecyclerView.visibility)
        // -65 falls in the -60 to -79 band, which `rssiBandsAtTheirEdges` expects to read "Low".
        assertEquals("Low", b.tvSignalStrength.text.toString())
        assertEquals("35%", b.tvBluetoothDBm.text.toString())
        assertEquals("Speaker", b.tvName.text.toString())
        assertEquals("00:11:22:33:44:55", b.tvMacAddress.text.toString())
        assertEquals("-65", b.tvRssi.text.toString())
        assertEquals(35f, b.circularseekbar.progress, 0.01f)

        // Back closes the detail and stays on the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, b.rlBluetoothRecyclerView.visibility)
        assertEquals(View.GONE, b.svMainBluetoothView.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun foundDevicesListedWithoutConnectPermission() {
        // Connect is denied after the activity is running. Because `found` makes device reads
        // throw, the screen cannot read the device itself and must rely on the broadcast alone.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        found("00:11:22:33:44:01", "Speaker", -50, BluetoothClass.Device.Major.AUDIO_VIDEO)
        found("00:11:22:33:44:02", "Phone", -60, BluetoothClass.Device.Major.PHONE)
        endScan()
        // Both devices must still be listed even though reading them throws.
        assertEquals(2, activity.binding.rvScanBluetooth.adapter!!.itemCount)
        // Even though the broadcast carries "Phone" as `EXTRA_NAME`, the row is expected to show
        // the fallback label.
        assertEquals("Unknown device", row(1).tvName.text.toString())
        assertEquals("-60dBm (40%)", row(1).tvRssi.text.toString())
    }

    @Test
    fun rssiBandsAtTheirEdges() {
        val b = activity.binding
        // Each pair sits on one side of a band edge: -39/-40, -59/-60, -79/-80 and -89/-90.
        val cases = listOf(-39 to "Very strong", -40 to "Good", -59 to "Good", -60 to "Low",
            -79 to "Low", -80 to "Very weak", -89 to "Very weak", -90 to "Too low")
        // Colours line up with `cases` by index, so `colors[i]` is the text colour expected for
        // `cases[i]`.
        val colors = listOf(R.color.excellent_signal, R.color.good_signal, R.color.good_signal,
            R.color.fair_signal, R.color.fair_signal, R.color.weak_signal, R.color.weak_signal,
            R.color.very_weak_signal).map { activity.getColor(it) }
        // Each device gets a distinct MAC from its index in hex; for example, i = 7 gives
        // 00:00:00:00:00:07.
        cases.forEachIndexed { i, (rssi, _) -> found("00:00:00:00:00:%02X".format(i), "Device $i", rssi) }
        endScan()
        // Each step opens the detail for one row, then goes back, so the list is showing again for
        // the next click.
        cases.forEachIndexed { i, (rssi, band) ->
            row(i).root.performClick()
            assertEquals("$rssi", band, b.tvSignalStrength.text.toString())
            assertEquals("$rssi colour", colors[i], b.tvSignalStrength.currentTextColor)
            assertEquals("${100 + rssi}%", b.tvBluetoothDBm.text.toString())
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun bluetoothOffShowsPanelAndBackOnRescans() {
        // Sends an adapter state change and runs the looper so the screen handles it before the
        // next assertion.
        val state = { s: Int ->
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, s))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The initial scan is finished first, so the later `isDiscovering` checks show only a
        // restart caused by the state broadcasts.
        endScan()
        // `STATE_TURNING_OFF` alone is enough for the screen to show the Bluetooth-off panel.
        state(BluetoothAdapter.STATE_TURNING_OFF)
        val b = activity.binding
        assertEquals(View.VISIBLE, b.llNoBluetoothEnable.visibility)
        assertEquals("Bluetooth is turned off. Turn it on to scan for devices.",
            b.tvNoEnableBluetoothLocation.text.toString())

        // With GPS on, the scan starts again once Bluetooth is on, not while it is turning on.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        state(BluetoothAdapter.STATE_TURNING_ON)
        assertFalse(adapter.isDiscovering)
        state(BluetoothAdapter.STATE_ON)
        assertTrue(adapter.isDiscovering)
        assertEquals(View.VISIBLE, b.lottieAnimationViewScan.visibility)
    }
}
