/*
 * Drives the phone-signal menu and its detail host under Robolectric, with telephony,
 * subscription, location and connectivity shadows fed by `feedTelephony` before each test. That
 * setup provides one SIM (subscription 11 in slot 0), whose per-subscription `TelephonyManager`
 * carries an LTE signal, plus one registered and one neighbour LTE cell on a mobile LTE network.
 * `openFeature` clicks a menu tile, starts the host with the intent the menu produced, and
 * advances the clock; `page` and `rows` then read the resulting fragment's views. Some tests
 * change one input, then advance the clock to the screen's refresh interval and check what was
 * redrawn.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.telephony.CellInfo
import android.telephony.CellSignalStrengthLte
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.CellInfoAdapter
import app.databinding.PhoneFragmentBinding
import app.databinding.SignalDetailBinding
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.datalayers.model.PhoneCellInfoNearby
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPausedMessageQueue
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.shadows.SignalStrengthBuilder
import org.robolectric.util.ReflectionHelpers
import utils.ActivityRequestCodes
import java.time.Duration

/** TelephonyManager as the platform enforces it: reading all cell info needs fine location. */
@Implements(TelephonyManager::class)
class LocationCheckedTelephony : ShadowTelephonyManager() {
    @Implementation
    public override fun getAllCellInfo(): List<CellInfo> {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) throw SecurityException("needs ACCESS_FINE_LOCATION")
        return super.getAllCellInfo()
    }
}

