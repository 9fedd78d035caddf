/*
 * Robolectric tests that run the home area through its real screens: splash, home tiles, the
 * drawer, exit, the house-ad promo screen, licences, settings and the daily reminder. Before each
 * test, setUp clears the install source, starts WorkManager for tests, and fixes the test answers
 * of the billing client, the house-ad server and the consent status. It also grants the
 * notification permission. Helpers click a view and then run the main looper, so posted work is
 * done before the next check. next() takes the intent started by the most recent click. Boolean
 * preferences set through HomeTestSupport choose the paths the screens take.
 */
package com.quaroria.signalscanner.home

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingClient
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.serverad.HouseAdServer
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.activities.BluetoothActivity
import com.quaroria.signalscanner.activities.DemoActivity
import com.quaroria.signalscanner.activities.ExitActivity
import com.quaroria.signalscanner.activities.GPSAndNoiseActivity
import com.quaroria.signalscanner.activities.LicenseDetailActivity
import com.quaroria.signalscanner.activities.MainActivity
import com.quaroria.signalscanner.activities.PhoneSignalDetectActivity
import com.quaroria.signalscanner.activities.SettingActivity
import com.quaroria.signalscanner.activities.SplashActivity
import com.quaroria.signalscanner.activities.WifiSignalDetectActivity
import com.quaroria.signalscanner.notification.workmanager.NotificationWorkStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import utils.ActivityRequestCodes
import utils.PermissionHelper
import java.time.Duration
import kotlin.concurrent.thread
import java.util.concurrent.TimeUnit

