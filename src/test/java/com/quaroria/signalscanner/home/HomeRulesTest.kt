/*
 * Robolectric tests for the home screen and the splash. They cover the timed double-back exit,
 * whether the purchase and consent entries show for each stored flag set, and how microphone,
 * location and notification permission results lead to the next screen or to a dialog. Before each
 * test, setUp resets the statics that carry over between tests: WorkManager, the install source,
 * the house-ad answer and the consent status. The helpers build Home, drain the main looper so
 * posted callbacks have run, read started intents while skipping permission requests, and read the
 * newest dialog's title and message.
 */
package com.quaroria.signalscanner.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.common.module.serverad.HouseAdServer
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.activities.ExitActivity
import com.quaroria.signalscanner.activities.GPSAndNoiseActivity
import com.quaroria.signalscanner.activities.MainActivity
import com.quaroria.signalscanner.activities.SettingActivity
import com.quaroria.signalscanner.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import utils.ActivityRequestCodes
import utils.PermissionHelper
import java.time.Duration

/** The rules the home jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    /**
     * A getter, so every use reads the current test's application again instead of one held from
     * an earlier test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One-element result arrays to pass to onRequestPermissionsResult when a single permission was
     * asked for.
     */
    private val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
    private val denied = intArrayOf(PackageManager.PERMISSION_DENIED)

    /** The rationale dialog is kept in a static of PermissionHelper: none is left for the next test. */
    @After
    fun tearDown() = PermissionHelper.dismissDialog()

    @Before
    fun setUp() {
        // This must run before any activity is built, because Home schedules work as it starts.
        HomeTestSupport.initWorkManager(context)
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null)
        HouseAdServer.setAnswerForTest(null)
        // This is the default consent status; the purchase test sets its own status for each case.
        ConsentInformation.setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus.NOT_REQUIRED)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() drives create, start and resume; idling afterwards lets posted work finish before
     * the test checks views.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(context, MainActivity::class.java)).setup().get().also { idle() }

    /** The next screen started, past the permission requests (which Android starts as activities too). */
    private fun started(activity: Activity): String? {
        // Each call takes intents off the started-activity queue, so a later call sees only starts
        // made after it. It returns null when the queue is empty, and the action when an intent
        // has no component, as for the settings screen.
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return null
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") {
                return intent.component?.className ?: intent.action
            }
        }
    }

    /**
     * Expects the newest dialog to have both tvTitle and tvMessage; if either is missing, reading
     * its text throws.
     */
    private fun dialogTexts(): Pair<String, String> = ShadowDialog.getLatestDialog().let {
        it.findViewById<TextView>(R.id.tvTitle).text.toString() to it.findViewById<TextView>(R.id.tvMessage).text.toString()
    }

    @Test
    fun secondBackWithinTheWindowLeavesHome() {
        val main = home()
        val back = { main.onBackPressedDispatcher.onBackPressed() }
        back()
        assertEquals(ExitActivity::class.java.name, started(main))
        // After 1.6 s the second press falls outside the window and acts as a first press again,
        // starting ExitActivity. The third press comes straight after it, so it is inside the
        // window and finishes Home.
        Thread.sleep(1600) // the window is timed by the wall clock
        back()
        assertEquals(ExitActivity::class.java.name, started(main))
        assertFalse(main.isFinishing)
        back()
        assertNull(started(main))
        assertTrue(main.isFinishing)

        // With the drawer open, back only closes it.
        val other = home()
        // The drawer is the parent of navView; it is opened without animation so it counts as open
        // at once, with no idling.
        val drawer = other.findViewById<View>(R.id.navView).parent as DrawerLayout
        drawer.openDrawer(GravityCompat.START, false)
        other.onBackPressedDispatcher.onBackPressed()
        assertNull(started(other))
        assertFalse(other.isFinishing)
    }

    @Test
    fun purchaseAndConsentEntriesFollowTheStoredFlags() {
        // (from Play Store, privacy options required, ads removed) -> (buy ad-free shown, consent shown)
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Each key is a flag triple and each value is the pair of entries expected to show. For
        // example, (true, true, false) shows both entries, while (false, true, false) shows
        // neither, even though privacy options are required.
        val cases = mapOf(
            Triple(false, true, false) to (false to false),
            Triple(true, false, false) to (true to false),
            Triple(true, true, false) to (true to true),
            Triple(true, true, true) to (false to false))
        for ((flags, shown) in cases) {
            // The consent status has to be set before the splash is built, since the splash reads
            // it.
            ConsentInformation.setPrivacyOptionsRequirementStatusForTest(
                if (flags.second) PrivacyOptionsRequirementStatus.REQUIRED else PrivacyOptionsRequirementStatus.NOT_REQUIRED)
            // The splash's ad setup keeps the consent answer for the screens after it.
            Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
            idle()
            // The flags are written after the splash has run and before Home and the settings
            // screen are built, so both screens read these values.
            HomeTestSupport.flags(context, "IS_FROM_PLAY_STORE" to flags.first, "REMOVE_ADS_KEY" to flags.third)
            val main = home()
            val settings = Robolectric.buildActivity(SettingActivity::class.java,
                Intent(context, SettingActivity::class.java)).setup().get().also { idle() }
            val visible = { a: Activity, id: Int -> a.findViewById<View>(id).visibility == View.VISIBLE }
            val seen = listOf(visible(main, R.id.ivInApp), visible(main, R.id.llInApp), visible(settings, R.id.llInApp),
                visible(main, R.id.llConsent), visible(settings, R.id.llConsent))
            // The "$flags" message names the case that failed; the expected list follows the order
            // of seen: three purchase views, then two consent views.
            assertEquals("$flags", listOf(shown.first, shown.first, shown.first, shown.second, shown.second), seen)
        }
    }

    @Test
    fun homePermissionResultsRouteTheChain() {
        val main = home()
        val mic = arrayOf(Manifest.permission.RECORD_AUDIO)
        main.findViewById<View>(R.id.llSound).performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(mic.toList(), request.requestedPermissions.toList())

        main.onRequestPermissionsResult(request.requestCode, mic, granted)
        val sound = shadowOf(main).nextStartedActivity
        assertEquals(GPSAndNoiseActivity::class.java.name, sound.component!!.className)
        // The default given here is true, so the check passes only when the sound path puts false
        // in the extra.
        assertFalse(sound.getBooleanExtra(ActivityRequestCodes.extraGpsSignal(), true))

        // Denied and empty results show the rationale; denied for good, its button opens the
        // app's settings, else it asks again.
        for (results in listOf(denied, intArrayOf())) {
            // An empty result comes with an empty permissions array, as when the request is
            // interrupted.
            main.onRequestPermissionsResult(request.requestCode, if (results.isEmpty()) arrayOf() else mic, results)
            assertEquals(main.getString(R.string.permission_microphone) to main.getString(R.string.permission_msg_microphone),
                dialogTexts())
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow).performClick()
            // With no rationale flag set, the shadow's shouldShowRequestPermissionRationale gives
            // false, so the denial counts as final and the allow button opens the app's settings.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(main))
        }
        // Once a rationale should be shown, the allow button asks again with the same request code
        // instead of opening settings.
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        main.onRequestPermissionsResult(request.requestCode, mic, denied)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow).performClick()
        assertNull(started(main))
        assertEquals(request.requestCode, shadowOf(main).lastRequestedPermission.requestCode)

        // Location granted on the GPS path: the GPS provider is checked before the screen opens.
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // The GPS provider is disabled before the click, so the location grant leads to a dialog
        // rather than to the GPS screen.
        main.findViewById<View>(R.id.llGPS).performClick()
        val location = shadowOf(main).lastRequestedPermission
        // The location permission is granted in the shadow app too, so a later check of it passes
        // and not just the result arrays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, granted)
        assertNull(started(main))
        assertEquals(main.getString(R.string.location_dialog_title), dialogTexts().first)
    }

    @Test
    fun splashPermissionResultsRouteTheStart() {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val outcomes = mutableListOf<String?>()
        for (results in listOf(granted, denied, intArrayOf())) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            // Moves the clock forward 3 s so the splash's delayed work runs and the notification
            // request is made before anything else starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val request = shadowOf(splash).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
            assertNull(started(splash))
            val asked = if (results.isEmpty()) arrayOf() else request.requestedPermissions
            splash.onRequestPermissionsResult(request.requestCode, asked, results)
            val next = started(splash)
            if (next == null) {
                // Not granted: the message, then its cancel button goes on to Home. Denied for good,
                // its allow button opens the app's settings, and back from them the start goes on.
                assertEquals(splash.getString(R.string.permission_msg), dialogTexts().second)
                // An empty result is left through the cancel button. A denial goes through allow,
                // then settings, whose cancelled result is fed back so the start can go on.
                if (results.isEmpty()) {
                    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
                } else {
                    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow).performClick()
                    val settings = shadowOf(splash).nextStartedActivity
                    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
                    shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null)
                }
            }
            // Either the screen started straight away, or the dialog path followed by what started
            // after it.
            outcomes += next ?: "dialog, then " + started(splash)
        }
        val home = MainActivity::class.java.name
        assertEquals(listOf(home, "dialog, then $home", "dialog, then $home"), outcomes)
    }
}
