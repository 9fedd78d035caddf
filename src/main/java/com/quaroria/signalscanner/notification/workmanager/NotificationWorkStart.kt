/*
 * Builds and posts the reminder notification each time WorkManager runs this worker. It first
 * creates the channel on Android 8 and later, then a pending intent that opens the app, and
 * finally the notification, posted under a fixed id. It keeps no state between runs and reports
 * success once notify has been called.
 */
package com.quaroria.signalscanner.notification.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quaroria.signalscanner.R

/**
 * The reminder MainActivity schedules: posts one notification whose tap opens the app at its
 * launcher screen.
 */
class NotificationWorkStart(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8 (API 26). Creating a channel with an id
        // that already exists adds no second channel, so every run may repeat this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    applicationContext.getString(R.string.home_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        // The launcher intent of this package: a tap starts the app as its icon does.
        val intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(applicationContext.packageName)
        // Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        // FLAG_UPDATE_CURRENT makes later runs with request code 0 refresh the same pending intent
        // instead of keeping a stale one.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Auto-cancel removes the notification once the user taps it.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(applicationContext.getString(R.string.home_notification_title))
            .setContentText(applicationContext.getString(R.string.home_notification_text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // NOTIFICATION_ID never changes, so each run replaces the earlier reminder instead of
        // stacking a new one.
        manager.notify(NOTIFICATION_ID, notification)
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "reminders"
        const val NOTIFICATION_ID = 1001
    }
}
