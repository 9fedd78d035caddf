/*
 * Holds one cell's readings as optional strings that all default to null, so callers fill in only
 * what a given cell reports, such as signal strength, identity codes and band.
 */
package com.quaroria.signalscanner.datalayers.model

class PhoneCellInfoNearby(var dbm:String? = null, var level: String? = null, var asuLevel: String? = null,
                          var timeStamp:String? = null, var mcc:String? = null, var mnc:String? = null, var tacORlac:String? = null,
                          var pci:String? = null, var nci: String? = null, var rssi:String? = null, var rssnr:String? = null,
                          var rsrp:String? = null, var rsrq:String? = null, var earfcn:String? = null, var cqi: String? = null,
                          var bands:String? = null
)
