package com.quaroria.signalscanner.datalayers.model

/**
 * One host found on the local network. Equal field values make equal models, which is how the
 * device list skips repeats.
 */
data class WifiDeviceModel(
    var ipAddress: String? = null,
    var macAddress: String? = null,
    var deviceName: String = "",
    var isUnknownDevice: Boolean = false,
    var imgDrawable: Int = 0,
    var manufacture: String = ""
)
