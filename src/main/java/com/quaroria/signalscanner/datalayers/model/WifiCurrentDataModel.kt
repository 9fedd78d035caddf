/*
 * A title and detail text pair, either of which may be null.
 */
package com.quaroria.signalscanner.datalayers.model

data class WifiCurrentDataModel(
    val title: String?,
    val details: String?
)
