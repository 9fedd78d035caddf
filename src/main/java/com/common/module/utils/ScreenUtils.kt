package com.common.module.utils

import android.content.res.Resources

/**
 * The screen width in pixels.
 */
val SCREEN_WIDTH: Int
    get() = Resources.getSystem().displayMetrics.widthPixels