/** The home area's jobs, each through its real screen as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * A getter, so every use reads the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The rationale dialog is kept in a static of PermissionHelper: none is left for the next test. */
    @After
    fun tearDown() = PermissionHelper.dismissDialog()

    @Before
    fun setUp() {
        // A null installer marks the app as not installed from the Play Store, which gives the
        // splash its 3 s path.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null)
        HomeTestSupport.initWorkManager(context)
        // Every purchase attempt answers as cancelled unless a test sets another answer.
        BillingClient.setAnswerForTest(BillingClient.USER_CANCELED)
        // No house ad by default, so Home stays open instead of moving to the promo screen.
        HouseAdServer.setAnswerForTest(null)
        ConsentInformation.setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus.NOT_REQUIRED)
        // Granted so the reminder worker can post its notification.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun flags(vararg pairs: Pair<String, Boolean>) = HomeTestSupport.flags(context, *pairs)

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * nextStartedActivity removes the intent it returns, so each call gives the next screen
     * started; peekNextStartedActivity only looks.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun clickDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /** Frames: the drawer slides as the window is drawn. */
    private fun slide(activity: Activity) {
        val frame = Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))
        // 60 frames of 16 ms is about one second of looper time, with a draw after each step so
        // the drawer's slide moves forward.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.window.decorView.draw(frame)
        }
    }

    private fun home(intent: Intent = Intent(context, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    @Test
    fun startShowsTheSplashThenHome() {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        idle()
        assertEquals("Version 1.0.3", splash.findViewById<TextView>(R.id.tvAppVersion).text.toString())
        // Not installed from the Play Store: a 3 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        // At 2.9 s no screen has been started yet.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        // 200 ms more passes the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, next(splash).component!!.className)
        assertTrue(splash.isFinishing)

        // Offline, with a house ad from the server, the splash opens the promo screen instead.
        HouseAdServer.setAnswerForTest("""{"changeStatus":{"description":"A shop app"}}""")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // No active network makes the splash act as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(DemoActivity::class.java.name, next(offline).component!!.className)
    }

    @Test
    fun homeTilesOpenTheirScreens() {
        // With permissions granted, GPS on and Bluetooth enabled, each tile goes straight to its
        // screen without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT)
        val locationManager = context.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(context.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        val main = home()
        val tiles = listOf(R.id.llPhoneSignal, R.id.llWifiSignal, R.id.llSound, R.id.llGPS, R.id.llBluetooth)
        // Each tile's second child is its label.
        assertEquals(listOf("Phone signal", "Wi-Fi signal", "Sound meter", "GPS signal", "Bluetooth scanner"),
            tiles.map { (main.findViewById<android.view.ViewGroup>(it).getChildAt(1) as TextView).text.toString() })

        click(main, R.id.llPhoneSignal)
        assertEquals(PhoneSignalDetectActivity::class.java.name, next(main).component!!.className)
        click(main, R.id.llWifiSignal)
        assertEquals(WifiSignalDetectActivity::class.java.name, next(main).component!!.className)
        click(main, R.id.llSound)
        val sound = next(main)
        assertEquals(GPSAndNoiseActivity::class.java.name, sound.component!!.className)
        // The default given is the opposite of the expected value, so the check passes only if the
        // extra was really set to false.
        assertFalse(sound.getBooleanExtra(ActivityRequestCodes.extraGpsSignal(), true))
        click(main, R.id.llGPS)
        val gps = next(main)
        assertEquals(GPSAndNoiseActivity::class.java.name, gps.component!!.className)
        // Same screen as the sound tile, told apart only by this extra being true.
        assertTrue(gps.getBooleanExtra(ActivityRequestCodes.extraGpsSignal(), false))
        click(main, R.id.llBluetooth)
        assertEquals(BluetoothActivity::class.java.name, next(main).component!!.className)

        // Bluetooth off: the dialog asks to turn on Bluetooth.
        shadowOf(context.getSystemService(BluetoothManager::class.java).adapter).setEnabled(false)
        // With Bluetooth off, the tile shows a dialog instead of starting a screen.
        click(main, R.id.llBluetooth)
        assertEquals(main.getString(R.string.bluetooth_dialog_title), dialogText(R.id.tvTitle))

        // GPS off: the location dialog, whose allow button runs the location-settings check.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        click(main, R.id.llGPS)
        assertEquals(main.getString(R.string.location_dialog_title), dialogText(R.id.tvTitle))
        clickDialog(R.id.tvAllow)
        // Allow closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Allow starts no screen of its own.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
    }

    @Test
    fun drawerRowsWork() {
        // The Play-install flag and a required privacy-options status put the drawer in the state
        // for a store install that needs consent choices.
        flags("IS_FROM_PLAY_STORE" to true)
        ConsentInformation.setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus.REQUIRED)
        val main = home()
        // The DrawerLayout is taken as the parent of the navigation view.
        val drawer = main.findViewById<View>(R.id.navView).parent as DrawerLayout
        click(main, R.id.ivBackWithDrawer)
        // Without drawing frames, the drawer would not finish sliding open.
        slide(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The home content moves sideways along with the drawer.
        assertTrue(main.findViewById<View>(R.id.holder).translationX > 0f)

        click(main, R.id.llLicenses)
        assertEquals(LicenseDetailActivity::class.java.name, next(main).component!!.className)
        click(main, R.id.llShareApp)
        // Share opens a chooser, and the shared text sits on the intent it wraps.
        val sent = next(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(main.getString(R.string.share_app_message)))
        click(main, R.id.llRateApp)
        // Rating goes through a confirmation dialog before the store link is opened.
        clickDialog(R.id.tvAllow)
        assertEquals("market://details?id=${context.packageName}", next(main).dataString)
        click(main, R.id.llPrivacy)
        val privacy = next(main)
        assertEquals(PrivacyPolicyActivity::class.java.name, privacy.component!!.className)
        // The drawer's privacy link ends in "/consent/policy/app".
        assertTrue(privacy.getStringExtra("url")!!.endsWith("/consent/policy/app"))
        click(main, R.id.llCheckUpdate)
        assertEquals(main.getString(R.string.update_message), dialogText(R.id.dialogText))
        click(main, R.id.llConsent)
        // The consent row opens the privacy-options dialog, shown because the status is REQUIRED.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        // Buying ad-free goes through the billing stand-in, which answers unpaid.
        click(main, R.id.ivInApp)
        assertEquals(main.getString(R.string.buy_ad_free_title), dialogText(R.id.tvTitle))
        // Billing answers cancelled, as set in setUp.
        clickDialog(R.id.tvAllow)
        // A cancelled purchase leaves the ad-free flag off and the buy button visible.
        assertFalse(HomeTestSupport.flag(context, "REMOVE_ADS_KEY"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ivInApp).visibility)

        // A pending answer is kept, and Home shows its dialog once.
        val pending = { ShadowDialog.getShownDialogs().count {
            it.findViewById<TextView>(R.id.dialogText)?.text == main.getString(R.string.purchase_pending_message) } }
        // The count before the purchase, so the check below sees exactly one more.
        val shown = pending()
        BillingClient.setAnswerForTest(BillingClient.PENDING)
        click(main, R.id.ivInApp)
        clickDialog(R.id.tvAllow)
        // A pending answer is saved as a flag, and one pending dialog is shown.
        assertTrue(HomeTestSupport.flag(context, "IS_PURCHASE_PENDING"))
        assertEquals(shown + 1, pending())

        flags("IS_PURCHASE_PENDING" to true)
        // A new Home started with the pending flag set shows the pending dialog as it opens.
        home()
        assertEquals(context.getString(R.string.purchase_pending_message), dialogText(R.id.dialogText))
    }

    @Test
    fun backOnHomeOpensTheExitScreen() {
        val main = home()
        // Back on Home starts the exit screen and does not finish Home.
        main.onBackPressedDispatcher.onBackPressed()
        val exitIntent = next(main)
        assertEquals(ExitActivity::class.java.name, exitIntent.component!!.className)
        assertFalse(main.isFinishing)

        val no = Robolectric.buildActivity(ExitActivity::class.java, exitIntent).setup().get()
        assertEquals("Exit app?", no.findViewById<TextView>(R.id.tvPermissionTitle).text.toString())
        // "No" closes the exit screen.
        click(no, R.id.tvNo)
        assertTrue(no.isFinishing)

        val yes = Robolectric.buildActivity(ExitActivity::class.java, exitIntent).setup().get()
        // "Yes" also finishes the exit screen.
        click(yes, R.id.tvYes)
        assertTrue(yes.isFinishing)
    }

    @Test
    fun promoScreenShowsTheServedHouseAd() {
        // buttonText holds the app name and the button label joined by "##". appLogo points to a
        // file in the cache that does not exist.
        HouseAdServer.setAnswerForTest("""{"changeStatus":{"playStoreUrl":
            "https://play.google.com/store/apps/details?id=com.example.shop","appLogo":
            "${context.cacheDir}/no-logo.png","description":"A shop app","buttonText":"Shop##Install now"}}""")
        // A served house ad makes Home start the promo screen and finish itself.
        val main = home()
        val promo = next(main)
        assertEquals(DemoActivity::class.java.name, promo.component!!.className)
        assertTrue(main.isFinishing)

        val demo = Robolectric.buildActivity(DemoActivity::class.java, promo).setup().get()
        assertEquals("Shop", demo.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Install now", demo.findViewById<TextView>(R.id.tvNavigate).text.toString())
        assertEquals("A shop app", demo.findViewById<TextView>(R.id.tvDescription).text.toString())
        // The install button opens the ad's store link as a VIEW intent.
        click(demo, R.id.tvNavigate)
        val store = next(demo)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.shop", store.dataString)
        // Skip returns to Home and closes the promo screen.
        click(demo, R.id.tvSkip)
        val skip = next(demo)
        assertEquals(MainActivity::class.java.name, skip.component!!.className)
        assertTrue(demo.isFinishing)

        // Home opened from the promo screen stays.
        val back = home(skip)
        // Home opened from the skip intent does not go to the promo again, though the ad answer is
        // still set.
        assertEquals(null, shadowOf(back).peekNextStartedActivity())
        assertFalse(back.isFinishing)
    }

    @Test
    fun licencesShowEveryLibraryPage() {
        val activity = Robolectric.buildActivity(LicenseDetailActivity::class.java,
            Intent(context, LicenseDetailActivity::class.java)).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString()
        assertEquals("Open-source licences", title)
        // The page is read from the HTML last loaded into the WebView.
        val page = shadowOf(activity.findViewById<android.webkit.WebView>(R.id.wvAll))
            .lastLoadDataWithBaseURL.data
        // Every library name must appear on the page.
        listOf("AndroidX", "Material Components", "Glide", "Gson", "Lottie", "Kotlin")
            .forEach { assertTrue(it, page.contains(it)) }
        // This toolbar button closes the screen.
        click(activity, R.id.ivSettings)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsRowsWorkLikeTheDrawer() {
        // The same flags as the drawer test, so the rows behave the same way.
        flags("IS_FROM_PLAY_STORE" to true)
        ConsentInformation.setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus.REQUIRED)
        val activity = Robolectric.buildActivity(SettingActivity::class.java,
            Intent(context, SettingActivity::class.java)).setup().get()
        idle()
        assertEquals("Settings", activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())

        click(activity, R.id.llShareApp)
        val share = next(activity)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(activity.getString(R.string.share_app_message)))
        click(activity, R.id.llLicenses)
        assertEquals(LicenseDetailActivity::class.java.name, next(activity).component!!.className)
        click(activity, R.id.llPrivacy)
        val privacy = next(activity)
        assertEquals(PrivacyPolicyActivity::class.java.name, privacy.component!!.className)
        // The settings privacy link ends in "/consent/policy/SampleApp", not the drawer's
        // "/consent/policy/app".
        assertTrue(privacy.getStringExtra("url")!!.endsWith("/consent/policy/SampleApp"))
        click(activity, R.id.llRateApp)
        clickDialog(R.id.tvAllow)
        assertEquals("market://details?id=${context.packageName}", next(activity).dataString)
        click(activity, R.id.llCheckUpdate)
        // Here the update row shows the manage-ads message instead of the drawer's update message.
        assertEquals(activity.getString(R.string.manage_ads_message), dialogText(R.id.dialogText))
        click(activity, R.id.llConsent)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        click(activity, R.id.llInApp)
        // Billing answers cancelled again, so the ad-free row stays visible.
        clickDialog(R.id.tvAllow)
        assertFalse(HomeTestSupport.flag(context, "REMOVE_ADS_KEY"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llInApp).visibility)

        click(activity, R.id.ivSettings)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeStartSchedulesTheReminderThatOpensTheApp() {
        home()
        // The reminder work is tagged with the worker class name.
        val work = WorkManager.getInstance(context).getWorkInfosByTag(NotificationWorkStart::class.java.name).get()
        assertEquals(1, work.size)
        val impl = WorkManagerImpl.getInstance(context)
        var delay = 0L
        // The work spec is read on another thread, since Room refuses database reads on the main
        // thread, which is the test thread here.
        thread { delay = impl.workDatabase.workSpecDao().getWorkSpec(work[0].id.toString()).initialDelay }.join()
        // One day, 24 × 60 minutes.
        assertEquals(TimeUnit.MINUTES.toMillis(24 * 60), delay)

        // The delay has passed: the scheduler starts the work.
        impl.startWork(work[0].id.toString())
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Waits up to 100 × 50 ms = 5 s for the worker to post, running the main looper between
        // checks.
        for (i in 0 until 100) {
            if (notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(50)
            idle()
        }
        val notification = notifications.allNotifications.single()
        assertEquals("Check your signal", notification.extras.getString("android.title"))
        // Tapping the notification opens the splash, which is the app's normal start.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
    }

    @Test
    fun tapOnTheMenuButtonOpensTheDrawer() {
        val main = home()
        val drawer = main.findViewById<View>(R.id.navView).parent as DrawerLayout
        val menu = main.findViewById<View>(R.id.ivBackWithDrawer)
        // The button's position in the window, used to aim the touch.
        val at = IntArray(2).also { menu.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // A finger down and up at the button's centre: whatever view lies on top there gets it.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // The touch is sent through the decor view, so normal hit testing decides which view
            // gets it.
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it,
                at[0] + menu.width / 2f, at[1] + menu.height / 2f, 0))
        }
        // The drawer opens over several frames, so it is drawn forward before the check.
        slide(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }
}
