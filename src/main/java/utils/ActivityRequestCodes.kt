package utils

/**
 * Request codes, intent extra keys, feature types and list view types. Each value is distinct
 * within its kind.
 */
object ActivityRequestCodes {
    // The five phone-signal features.
    fun signalStrengthType() = 1
    fun simCardInfoType() = 2
    fun servingCellType() = 3
    fun nearbyCellType() = 4
    fun signalQualityType() = 5

    fun featureTypeExtraKey() = "featureType"
    fun extraGpsSignal() = "isGpsSignal"

    fun gpsSignalStrengthRequestCode() = 201
    fun gpsServingCellRequestCode() = 202
    fun gpsNearbyCellRequestCode() = 203
    fun bluetoothEnableRequest() = 204
    fun locationEnableRequest() = 205
    fun gpsSettingsRequest() = 206

    // Wi-Fi hub.
    fun gpsRequestCode() = 301
    fun wifiSettingsCode() = 302
    fun signalStrengthCode() = 303
    fun wifiManagerCode() = 304
    fun connectedWifiCode() = 305
    fun terminalDetectionCode() = 306
    fun traceRouteCode() = 307
    fun pingCode() = 308

    // View types of WifiScanAdapter.
    fun signalStrengthViewType() = 1
    fun wifiDetailViewType() = 2
    fun wifiConnectedViewType() = 3
    fun terminalDetectionViewType() = 4

    /** How long one Bluetooth scan runs, in milliseconds. */
    fun getScanDuration(): Long = 12000L
}
