package com.quaroria.signalscanner

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does from its launcher icon, under Robolectric, and plays the host's
 * part: lets time pass, answers "allow" to permission prompts, starts each screen the app opens,
 * prints the texts on each screen and writes a PNG of it under target/start/.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val app get() = RuntimeEnvironment.getApplication()
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        // What the system has at hand for an installed app: its install record and WorkManager.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        WorkManager.initialize(app, Configuration.Builder().build())

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var count = 0
        var previous: ActivityController<out Activity>? = null
        while (intent != null && count < 10) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val controller = Robolectric.buildActivity(type, intent).setup()
            // The screen it came from goes to the background, as it finished or was covered.
            previous?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
            previous = controller
            intent = run(controller.get(), ++count)
        }
    }

    /** Lets the screen run for up to 20 s; returns the next screen it starts, if any. */
    private fun run(activity: Activity, number: Int): Intent? {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        show(activity, number)
        repeat(40) {
            looper.idleFor(Duration.ofMillis(500))
            val started = shadowOf(activity).nextStartedActivity ?: return@repeat
            if (started.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                val request = shadowOf(activity).lastRequestedPermission
                println("  asks for ${request.requestedPermissions.joinToString()}: allowed")
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            } else if (started.component?.packageName == app.packageName) {
                return started
            } else {
                println("  opens $started")
            }
        }
        return null
    }

    private fun show(activity: Activity, number: Int) {
        println("== ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "$number-${activity.javaClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: ${file.path}")
    }

    /** The texts a user sees: shown and at least partly on the screen. */
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
