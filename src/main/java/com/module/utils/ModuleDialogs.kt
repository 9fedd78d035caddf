package com.module.utils

import android.app.Activity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.module.R
import utils.DialogHelper

/**
 * Asks whether to buy the ad-free version; onBuy runs on "allow".
 */
fun showDialogBuyAdFree(activity: Activity, onBuy: (View) -> Unit) {
    DialogHelper.showChoiceDialog(
        activity,
        activity.getString(R.string.buy_ad_free_title),
        activity.getString(R.string.buy_ad_free_message),
        AppCompatResources.getDrawable(activity, R.mipmap.ic_launcher)!!,
        onBuy
    ) {}
}

/**
 * Asks the user to rate the app; onRate runs on "allow".
 */
fun showRateAppDialog(activity: Activity, onRate: (View) -> Unit) {
    DialogHelper.showChoiceDialog(
        activity,
        activity.getString(R.string.rate_app_title),
        activity.getString(R.string.rate_app_message),
        AppCompatResources.getDrawable(activity, R.mipmap.ic_launcher)!!,
        onRate
    ) {}
}
