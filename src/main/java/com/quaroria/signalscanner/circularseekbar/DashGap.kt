/*
 * Validates and tests a dash gap for DashPattern: only negative gaps fail validation, so zero
 * passes, but isPositive then reports false.
 */
package com.quaroria.signalscanner.circularseekbar

internal class DashGap {
  internal companion object {
    internal fun validateDashGap(dashGap: Float): Float {
      return checkDashGap(dashGap)
    }

    private fun checkDashGap(dashGap: Float): Float {
      require(dashGap >= 0) { "dashGap $dashGap must be more than 0" }
      return dashGap
    }

    internal fun isPositive(dashGap: Float): Boolean {
      return dashGap > 0
    }
  }
}
