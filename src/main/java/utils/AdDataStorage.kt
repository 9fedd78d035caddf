package utils

import android.content.Context

/**
 * The house-ad data (JSON of com.common.module.model.AdDataResponse) kept for the promo screen.
 */
object AdDataStorage {
    const val AD_DATA_KEY = "AD_DATA_JSON"

    fun getAdDataJson(context: Context): String? =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(AD_DATA_KEY, null)
}
