/*
 * Checks the hub screen's gates before it opens a Wi-Fi screen: a dialog when Wi-Fi is off, a
 * permission request and rationale when location is denied, and a location dialog when GPS is off,
 * while the Wi-Fi manager, ping and traceroute tiles open with no gate. Clicks go to the hub's
 * tiles, and each result is read from the latest dialog or from the next started intent, which
 * Robolectric removes from its queue once read.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.widget.TextView
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.activities.WifiFixture.context
import com.quaroria.signalscanner.activities.WifiFixture.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The hub's gates: Wi-Fi on, location permission, GPS on; three tiles open directly. */
@RunWith(RobolectricTestRunner::class)
class WifiSignalDetectActivityTest {

    /**
     * Full setup so the tiles' click listeners are attached.
     */
    private fun hub() =
        Robolectric.buildActivity(WifiSignalDetectActivity::class.java, Intent(context, WifiSignalDetectActivity::class.java))
            .setup().get()

    /**
     * Title of the most recently shown dialog, used to tell the Wi-Fi dialog from the location
     * one.
     */
    private fun title() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text.toString()

    /**
     * Toggles the GPS provider that the hub's last gate checks.
     */
    private fun gps(on: Boolean) =
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    @Test
    fun wifiOffAsksToTurnOnBeforeOpeningAnything() {
        // Wi-Fi off, so gated tiles must stop at the Wi-Fi dialog.
        @Suppress("DEPRECATION")
        WifiFixture.wifiManager.isWifiEnabled = false
        val hub = hub()
        hub.binding.llWifiSignalStrength.performClick()
        assertEquals(hub.getString(R.string.wifi_dialog_title), title())
        assertNull(shadowOf(hub).nextStartedActivity)
        // Wi-Fi manager, traceroute and ping pass no gate.
        hub.binding.llWifiManager.performClick()
        assertEquals(WifiManagerActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        hub.binding.llPing.performClick()
        // The ping tile passes isPing as true.
        assertTrue(shadowOf(hub).nextStartedActivity.getBooleanExtra("isPing", false))
        hub.binding.llTraceRoute.performClick()
        // A default of true that comes back false proves traceroute sets isPing to false.
        assertEquals(false, shadowOf(hub).nextStartedActivity.getBooleanExtra("isPing", true))
    }

    @Test
    fun deniedLocationShowsTheRationaleOfTheChosenTile() {
        WifiFixture.wifiOnline()
        // Denies fine location so the connected-Wi-Fi tile must ask for it.
        shadowOf(context as android.app.Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val hub = hub()
        hub.binding.llConnectedWifi.performClick()
        val asked = shadowOf(hub).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // Answers the hub's own request as denied, using its request code.
        hub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The rationale must be the connected-Wi-Fi tile's text; the shown texts go into the
        // failure message.
        assertTrue(shown.toString(), hub.getString(com.quaroria.signalscanner.R.string.permission_msg_location_connected_wifi) in shown)
    }

    @Test
    fun grantedWithGpsOnOpensTheChosenScreen() {
        WifiFixture.wifiOnline()
        gps(true)
        val hub = hub()
        // Wi-Fi online and GPS on, so the tile opens its screen directly.
        hub.binding.llWifiSignalStrength.performClick()
        assertEquals(WifiSignalStrengthActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        // GPS off: the location dialog instead of the screen.
        gps(false)
        // With GPS off, this tile shows the location dialog and starts nothing.
        hub.binding.llTerminalDetection.performClick()
        assertNull(shadowOf(hub).nextStartedActivity)
        assertEquals(hub.getString(R.string.location_dialog_title), title())
    }

    @Test
    fun allowOnTheWifiDialogOpensWifiSettings() {
        @Suppress("DEPRECATION")
        WifiFixture.wifiManager.isWifiEnabled = false
        gps(true)
        val hub = hub()
        hub.binding.llConnectedWifi.performClick()
        // Allow on the Wi-Fi dialog must send the user to the system Wi-Fi settings.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvAllow).performClick()
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(hub).nextStartedActivity?.action)
    }
}
