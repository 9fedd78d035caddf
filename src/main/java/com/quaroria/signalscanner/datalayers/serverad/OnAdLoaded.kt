package com.quaroria.signalscanner.datalayers.serverad

/**
 * Told by BaseActivity when the ad configuration has been loaded (false when none could be).
 */
interface OnAdLoaded {
    fun adLoad(loaded: Boolean)
}
