package com.quaroria.signalscanner.home

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

object HomeTestSupport {
    /**
     * Home schedules work on every start. Robolectric keeps library statics from test to test, so
     * the previous test's WorkManager (bound to that test's application) is dropped first.
     */
    fun initWorkManager(context: Context) {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    fun flags(context: Context, vararg pairs: Pair<String, Boolean>) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        pairs.forEach { editor.putBoolean(it.first, it.second) }
        editor.commit()
    }

    fun flag(context: Context, key: String) =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean(key, false)
}
