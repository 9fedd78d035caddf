/*
 * Supplies the inflate function that builds WifiSignalStrengthBinding from a LayoutInflater, for
 * use as a constructor argument.
 */
package com.quaroria.signalscanner.activities

import android.view.LayoutInflater
import app.databinding.WifiSignalStrengthBinding

internal object ActivityWifiSignalStrengthInflater : (LayoutInflater) -> WifiSignalStrengthBinding {
    override fun invoke(inflater: LayoutInflater): WifiSignalStrengthBinding {
        return WifiSignalStrengthBinding.inflate(inflater)
    }
}
