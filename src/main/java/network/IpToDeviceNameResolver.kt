package network

import java.net.InetAddress

/**
 * Looks up the name of a local-network address by a reverse lookup. Blocking: call it off the
 * main thread.
 */
class IpToDeviceNameResolver(private val ip: String) {

    /** The host name, or "" when the address has none. */
    val ipAddressToDeviceName: String
        get() = try {
            val name = InetAddress.getByName(ip).hostName
            if (name == ip) "" else name
        } catch (e: Exception) {
            ""
        }
}
