package com.quaroria.signalscanner.datalayers.model

/**
 * One traceroute hop: its TTL step, the answering address and name, and the time in ms as text.
 */
data class Trace(
    var step: Int = 0,
    var ip: String? = null,
    var nameHost: String? = null,
    var timeHost: String? = null
)
