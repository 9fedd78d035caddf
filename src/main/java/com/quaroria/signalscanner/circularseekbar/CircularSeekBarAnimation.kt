package com.quaroria.signalscanner.circularseekbar

/**
 * How CircularSeekBar moves to a newly set progress.
 */
enum class CircularSeekBarAnimation {
    DECELERATE
}
