/*
 * Stateless helpers the screens call directly: connectivity, GPS and telephony checks, store links
 * and sharing, the app-settings screen, keyboard hiding, and the colour of a signal band. Each
 * helper takes the context or activity it needs and keeps nothing between calls.
 */
package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.quaroria.signalscanner.R

/**
 * App-wide helpers shared by the screens.
 */
object AppUtils {
    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    /**
     * Only the active network is read, so true means connected to some network, not that the
     * internet answers.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The market: scheme opens the store app. When no app handles it, the listing's web page is
     * opened instead.
     */
    fun rateApp(activity: Activity) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
            )
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(activity))))
        }
    }

    fun shareApp(activity: Activity, message: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, "$message\n${storeUrl(activity)}")
        // The shared text is the message followed by the store link on its own line, and the
        // chooser lets the user pick the target each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)))
    }

    private fun storeUrl(context: Context) =
        "https://play.google.com/store/apps/details?id=${context.packageName}"

    fun isFromPlayStore(context: Context): Boolean {
        // API 30 replaced getInstallerPackageName with getInstallSourceInfo. Either way a null
        // installer, as for an app installed by adb, makes the result false.
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        }
        return installer == PLAY_STORE_PACKAGE
    }

    /**
     * Opens this app's page in system settings, where a permission denied for good can still be
     * granted. The request code lets the caller check again when the user comes back.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * The phone-signal tools need telephony hardware.
     */
    fun isFeatureUnavailable(context: Context): Boolean =
        !context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY)

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    fun isActivityActive(activity: Activity, context: Context): Boolean =
        !activity.isFinishing && !activity.isDestroyed

    fun hideKeyboard(activity: Activity) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, the decor view's token is used; it belongs to the same window, so
        // the keyboard still closes.
        val view = activity.currentFocus ?: activity.window.decorView
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The colour of a signal band (very strong, good, low, very weak, too low), from |RSSI|:
     * the smaller, the stronger.
     */
    fun getSignalColor(context: Context, absRssi: Int): Int = ContextCompat.getColor(
        context, when {
            // The thresholds are exclusive upper bounds. For example, -72 dBm arrives as 72 and
            // gives the fair colour, 39 gives excellent, 40 gives good, and 90 or more gives very
            // weak.
            absRssi < 40 -> R.color.excellent_signal
            absRssi < 60 -> R.color.good_signal
            absRssi < 80 -> R.color.fair_signal
            absRssi < 90 -> R.color.weak_signal
            else -> R.color.very_weak_signal
        }
    )

    fun isLocationEnabled(context: Context, activity: Activity): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts, so location by network alone reads as disabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
