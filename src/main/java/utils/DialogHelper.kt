/*
 * Builds every dialog of the app on one private show helper, which sets the content view, a
 * transparent window background and a width of 90% of the screen. Message dialogs inflate the
 * alert layout and close through their cancel icon. The enable dialog picks its texts and icon by
 * request code and hands them to showChoiceDialog, which PermissionHelper also uses for its
 * rationale. The loading dialog ignores back presses and outside taps, so its caller must keep it
 * and dismiss it.
 */
package utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.AlertDialogBinding
import app.databinding.GpsLoaderPopupBinding
import com.quaroria.signalscanner.R

/**
 * The app's dialogs.
 */
object DialogHelper {

    private fun show(activity: Activity, view: View, cancelable: Boolean = true): Dialog {
        val dialog = Dialog(activity)
        dialog.setContentView(view)
        dialog.setCancelable(cancelable)
        // The transparent background lets the inflated layout's own background form the dialog's
        // visible shape instead of the default window frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // On a screen 1080 pixels wide this gives 972 pixels, while the height follows the
        // content.
        dialog.window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.9f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        return dialog
    }

    /**
     * A waiting dialog: for turning on location when isLocation is true, else Bluetooth.
     */
    fun showLoadingDialog(activity: Activity, isLocation: Boolean): Dialog {
        val binding = GpsLoaderPopupBinding.inflate(LayoutInflater.from(activity))
        binding.descriptionText.setText(
            if (isLocation) R.string.loading_location else R.string.loading_bluetooth
        )
        // Not cancelable: only the returned dialog's dismiss closes it, once location or Bluetooth
        // is on.
        return show(activity, binding.root, false)
    }

    /**
     * The message is a string resource id. Because show defaults to cancelable, back presses and
     * outside taps also close this dialog.
     */
    private fun showMessage(activity: Activity, message: Int): Dialog {
        val binding = AlertDialogBinding.inflate(LayoutInflater.from(activity))
        binding.dialogText.setText(message)
        val dialog = show(activity, binding.root)
        // The listener is set after show because it needs the dialog that show created.
        binding.ivCancel.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    fun showNoNetworkDialog(activity: Activity) {
        showMessage(activity, R.string.no_internet_message)
    }

    fun showPurchasePendingDialog(activity: Activity) {
        showMessage(activity, R.string.purchase_pending_message)
    }

    fun showUpdateDialog(activity: Activity) {
        showMessage(activity, R.string.update_message)
    }

    fun showManageAds(activity: Activity) {
        showMessage(activity, R.string.manage_ads_message)
    }

    fun showFeatureUnavailableDialog(activity: Activity) {
        showMessage(activity, R.string.feature_unavailable_message)
    }

    /**
     * Asks to turn on what the request code is for: Wi-Fi, Bluetooth, or else location. The allow
     * button (R.id.tvAllow) goes to the listener.
     */
    fun showEnableDialog(activity: Activity, listener: View.OnClickListener, requestCode: Int) {
        // Every request code other than the Wi-Fi and Bluetooth ones falls through to the location
        // texts.
        val (title, message, icon) = when (requestCode) {
            ActivityRequestCodes.wifiSettingsCode() ->
                Triple(R.string.wifi_dialog_title, R.string.wifi_dialog_message, R.drawable.ic_home_wifi)
            ActivityRequestCodes.bluetoothEnableRequest() ->
                Triple(R.string.bluetooth_dialog_title, R.string.bluetooth_dialog_message, R.drawable.ic_bluetooth)
            else ->
                Triple(R.string.location_dialog_title, R.string.location_dialog_message, R.drawable.ic_enable_location)
        }
        // Cancel only closes the dialog. The allow button's view is passed through to the
        // listener, so its click sees R.id.tvAllow as the view.
        showChoiceDialog(
            activity,
            activity.getString(title),
            activity.getString(message),
            AppCompatResources.getDrawable(activity, icon)!!,
            { listener.onClick(it) },
            {}
        )
    }

    /**
     * A dialog with an icon, a title, a message, an allow and a cancel button; either button
     * closes it.
     */
    fun showChoiceDialog(
        activity: Activity,
        title: String,
        message: String,
        icon: Drawable,
        onAllow: (View) -> Unit,
        onCancel: (View) -> Unit
    ): Dialog {
        // Inflated with no parent, so the root's layout params are dropped and the window size set
        // in show decides the width.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null)
        view.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(icon)
        view.findViewById<TextView>(R.id.tvTitle).text = title
        view.findViewById<TextView>(R.id.tvMessage).text = message
        val dialog = show(activity, view)
        // Each button dismisses the dialog before running its callback, so a callback that opens
        // another dialog or screen starts with this one already closed.
        view.findViewById<View>(R.id.tvAllow).setOnClickListener {
            dialog.dismiss()
            onAllow(it)
        }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
            onCancel(it)
        }
        return dialog
    }
}
