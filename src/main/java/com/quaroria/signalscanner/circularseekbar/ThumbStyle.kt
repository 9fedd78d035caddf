/*
 * Maps the integer thumb style codes 0, 1 and 2 to Paint styles.
 */
package com.quaroria.signalscanner.circularseekbar

import android.graphics.Paint

enum class ThumbStyle(val value: Int) {
    FILL(0),
    STROKE(1),
    FILL_AND_STROKE(2);


    /**
     * Any value other than STROKE or FILL_AND_STROKE falls through to FILL.
     */
    fun getPaintStyle(): Paint.Style {
        return if (value == STROKE.value) {
            Paint.Style.STROKE
        } else if (value == FILL_AND_STROKE.value) {
            Paint.Style.FILL_AND_STROKE
        } else {
            Paint.Style.FILL
        }
    }


    companion object {
        /**
         * Unknown codes throw IllegalArgumentException instead of falling back to a default.
         */
        fun fromValue(thumbStyleValue: Int): ThumbStyle {
            return values().firstOrNull { it.value == thumbStyleValue }
                ?: throw IllegalArgumentException("CircularSeekBar ThumbStyle $thumbStyleValue is unknown")
        }
    }
}
