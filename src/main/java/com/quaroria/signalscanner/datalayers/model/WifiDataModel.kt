/*
 * Wraps a Wi-Fi ScanResult with an integer type that defaults to 0.
 */
package com.quaroria.signalscanner.datalayers.model

import android.net.wifi.ScanResult

data class WifiDataModel(
    val type: Int = 0,
    val content: ScanResult
)
