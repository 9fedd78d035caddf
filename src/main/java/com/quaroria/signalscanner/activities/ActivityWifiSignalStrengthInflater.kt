package com.quaroria.signalscanner.activities

import android.view.LayoutInflater
import app.databinding.WifiSignalStrengthBinding

/**
 * Function object passed to BaseActivity to inflate this screen's view binding.
 */
internal object ActivityWifiSignalStrengthInflater : (LayoutInflater) -> WifiSignalStrengthBinding {
    override fun invoke(p1: LayoutInflater): WifiSignalStrengthBinding {
        return WifiSignalStrengthBinding.inflate(p1)
    }
}
