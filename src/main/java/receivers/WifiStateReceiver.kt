package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper

/**
 * Registered by the Wi-Fi screens for WIFI_STATE_CHANGED_ACTION and CONNECTIVITY_ACTION. Wi-Fi off
 * calls onWifiDisabled; Wi-Fi on calls onWifiConnected when the active network is Wi-Fi and
 * onWifiDisconnected otherwise. The callbacks always run on the main thread.
 */
class WifiStateReceiver(
    private val onWifiDisabled: () -> Unit,
    private val onWifiConnected: () -> Unit,
    private val onWifiDisconnected: () -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val state = when (intent.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION ->
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
            @Suppress("DEPRECATION")
            ConnectivityManager.CONNECTIVITY_ACTION ->
                if (wifiManager.isWifiEnabled) WifiManager.WIFI_STATE_ENABLED else WifiManager.WIFI_STATE_DISABLED
            else -> return
        }
        // Enabling, disabling and unknown states are passing steps: the next broadcast settles them.
        val callback = when (state) {
            WifiManager.WIFI_STATE_DISABLED -> onWifiDisabled
            WifiManager.WIFI_STATE_ENABLED -> if (isWifiConnected(context)) onWifiConnected else onWifiDisconnected
            else -> return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) callback() else Handler(Looper.getMainLooper()).post(callback)
    }

    @Suppress("DEPRECATION")
    private fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
