package com.quaroria.signalscanner.activities

import android.view.LayoutInflater
import com.quaroria.signalscanner.databinding.ActivityWifiSignalStrengthBinding

/**
 * Function object passed to BaseActivity to inflate this screen's view binding.
 */
internal object ActivityWifiSignalStrengthInflater : (LayoutInflater) -> ActivityWifiSignalStrengthBinding {
    override fun invoke(p1: LayoutInflater): ActivityWifiSignalStrengthBinding {
        return ActivityWifiSignalStrengthBinding.inflate(p1)
    }
}
