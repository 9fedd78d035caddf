package utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions and the rationale dialog shown when one is denied.
 */
object PermissionHelper {
    private var dialog: Dialog? = null

    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun requestPermissions(activity: Activity, permissions: Array<out String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * False once a permission has been denied for good: then only the settings screen can grant it.
     */
    fun shouldShowRationale(activity: Activity, permissions: Array<out String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    fun showRationaleDialog(
        activity: Activity,
        title: String,
        message: String,
        icon: Drawable,
        onAllow: (View) -> Unit,
        onCancel: (View) -> Unit
    ) {
        dismissDialog()
        dialog = DialogHelper.showChoiceDialog(activity, title, message, icon, { view ->
            dismissDialog()
            onAllow(view)
        }, { view ->
            dismissDialog()
            onCancel(view)
        })
    }

    fun dismissDialog() {
        val shown = dialog ?: return
        dialog = null
        // The screen that showed it may be gone, and its window with it.
        if (shown.isShowing) runCatching { shown.dismiss() }
    }
}
