/*
 * Validates a dash width and supplies the arithmetic DashPattern uses: negative widths fail
 * validation, zero passes but isPositive rejects it, the period is width plus gap, and the total
 * dash width is width times count.
 */
package com.quaroria.signalscanner.circularseekbar

internal class DashWidth {
    internal companion object {
        internal fun validateDashWidth(dashWidth: Float): Float {
            return checkDashWidth(dashWidth)
        }

        private fun checkDashWidth(dashWidth: Float): Float {
            require(dashWidth >= 0) { "dashWidth $dashWidth must be more than 0" }
            return dashWidth
        }

        internal fun isPositive(dashWidth: Float): Boolean {
            return dashWidth > 0
        }

        internal fun sumDashLength(dashWidth: Float, dashGap: Float): Float {
            return dashGap + dashWidth
        }

        internal fun scaleByCount(
            dashWidth: Float,
            totalDashCount: Int
        ): Float {
            return dashWidth * totalDashCount
        }
    }
}
