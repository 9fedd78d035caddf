package com.quaroria.signalscanner.activities

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.AudioRecord
import android.os.Looper
import android.os.Process
import android.view.View
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.quaroria.signalscanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import utils.ActivityRequestCodes
import java.time.Duration
import java.util.concurrent.locks.LockSupport
import kotlin.math.PI
import kotlin.math.log10
import kotlin.math.sin
import kotlin.math.sqrt

@RunWith(RobolectricTestRunner::class)
class GPSAndNoiseActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Amplitude of the samples the microphone hands over; 0 = silence, null = a read of nothing. */
    private var amplitude: Short? = 10000

    /** The microphone hands over a 440 Hz sine of that amplitude, a whole buffer at a time. */
    private var sine = false
    private var delivered = ShortArray(0)

    /** How many reads the microphone has answered. */
    @Volatile private var reads = 0

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /** The intent Home sends for its GPS (true) or Sound (false) tile. */
    private fun start(gps: Boolean): GPSAndNoiseActivity {
        val intent = Intent(app, GPSAndNoiseActivity::class.java)
            .putExtra(ActivityRequestCodes.extraGpsSignal(), gps)
        return Robolectric.buildActivity(GPSAndNoiseActivity::class.java, intent).setup().get()
    }

    private fun fix(lat: Double, lon: Double, acc: Float) = Location("gps").apply {
        latitude = lat; longitude = lon; accuracy = acc
    }

    /** Play services has no app here, so the fix is handed to the screen's own callback. */
    private fun deliver(activity: GPSAndNoiseActivity, location: Location) {
        val field = GPSAndNoiseActivity::class.java.getDeclaredField("locationCallback")
        field.isAccessible = true
        (field.get(activity) as LocationCallback).onLocationResult(LocationResult.create(listOf(location)))
    }

    private fun text(view: android.widget.TextView) = view.text.toString()

    @Test
    fun gpsFixShowsCoordinatesAndAccuracy() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start(gps = true)
        val b = activity.binding
        assertEquals("GPS Signal", text(b.toolbar.tvToolbarTitle))

        deliver(activity, fix(12.5125, 77.5946, 12f))

        assertEquals("12° 30' 45.00\" N", text(b.tvLatitudeOrMin))
        assertEquals("77° 35' 40.56\" E", text(b.tvLongitudeOrMax))
        assertEquals("12.00%", text(b.tvAccuracyOrAvg))
        assertEquals("12%", text(b.tvGpsNoiseDBm))
        assertEquals(View.VISIBLE, b.svMainGpsNoiseView.visibility)
        assertEquals(View.GONE, b.lottieLoader.visibility)
    }

    @Test
    fun coordinatesSouthWestAndCoarseFixAndGpsOff() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start(gps = true)
        val b = activity.binding

        // South and west; a fix worse than 100 m is shown as 0.
        deliver(activity, fix(-33.8688, -0.5, 150f))
        assertEquals("33° 52' 7.68\" S", text(b.tvLatitudeOrMin))
        assertEquals("0° 30' 0.00\" W", text(b.tvLongitudeOrMax))
        assertEquals("0.00%", text(b.tvAccuracyOrAvg))
        assertEquals("0%", text(b.tvGpsNoiseDBm))

        // GPS turned off: 5 s after the broadcast the no-GPS panel replaces the readings.
        val lm = activity.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(Looper.getMainLooper()).idle() // delivers the shadow's PROVIDERS_CHANGED broadcast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, b.llNoGpsNoiseEnable.visibility)
        assertEquals(View.GONE, b.svMainGpsNoiseView.visibility)
        assertEquals("GPS is turned off. Turn on location to continue.", text(b.tvNoEnableGpsNoiseLocation))
    }

    private fun startSound(): GPSAndNoiseActivity {
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                    reads++
                    val a = amplitude ?: return 0
                    val n = if (sine) size else minOf(100, size)
                    for (i in 0 until n) data[offset + i] = if (sine) (a * sin(2 * PI * 440 * i / 44100)).toInt().toShort() else a
                    delivered = data.copyOfRange(offset, offset + n)
                    return n
                }
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return start(gps = false)
    }

    /**
     * The read runs on Dispatchers.IO and posts back to the main looper: wait for the new value.
     * Reads follow each other (each posts the next tick), and a read begun before the amplitude
     * changed may still post its value. Once a second read has begun since this call, the first
     * one's value, made with the new amplitude, has been shown.
     */
    private fun awaitReading(activity: GPSAndNoiseActivity, tick: Boolean = true) {
        val b = activity.binding
        val before = reads
        b.tvGpsNoiseDBm.text = ""
        if (tick) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Real-time wait: Thread.sleep would move Robolectric's clock and run further ticks.
        repeat(500) {
            if (reads > before + 1 && text(b.tvGpsNoiseDBm).isNotEmpty()) return
            LockSupport.parkNanos(10_000_000)
            // After the first new read, the next tick is let through.
            if (reads > before) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            else shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun soundMeterShowsLevelFromMicrophone() {
        sine = true
        amplitude = 8000
        val activity = startSound()
        val b = activity.binding
        awaitReading(activity, tick = false)

        // The level of the samples' root mean square: about 75 dB for this sine.
        val level = "${Math.round(20 * log10(sqrt(delivered.map { it.toDouble() * it }.average())))}dB"
        assertEquals("75dB", level)
        assertEquals("Sound Meter", text(b.toolbar.tvToolbarTitle))
        assertEquals(level, text(b.tvGpsNoiseDBm))
        assertEquals(level, text(b.tvLatitudeOrMin))
        assertEquals(level, text(b.tvAccuracyOrAvg))
        assertEquals(level, text(b.tvLongitudeOrMax))
        assertEquals(View.VISIBLE, b.cardMainViewGpsGraph.visibility)

        // The toolbar's info button opens the info dialog; close dismisses it.
        assertEquals("Info", text(b.toolbar.tvRefresh))
        b.toolbar.tvRefresh.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tvClose).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun blockedMicrophoneShowsPanelAndDenyCloses() {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_RECORD_AUDIO, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = startSound()
        assertEquals(View.VISIBLE, activity.binding.llMicAccessPermission.visibility)

        // Unblock makes a new record; the one it replaces is released.
        val field = GPSAndNoiseActivity::class.java.getDeclaredField("audioRecord").apply { isAccessible = true }
        val first = field.get(activity) as AudioRecord
        activity.binding.tvUnblock.performClick()
        assertEquals(AudioRecord.STATE_UNINITIALIZED, first.state)
        activity.binding.tvDeny.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decibelsMinimumMaximumSilenceAndEmptyRead() {
        val activity = startSound()
        val b = activity.binding
        awaitReading(activity, tick = false) // 80 dB

        amplitude = 1000 // an rms of 1000: 60 dB
        awaitReading(activity)
        amplitude = 3162 // 70 dB, above the minimum
        awaitReading(activity)
        assertEquals("70dB", text(b.tvAccuracyOrAvg))
        assertEquals("60dB", text(b.tvLatitudeOrMin))
        assertEquals("80dB", text(b.tvLongitudeOrMax))

        amplitude = 0 // silence is reported as 45 dB
        awaitReading(activity)
        assertEquals("45dB", text(b.tvAccuracyOrAvg))
        assertEquals("45dB", text(b.tvLatitudeOrMin))

        amplitude = null // nothing read: 0 dB
        awaitReading(activity)
        assertEquals("0dB", text(b.tvAccuracyOrAvg))
        assertEquals("80dB", text(b.tvLongitudeOrMax))
    }
}
