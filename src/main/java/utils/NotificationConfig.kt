package utils

/**
 * Timing of the reminder notification.
 */
object NotificationConfig {
    fun repeatIntervalMinutes(): Long = 24 * 60L
}
