/*
 * Traces the route to a host by running one system ping per hop with a rising TTL. Each ping's
 * output is parsed into a Trace holding the replying host and the elapsed time, and each Trace is
 * emitted to a flow. pingProcess and currentTrace are object-wide state that every hop overwrites,
 * so stop() destroys only the latest ping.
 */
package traceroute

import android.content.Context
import com.quaroria.signalscanner.datalayers.model.Trace
import com.module.R
import kotlinx.coroutines.flow.FlowCollector
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet6Address
import java.net.InetAddress

object Traceroute {
    private var pingProcess: Process? = null
    private var currentTrace = Trace()

    private fun parseReplyHost(text: String, ipAddress: InetAddress) {
        // Takes the text between "From" and "icmp_seq" and trims blanks and colons. For "From gw
        // (a.b.c.d): icmp_seq=1", the name becomes gw and the ip a.b.c.d. A bare address sets ip
        // and leaves nameHost empty.
        var host = text.substring(text.indexOf("From") + 4, text.indexOf("icmp_seq")).trim { it <= ' ' || it == ':' }
        host = if (host.contains("(")) {
            val name = host.substring(0, host.indexOf("(")).trim { it <= ' ' }
            val ip = host.substring(host.indexOf("(") + 1, host.indexOf(")")).trim { it <= ' ' }
            currentTrace.ip = ip
            currentTrace.nameHost = name
            return
        } else {
            currentTrace.ip = host
            ""
        }
        currentTrace.nameHost = host
    }

    private fun pingOnce(
        hostname: String,
        step: Int,
        ipAddress: InetAddress,
        context: Context
    ): Trace? {
        currentTrace = Trace()
        currentTrace.step = step
        val runtime = Runtime.getRuntime()
        val isIpv6 = ipAddress is Inet6Address
        val command = if (isIpv6) {
            arrayOf("ping6", "-n", "-w", "5", "-t", step.toString(), "-c", "1", hostname)
        } else {
            arrayOf("ping", "-c", "1", "-t", step.toString(), hostname)
        }

        pingProcess = runtime.exec(command)
        var foundReply = false
        val start = System.currentTimeMillis()
        pingProcess?.waitFor()
        val exitValue = pingProcess?.exitValue()

        val buf = BufferedReader(InputStreamReader(pingProcess?.inputStream))
        var line: String?

        while (buf.readLine().also { line = it } != null) {
            if (line!!.contains(context.getString(R.string.from), ignoreCase = true)) {
                if (isIpv6) {
                    currentTrace.ip = extractAddress(line!!)
                    currentTrace.nameHost = extractAddress(line!!)
                } else {
                    parseReplyHost(line!!, ipAddress)
                }
                // The time runs from launch until the output is read, so it includes process
                // start-up; any value above 100 ms is shown as the _100 string instead.
                val ping = (System.currentTimeMillis() - start).toString()
                if (ping.toInt() > 100) {
                    currentTrace.timeHost = context.getString(R.string._100)
                } else {
                    currentTrace.timeHost = ping
                }
                foundReply = true
            }
        }

        // The output is read, so the process and its streams are released.
        pingProcess?.destroy()

        if (!foundReply) {
            currentTrace.ip = ""
            currentTrace.nameHost = ""
        }
        // A zero exit means the ping reached the target, so null is returned and startTrace stops;
        // any other exit returns this hop's Trace.
        return if (exitValue == null || exitValue != 0) {
            currentTrace
        } else {
            null
        }
    }

    fun extractAddress(input: String): String? {
        // Returns the first run of 2 to 39 hex digits or colons, or null if there is none.
        val regex = Regex("([0-9a-fA-F:]{2,39})")
        val matchResult = regex.find(input)
        return matchResult?.value
    }

    suspend fun startTrace(
        hostname: String,
        maxHops: Int,
        context: Context,
        ipAddress: InetAddress,
        flowCollector: FlowCollector<Trace?>
    ) {
        var step = 0

        try {
            // The pre-increment runs hops with TTL 1 to maxHops - 1, for example 1 to 29 when
            // maxHops is 30.
            while (++step < maxHops) {
                val trace = pingOnce(hostname, step, ipAddress, context) ?: return
                flowCollector.emit(trace)
            }
        } catch (ex: Exception) {
            flowCollector.emit(null)
        }
    }

    fun stop() {
        pingProcess?.destroy()
    }
}
