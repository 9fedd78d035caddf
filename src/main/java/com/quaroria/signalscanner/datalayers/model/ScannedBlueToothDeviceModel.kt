/*
 * Pairs a scanned Bluetooth device with its signal strength, which defaults to 0.
 */
package com.quaroria.signalscanner.datalayers.model

import android.bluetooth.BluetoothDevice

data class ScannedBlueToothDeviceModel(
    var bluetoothDevice: BluetoothDevice?,
    var rssiValue: Int = 0,
)
