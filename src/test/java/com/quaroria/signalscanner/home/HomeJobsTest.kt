package com.quaroria.signalscanner.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.common.module.activity.PrivacyPolicyActivity
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.activities.LicenseDetailActivity
import com.quaroria.signalscanner.activities.SettingActivity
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
import org.robolectric.shadows.ShadowDialog

/** The home area's jobs, each through its real screen as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BillingClient.setAnswerForTest(BillingClient.USER_CANCELED)
    }

    private fun flags(vararg pairs: Pair<String, Boolean>) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        pairs.forEach { editor.putBoolean(it.first, it.second) }
        editor.commit()
    }

    private fun flag(key: String) =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean(key, false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun clickDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun licencesShowEveryLibraryPage() {
        val activity = Robolectric.buildActivity(LicenseDetailActivity::class.java,
            Intent(context, LicenseDetailActivity::class.java)).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString()
        assertEquals("Open-source licences", title)
        val page = shadowOf(activity.findViewById<android.webkit.WebView>(R.id.wvAll))
            .lastLoadDataWithBaseURL.data
        listOf("AndroidX", "Material Components", "Glide", "Gson", "Lottie", "Kotlin")
            .forEach { assertTrue(it, page.contains(it)) }
        activity.findViewById<View>(R.id.ivSettings).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsRowsWorkLikeTheDrawer() {
        flags("IS_FROM_PLAY_STORE" to true, "EEA_USER" to true)
        val activity = Robolectric.buildActivity(SettingActivity::class.java,
            Intent(context, SettingActivity::class.java)).setup().get()
        idle()
        assertEquals("Settings", activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())

        activity.findViewById<View>(R.id.llShareApp).performClick()
        val share = next(activity)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(activity.getString(R.string.share_app_message)))

        activity.findViewById<View>(R.id.llLicenses).performClick()
        assertEquals(LicenseDetailActivity::class.java.name, next(activity).component!!.className)

        activity.findViewById<View>(R.id.llPrivacy).performClick()
        val privacy = next(activity)
        assertEquals(PrivacyPolicyActivity::class.java.name, privacy.component!!.className)
        assertTrue(privacy.getStringExtra("url")!!.endsWith("/consent/policy/SampleApp"))

        activity.findViewById<View>(R.id.llRateApp).performClick()
        clickDialog(R.id.tvAllow)
        assertEquals("market://details?id=${context.packageName}", next(activity).dataString)

        activity.findViewById<View>(R.id.llCheckUpdate).performClick()
        assertEquals(activity.getString(R.string.manage_ads_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogText).text.toString())

        // Buying ad-free: the dialog, then the billing stand-in, which answers unpaid.
        activity.findViewById<View>(R.id.llInApp).performClick()
        clickDialog(R.id.tvAllow)
        assertFalse(flag("REMOVE_ADS_KEY"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llInApp).visibility)

        activity.findViewById<View>(R.id.ivSettings).performClick()
        assertTrue(activity.isFinishing)
    }
}