/**
 * The phone-signal screens as Home opens them: the menu, its permission/GPS gate, and each
 * feature's detail screen fed by the telephony shadows.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSignalTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tm = app.getSystemService(TelephonyManager::class.java)
    private val sm = app.getSystemService(SubscriptionManager::class.java)
    /**
     * Returned for subscription 11 through `setTelephonyManagerForSubscriptionId`, so the signal
     * set on it is what the screen reads for SIM 1.
     */
    private val simOneTm = Shadow.newInstanceOf(TelephonyManager::class.java)

    /**
     * Runs before each test; a test that needs a different state overrides a single piece of it
     * afterwards.
     */
    @Before
    fun feedTelephony() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(sm).setActiveSubscriptionInfos(sim(11, "Acme", "Work", 0))
        // Links subscription 11 to `simOneTm`, so per-subscription reads for that SIM go to the
        // shadow whose strength tests change.
        shadowOf(tm).setTelephonyManagerForSubscriptionId(11, simOneTm)
        setStrength(simOneTm, lte(rsrp = -95, rsrq = -10, rssnr = 12))
        // The registered cell gets EARFCN 100 and the neighbour 200 (see `cell`). The serving page
        // should show only the first and the nearby page only the second.
        shadowOf(tm).setAllCellInfo(listOf(
            cell(true, lte(rsrp = -95, rsrq = -10, rssnr = 12), tac = 1234, ci = 5678, pci = 7, band = 3),
            cell(false, lte(rsrp = -105, rsrq = -12, rssnr = 5), tac = 99, ci = 4321, pci = 8, band = 7)))
        // Starts on mobile LTE, which `networkTypeMapsMobileSubtypesToGenerations` expects to
        // appear as "4G".
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)
    }

    @Test
    fun grantedTilesOpenDetailsWithTheirFeatureType() {
        val menu = openMenu()
        mapOf(R.id.llSignalStrength to ActivityRequestCodes.signalStrengthType(),
            R.id.llSimCardInfo to ActivityRequestCodes.simCardInfoType(),
            R.id.llServingCell to ActivityRequestCodes.servingCellType(),
            R.id.llNearbyCell to ActivityRequestCodes.nearbyCellType(),
            R.id.llSignalQuality to ActivityRequestCodes.signalQualityType()).forEach { (tile, type) ->
            menu.findViewById<View>(tile).performClick()
            // `nextStartedActivityForResult` removes the intent from the queue, so each loop
            // iteration reads the intent its own click started.
            val intent = shadowOf(menu).nextStartedActivityForResult.intent
            assertEquals(PhoneSignalAllDetailsActivity::class.java.name, intent.component?.className)
            // A default of 0 makes a missing extra fail the comparison.
            assertEquals(type, intent.getIntExtra(ActivityRequestCodes.featureTypeExtraKey(), 0))
        }
    }

    @Test
    fun deniedPhonePermissionShowsRationaleThatOpensAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        val menu = openMenu()
        menu.findViewById<View>(R.id.llServingCell).performClick()
        val request = shadowOf(menu).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())
        // Robolectric shows no system permission prompt, so the denial is fed straight into the
        // callback with the request's own code.
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Phone permission", dialog.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(app.getString(R.string.permission_msg_phone_serving_cell), dialog.findViewById<TextView>(R.id.tvMessage).text)
        // The rationale's Allow button must open this package's app details settings.
        dialog.findViewById<View>(R.id.tvAllow).performClick()
        val settings = shadowOf(menu).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun gpsOffShowsTheLocationDialogInsteadOfTheDetails() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val menu = openMenu()
        menu.findViewById<View>(R.id.llNearbyCell).performClick()
        assertEquals("Turn on location", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text)
        // A null result proves the tile started nothing while GPS was off.
        assertNull(shadowOf(menu).nextStartedActivityForResult)
    }

    @Test
    fun noSimShowsTheNoSimViewWithoutTabs() {
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val host = openFeature(R.id.llSignalStrength).binding
        assertEquals(View.VISIBLE, host.ivNoSimInside.visibility)
        assertEquals(View.VISIBLE, host.tvNoSimCard.visibility)
        assertEquals(View.GONE, host.tabLayout.visibility)
        // No page adapter is expected when no SIM is present, not merely hidden tabs.
        assertNull(host.viewPager.adapter)
    }

    @Test
    fun hostShowsFeatureTitleAndTwoSimTabsThatSwitchColours() {
        val host = openFeature(R.id.llSimCardInfo)
        val b = host.binding
        assertEquals("SIM Card Info", b.toolbarMain.tvToolbarTitle.text)
        // Reads the text view inside a tab's custom view; the tab's own text is not what gets
        // styled.
        fun tabText(i: Int) = b.tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text)
        assertEquals(listOf("SIM 1", "SIM 2"), listOf(tabText(0).text, tabText(1).text))
        assertEquals(Color.WHITE, tabText(0).currentTextColor)
        b.tabLayout.getTabAt(1)!!.select()
        // Lets work posted by the tab selection run before the colours are read.
        idle(Duration.ofMillis(500))
        assertEquals(Color.WHITE, tabText(1).currentTextColor)
        assertEquals(ContextCompat.getColor(app, R.color.theme_phone), tabText(0).currentTextColor)
        assertEquals(1, b.viewPager.currentItem)
    }

    @Test
    fun signalStrengthShowsMeterRowsAndRefreshesEveryFiveSeconds() {
        val host = openFeature(R.id.llSignalStrength)
        val page = page(host, 0)
        assertEquals("-95", page.tvMeterdbm.text)
        // The dial's progress is the magnitude of the dBm, and the arrow rotation is 1.83 times
        // it: 95 gives 173.85.
        assertEquals(95f, page.circularseekbar.progress)
        assertEquals(1.83f * 95, page.ivMeterArrow.rotation, 0.01f)
        assertEquals("Acme", page.tvSimName.text)
        assertEquals("4G", page.tvSimNetworkType.text)
        // Only visible rows are compared. ASU 45 matches -95 + 140.
        assertEquals(listOf("ASU level" to "45", "Signal (dBm)" to "-95", "Level" to "3",
            "SS-RSRP" to "-95dBm", "SS-RSRQ" to "-10dB", "SS-SINR" to "12dB"), rows(page.includeDataItems))

        setStrength(simOneTm, lte(rsrp = -80, rsrq = -8, rssnr = 20))
        // Five seconds is one refresh tick, after which the new -80 reading must be drawn.
        idle(Duration.ofSeconds(5))
        assertEquals("-80", page.tvMeterdbm.text)
        assertEquals(1.83f * 80, page.ivMeterArrow.rotation, 0.01f)
    }

    @Test
    fun simCardInfoShowsEachSimOnItsOwnTab() {
        // Replaces the default single SIM with two, one per slot.
        shadowOf(sm).setActiveSubscriptionInfos(sim(11, "Acme", "Work", 0), sim(12, "Beta", "Home", 1))
        val host = openFeature(R.id.llSimCardInfo)
        for ((index, expected) in listOf("Acme" to "Work", "Beta" to "Home").withIndex()) {
            val page = page(host, index)
            assertEquals(expected.first, page.tvSimName.text)
            // Values follow `sim()`: for slot 1 the ICCID is "89011", the carrier ID is 101 and
            // the MNC is 261. Fields the builder never set are expected as 0, false or "Not
            // allowed".
            assertEquals(listOf("Display name" to expected.second, "Carrier name" to expected.first,
                "Country ISO" to "us", "ICCID" to "8901$index", "Card ID" to "0", "Carrier ID" to "10$index",
                "Data roaming" to "Not allowed", "Subscription type" to "0", "SIM slot" to "$index",
                "Embedded (eSIM)" to "false", "MNC" to "26$index", "MCC" to "310", "Opportunistic" to "false",
                "Usage setting" to "0"), rows(page.includeDataItems))
        }
    }

    @Test
    fun secondTabShowsNoSimStateWithOneSim() {
        // With only one SIM, the second tab must show the no-SIM state instead of data rows.
        val page = page(openFeature(R.id.llSimCardInfo), 1)
        assertEquals(View.VISIBLE, page.tvNoSimCard.visibility)
        assertEquals(View.GONE, page.includeDataItems.root.visibility)
    }

    @Test
    fun servingCellShowsTheRegisteredCell() {
        val page = page(openFeature(R.id.llServingCell), 0)
        // The title joins MCC, MNC, TAC and CI of the registered cell with hyphens, matching the
        // label below it.
        assertEquals("310-260-1234-5678", page.tvSimName.text)
        assertEquals("MCC-MNC-TAC-CI", page.tvSimNetworkType.text)
        // ARFCN 100 and band 3 come from the registered cell built in `feedTelephony`; CQI 9 is
        // fixed in `lte`.
        assertEquals(listOf("Level" to "3", "SS-SINR" to "12", "TAC" to "1234", "ASU level" to "45",
            "MCC" to "310", "MNC" to "260", "PCI" to "7", "dBm" to "-95", "SS-RSRP" to "-95dBm",
            "SS-RSRQ" to "-10dB", "Band" to "3", "ARFCN" to "100", "CQI" to "9", "Cell ID" to "5678",
            "Timestamp" to "0"), rows(page.includeDataItems))
    }

    @Test
    fun nearbyCellsListsTheUnregisteredCells() {
        // Neighbour cells often report no MCC/MNC; such a cell is listed too.
        val noMcc = CellInfoLteBuilder.newBuilder().setRegistered(false).setCellSignalStrength(lte(-110, -14, 2))
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(98).setCi(4320).build()).build()
        // Adds a third cell that is unregistered and has no MCC/MNC, next to the two default
        // cells.
        shadowOf(tm).setAllCellInfo(tm.allCellInfo + noMcc)
        val page = page(openFeature(R.id.llNearbyCell), 0)
        val list = page.rvSignalNearbyCell
        // The nearby list is filled later than the page itself, so the test waits for its adapter.
        waitFor { list.adapter != null }
        // Two rows are expected: the default neighbour and the cell with no MCC; the registered
        // cell is left out.
        assertEquals(2, list.adapter!!.itemCount)
        // The first row is expected to be the default neighbour, TAC 99 and CI 4321.
        val item = list.getChildAt(0)
        assertEquals("310-260-99-4321", item.findViewById<TextView>(R.id.tvSimName).text)
        assertEquals(listOf("Level" to "2", "RSSNR" to "5dB", "TAC" to "99", "ASU level" to "35",
            "MCC" to "310", "MNC" to "260", "PCI" to "8", "dBm" to "-105", "SS-RSRP" to "-105dBm",
            "SS-RSRQ" to "-12dB", "Band" to "7", "ARFCN" to "200", "CQI" to "9", "Cell ID" to "4321"),
            rows(SignalDetailBinding.bind(item.findViewById(R.id.clMainDetailsItem))))
    }

    @Test
    fun nearbyCellsWithNoNeighbourShowsNoData() {
        // With only the registered cell left, there is no neighbour to list.
        shadowOf(tm).setAllCellInfo(listOf(cell(true, lte(-95, -10, 12), 1234, 5678, 7, 3)))
        val page = page(openFeature(R.id.llNearbyCell), 0)
        // The empty state also appears later, so the test waits for it rather than asserting at
        // once.
        waitFor { page.tvNoSimCard.visibility == View.VISIBLE }
        assertEquals("No data found", page.tvNoSimCard.text)
    }

    @Test
    fun signalQualityLabelsTheReadingEachSecond() {
        val page = page(openFeature(R.id.llSignalQuality), 0)
        assertEquals(View.VISIBLE, page.graphView.visibility)
        // The label has two lines: dBm and ASU first, then the quality band for that dBm.
        assertEquals("-95dBm 45asu\nFair", page.tvGraphViewLevel.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.fair_signal), page.tvGraphViewLevel.currentTextColor)
    }

    @Test
    fun qualityBandsFollowTheDbmRanges() {
        val page = page(openFeature(R.id.llSignalQuality), 0)
        // Pairs sit at the band edges: at or below -120 is Very weak, -119 to -100 Weak, -99 to
        // -80 Fair, -79 to -60 Good, and -59 or above Excellent.
        listOf(-130 to "Very weak", -120 to "Very weak", -119 to "Weak", -100 to "Weak", -99 to "Fair",
            -80 to "Fair", -79 to "Good", -60 to "Good", -59 to "Excellent").forEach { (dbm, label) ->
            setStrength(simOneTm, lte(rsrp = dbm, rsrq = -10, rssnr = 10))
            // The quality label refreshes once a second, so a one-second step shows each new
            // reading.
            idle(Duration.ofSeconds(1))
            // Only the band line is compared; the message names the dBm that failed.
            assertEquals("$dbm dBm", label, page.tvGraphViewLevel.text.lines().last())
        }
    }

    @Test
    fun networkTypeMapsMobileSubtypesToGenerations() {
        val page = page(openFeature(R.id.llSignalStrength), 0)
        listOf(TelephonyManager.NETWORK_TYPE_EDGE to "2G", TelephonyManager.NETWORK_TYPE_GPRS to "2G",
            TelephonyManager.NETWORK_TYPE_UMTS to "3G", TelephonyManager.NETWORK_TYPE_HSPAP to "3G",
            TelephonyManager.NETWORK_TYPE_LTE to "4G", TelephonyManager.NETWORK_TYPE_IWLAN to "4G",
            TelephonyManager.NETWORK_TYPE_NR to "5G", TelephonyManager.NETWORK_TYPE_UNKNOWN to "N/A").forEach { (subtype, label) ->
            setNetwork(ConnectivityManager.TYPE_MOBILE, subtype)
            idle(Duration.ofSeconds(5))
            assertEquals("subtype $subtype", label, page.tvSimNetworkType.text)
        }
        // A non-mobile network gives "N/A", while no active network at all gives "-".
        setNetwork(ConnectivityManager.TYPE_WIFI, 0)
        idle(Duration.ofSeconds(5))
        assertEquals("N/A", page.tvSimNetworkType.text)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        idle(Duration.ofSeconds(5))
        assertEquals("-", page.tvSimNetworkType.text)
    }

    @Test
    fun recycledNearbyRowShowsTheFieldsOfTheNextCell() {
        // The first item has only dBm; the second also has MCC and a timestamp. Binding both to
        // one holder mimics a recycled row.
        val adapter = CellInfoAdapter(app, arrayListOf(PhoneCellInfoNearby(dbm = "-110"),
            PhoneCellInfoNearby(dbm = "-105", mcc = "310", timeStamp = "5")))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // After the second bind, the MCC row, its separator and row 15 must be visible, whatever
        // the first bind set.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(holder.binding.descLayout5.visibility,
            holder.binding.separator5.visibility, holder.binding.descLayout15.visibility))
        assertEquals("310", holder.binding.detailsText5.text)
    }

    @Test
    @Config(shadows = [LocationCheckedTelephony::class])
    fun cellScreensOpenWithoutLocationPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val uncaught = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Failures on background threads do not reach the test thread, so they are collected here
        // instead.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            for (type in listOf(ActivityRequestCodes.servingCellType(), ActivityRequestCodes.nearbyCellType())) {
                val host = Robolectric.buildActivity(PhoneSignalAllDetailsActivity::class.java,
                    Intent(app, PhoneSignalAllDetailsActivity::class.java).putExtra(ActivityRequestCodes.featureTypeExtraKey(), type)).setup().get()
                idle(Duration.ofMillis(1600))
                // Gives a background failure about two seconds to arrive, and stops waiting early
                // once one does.
                waitFor { uncaught.isNotEmpty() }
                assertEquals(false, host.isFinishing)
            }
        } finally {
            // Restored in `finally`, so the handler is not left in place for later tests even when
            // an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        // Both screens must have opened without any uncaught exception.
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun recreatedScreenKeepsItsOwnFeatureAfterAnotherOpened() {
        val controller = Robolectric.buildActivity(PhoneSignalAllDetailsActivity::class.java,
            Intent(app, PhoneSignalAllDetailsActivity::class.java)
                .putExtra(ActivityRequestCodes.featureTypeExtraKey(), ActivityRequestCodes.servingCellType())).setup()
        // Opening another feature in between must not change which feature the recreated screen
        // shows.
        openFeature(R.id.llNearbyCell)
        controller.recreate()
        idle(Duration.ofMillis(1600))
        // The serving-cell title after `recreate` shows the screen kept its own feature type.
        assertEquals("310-260-1234-5678", page(controller.get(), 0).tvSimName.text)
    }

    @Test
    fun recreatedPageViewRunsOneRefreshLoop() {
        val host = openFeature(R.id.llSignalQuality)
        // Counts messages waiting on the main queue, so that any extra refresh loop shows up as
        // extra messages.
        val queue = Shadow.extract<ShadowPausedMessageQueue>(Looper.getMainLooper().queue)
        val before = queue.internalGetSize()
        // "f0" is the tag of the first page fragment, the same tag `page` uses.
        val fragment = host.supportFragmentManager.findFragmentByTag("f0")!!
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detaching and reattaching recreates the fragment's view, which is where a second refresh
        // loop could start.
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        idle(Duration.ofSeconds(3))
        // An equal queue size after three seconds means the reattached view runs just one loop.
        assertEquals(before, queue.internalGetSize())
    }

    /** Before Android 10 the SIM page reads the operator code in the signal callback; an empty one shows empty rows. */
    @Test
    fun simInfoBeforeAndroid10WithAnEmptyOperatorCode() {
        // An empty operator code leaves no digits from which to read MCC or MNC.
        shadowOf(tm).setSimOperator("")
        val page = beforeAndroid10 {
            // The strength is set on the default `TelephonyManager`, from which the signal
            // callback is expected to read on this path.
            page(openFeature(R.id.llSimCardInfo), 0).also { setStrength(tm, lte(rsrp = -95, rsrq = -10, rssnr = 12)) }
        }
        assertEquals(listOf("MNC" to "", "MCC" to ""), rows(page.includeDataItems).filter { it.first in setOf("MNC", "MCC") })
    }

    /** Before Android 10 the graph adds one point a tick for the registered cell and drops one, so its length stays. */
    @Test
    fun signalGraphBeforeAndroid10KeepsItsLength() {
        // Reads the graph view's private `values` list by reflection to count its points.
        fun points(page: PhoneFragmentBinding) = ReflectionHelpers.getField<List<Float>>(page.graphView, "values").size
        beforeAndroid10 {
            val page = page(openFeature(R.id.llSignalQuality), 0)
            val length = points(page)
            idle(Duration.ofSeconds(3))
            assertEquals(length, points(page))
        }
    }

    private fun <T> beforeAndroid10(run: () -> T): T {
        val sdk = Build.VERSION.SDK_INT
        // Fakes Android 9 by writing `SDK_INT` through reflection, so the code takes its
        // pre-Android 10 paths.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            return run()
        } finally {
            // Restored in `finally`, so the faked version does not leak into other tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    private fun openMenu() =
        Robolectric.buildActivity(PhoneSignalDetectActivity::class.java, Intent(app, PhoneSignalDetectActivity::class.java)).setup().get()

    /** Opens a feature as the menu does: its tile click, then the intent the menu started. */
    private fun openFeature(tile: Int): PhoneSignalAllDetailsActivity {
        // Each call builds a new menu, so intents started by earlier menus do not mix in.
        val menu = openMenu()
        menu.findViewById<View>(tile).performClick()
        val host = Robolectric.buildActivity(PhoneSignalAllDetailsActivity::class.java,
            shadowOf(menu).nextStartedActivityForResult.intent).setup().get()
        // Advances the clock 1.6 seconds so the host's delayed start-up work has run before pages
        // are read.
        idle(Duration.ofMillis(1600))
        return host
    }

    /**
     * Fails with a null assertion if page `index` has not been created yet.
     */
    private fun page(host: PhoneSignalAllDetailsActivity, index: Int) =
        PhoneFragmentBinding.bind(host.supportFragmentManager.findFragmentByTag("f$index")!!.requireView())

    /** The visible rows of a detail card as (label, value). */
    private fun rows(card: SignalDetailBinding): List<Pair<String, String>> =
        listOf(card.descRow1, card.descRow2, card.descRow3, card.descRow4, card.descRow5, card.descRow6,
            card.descRow7, card.descRow8, card.descRow9, card.descRow10, card.descRow11, card.descRow12,
            card.descRow13, card.descRow14, card.descRow15).filter { it.visibility == View.VISIBLE }
            .map { (it.getChildAt(0) as TextView).text.toString() to (it.getChildAt(1) as TextView).text.toString() }

    /**
     * Moves the paused main looper's clock forward, running every task due within that time.
     */
    private fun idle(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /**
     * Tries up to 200 times, about 2 seconds in all, and runs the main looper between tries. On
     * timeout it returns quietly, so the next assertion reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * ICCID, carrier ID and MNC are built from the slot, so each SIM's rows differ: slot 0 gives
     * "89010", 100 and "260".
     */
    private fun sim(id: Int, carrier: String, name: String, slot: Int): SubscriptionInfo =
        SubscriptionInfoBuilder.newBuilder().setId(id).setCarrierName(carrier).setDisplayName(name)
            .setCountryIso("us").setIccId("8901$slot").setSimSlotIndex(slot).setCarrierId(100 + slot).setMcc("310").setMnc("26$slot")
            .buildSubscriptionInfo()

    /**
     * RSSI is fixed at -60 and CQI at 9, so the CQI row always reads 9.
     */
    private fun lte(rsrp: Int, rsrq: Int, rssnr: Int): CellSignalStrengthLte =
        CellSignalStrengthLteBuilder.newBuilder().setRssi(-60).setRsrp(rsrp).setRsrq(rsrq).setRssnr(rssnr).setCqi(9).build()

    /**
     * Only `registered` chooses the EARFCN, so ARFCN 100 marks the serving cell and 200 a
     * neighbour.
     */
    private fun cell(registered: Boolean, strength: CellSignalStrengthLte, tac: Int, ci: Int, pci: Int, band: Int): CellInfo =
        CellInfoLteBuilder.newBuilder().setRegistered(registered).setCellSignalStrength(strength)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("310").setMnc("260").setTac(tac).setCi(ci)
                .setPci(pci).setEarfcn(if (registered) 100 else 200).setBands(intArrayOf(band)).build()).build()

    /**
     * The strength is wrapped in a `SignalStrength` holding only this LTE reading, which the
     * target's listeners and getters then report.
     */
    private fun setStrength(target: TelephonyManager, strength: CellSignalStrengthLte) =
        shadowOf(target).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(listOf(strength)).build())

    /**
     * Sets a connected active network; `subtype` is what the screen maps to a generation label.
     */
    private fun setNetwork(type: Int, subtype: Int) =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED))
}
