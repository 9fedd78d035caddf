/*
 * Lays dashes of fixed width and fixed gap along a length and maps a progress value onto them.
 * Width and gap are validated once at construction, and their sum is the period that positions
 * every dash. The filled count, fraction, angle and total length are all derived from
 * getTotalDashCount, so its rounding affects every result.
 */
package com.quaroria.signalscanner.circularseekbar

import progress.ProgressMath

class DashPattern private constructor(dashWidth: Float, dashGap: Float) {
    private val dashWidth: Float
    private val dashGap: Float

    // GAP LENGTH + DASH LENGTH
    private val dashPeriod: Float
        get() = DashWidth.sumDashLength(dashWidth, dashGap)

    init {
        this.dashWidth = DashWidth.validateDashWidth(dashWidth)
        this.dashGap = DashGap.validateDashGap(dashGap)
    }

    /**
     * True only when both width and gap are above zero; zero passes validation but makes the
     * pattern count as undashed.
     */
    val isValid: Boolean
        get() = DashWidth.isPositive(dashWidth) && DashGap.isPositive(
            dashGap
        )

    internal fun getDashWidth(): Float {
        return dashWidth
    }

    /**
     * Returns where the filled part ends: the start of the next dash while one remains, otherwise
     * the end of the last dash without its trailing gap; e.g. width 4, gap 2 and 5 dashes all
     * filled give 6*4+4 = 28, not 30.
     */
    fun getProgressAngle(
        length: Float,
        progress: Float,
        min: Float,
        max: Float
    ): Float {
        return if (getTotalDashCount(length) >= getFilledDashCount(
                length,
                progress,
                min,
                max
            ) + 1
        ) {
            dashPeriod * getFilledDashCount(length, progress, min, max)
        } else {
            dashPeriod * (getFilledDashCount(
                length,
                progress,
                min,
                max
            ) - 1) + dashWidth
        }
    }


    fun getProgressFraction(
        length: Float,
        progress: Float,
        min: Float,
        max: Float
    ): Float {
        // With zero dashes the division below would divide by zero, so an empty length reports no
        // progress.
        return if (getTotalDashCount(length) <= 0) {
            0f
        } else {
            getFilledDashCount(
                length,
                progress,
                min, max
            ).toFloat() / getTotalDashCount(length)
        }
    }

    // get dash count based on progress
    fun getFilledDashCount(
        length: Float,
        progress: Float,
        min: Float,
        max: Float
    ): Int {
        // toInt truncates, so a dash counts as filled only once the scaled progress fully reaches
        // it.
        return (getTotalDashCount(length) * ProgressMath.normalizedProgress(progress, min, max)).toInt()
    }

    // if length is 0 or less, do not draw anything
    // if length is very very short, just one dash
    fun getTotalDashCount(length: Float): Int {
        // Example with width 4 and gap 2: length 20 holds three whole periods (18), and 18+4
        // exceeds 20, so it gets 3 dashes; length 22 gets 4.
        if (length <= 0) {
            return 0
        } else if (length > 0 && length <= dashWidth) {
            return 1
        }

        // add one more dash if a whole dash still fits after the last full period
        return if (length >= (length / dashPeriod).toInt() * dashPeriod + dashWidth) {
            (length / dashPeriod).toInt() + 1
        } else {
            (length / dashPeriod).toInt()
        }
    }

    // discard subpixels
    internal fun getTotalLength(length: Float): Float {
        // Counts a gap after every dash, the last one included.
        return dashPeriod * getTotalDashCount(length)
    }

    // total width of all dashes, gaps excluded
    fun getTotalDashWidth(length: Float): Float {
        return DashWidth.scaleByCount(
            dashWidth,
            getTotalDashCount(length)
        )
    }

    fun getDashOffset(i: Int): Float {
        return dashPeriod * i
    }

    internal companion object {
        fun create(dashWidth: Float, dashGap: Float): DashPattern {
            return DashPattern(dashWidth, dashGap)
        }
    }
}
