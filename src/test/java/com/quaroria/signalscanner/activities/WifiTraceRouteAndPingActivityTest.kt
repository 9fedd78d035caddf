/*
 * Tests for the screen that runs ping or traceroute, picked by the "isPing" extra, and for the
 * Traceroute object's reply parsing. Each test types a host and clicks the start/stop text. It
 * then waits until the text reads start tracking again or until rows arrive in the result list.
 * Traceroute tests send probes through LanTestSupport's router namespace, which tearDown removes
 * after every test; the slow-hop test adds routes so that hops past the far host never answer.
 * Parser tests call the activity's parse methods directly and reach Traceroute's private method
 * and field by reflection.
 */
package com.quaroria.signalscanner.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.activities.LanTestSupport.row
import com.quaroria.signalscanner.activities.LanTestSupport.texts
import com.quaroria.signalscanner.activities.LanTestSupport.waitUntil
import com.quaroria.signalscanner.datalayers.model.Trace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import traceroute.Traceroute
import java.net.InetAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiTraceRouteAndPingActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The "isPing" extra chooses between the ping view and the traceroute view of the same
     * activity.
     */
    private fun open(isPing: Boolean): WifiTraceRouteAndPingActivity =
        Robolectric.buildActivity(
            WifiTraceRouteAndPingActivity::class.java,
            Intent(context, WifiTraceRouteAndPingActivity::class.java).putExtra("isPing", isPing)
        ).setup().get()

    /**
     * One click on the same text both starts and stops tracking, so calling this while a run is
     * active would stop it.
     */
    private fun WifiTraceRouteAndPingActivity.start(host: String) {
        binding.domainOrIpInput.setText(host)
        binding.startAndStopTrackingText.performClick()
    }

    @After
    fun tearDown() = LanTestSupport.tearDownRouter()

    @Test
    fun ping_onLoopback_listsTheRepliesAndTheSummary() {
        val activity = open(isPing = true)
        // Pinging loopback needs no network setup.
        activity.start("127.0.0.1")
        val b = activity.binding
        // Right after the click, the control already offers to stop.
        assertEquals(context.getString(R.string.stop_tracking), b.startAndStopTrackingText.text.toString())
        // Ten replies at ping's one-per-second pace take about ten seconds, so the wait is given
        // 40 s.
        waitUntil(40_000) { b.startAndStopTrackingText.text.toString() == context.getString(R.string.start_tracking) }

        assertEquals(View.VISIBLE, b.pingCard.visibility)
        // The shown values are accepted / sent.
        assertEquals("10 / 10", b.acceptSendText.text.toString())
        assertEquals("0%", b.packetLossText.text.toString())
        // Jitter and average delay change from run to run, so only their form is checked: whole ms
        // for jitter, decimals for the average.
        assertTrue(b.jitterText.text.toString(), Regex("\\d+ ms").matches(b.jitterText.text))
        assertTrue(b.avgDelayText.text.toString(), Regex("\\d+\\.\\d+ ms").matches(b.avgDelayText.text))
        val list = b.pingWifiDetailsList
        // 11 rows: the PING header line plus one row for each of the ten replies.
        assertEquals(11, list.adapter!!.itemCount)
        assertTrue(texts(row(list, 0))[0].startsWith("PING 127.0.0.1 (127.0.0.1)"))
        for (seq in 1..10) {
            // The reply rows follow the header in icmp_seq order, 1 to 10.
            assertTrue(texts(row(list, seq))[0].startsWith("64 bytes from 127.0.0.1: icmp_seq=$seq "))
        }
    }

    @Test
    fun traceroute_throughARouterNamespace_listsTheRouterHopAndCopiesIt() {
        LanTestSupport.setUpRouter()
        val activity = open(isPing = false)
        activity.start(LanTestSupport.FAR_HOST)
        val b = activity.binding
        // Waits in real time until the first hop row is posted.
        waitUntil { (b.traceRouteList.adapter?.itemCount ?: 0) > 0 }
        // TTL 2 reaches the far host, which ends the trace without a row (by design).
        assertEquals(View.VISIBLE, b.traceRouteLayout.visibility)
        assertEquals(1, b.traceRouteList.adapter!!.itemCount)
        val hop = texts(row(b.traceRouteList, 0))
        // A row's texts are the hop number, the address and the latency.
        assertEquals(listOf("1", LanTestSupport.ROUTER_NEAR), hop.take(2))
        assertTrue(hop[2], Regex("\\d+\\.\\d{2} ms").matches(hop[2]))

        // With no further hop, tracking ends after 10 s and the copy button appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(context.getString(R.string.start_tracking), b.startAndStopTrackingText.text.toString())
        assertEquals(View.VISIBLE, b.copyText.visibility)
        b.copyText.performClick()
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text has one labelled line each for hop, address and latency.
        assertEquals(
            "Hop: 1\nIP address: ${LanTestSupport.ROUTER_NEAR}\nLatency: ${hop[2]}",
            clip.getItemAt(0).text.toString()
        )
    }

    /** Whether this JVM runs a ping with TTL [ttl]. */
    private fun pingRuns(ttl: Int): Boolean = ProcessHandle.current().children().anyMatch { p ->
        p.info().command().orElse("").endsWith("ping") &&
            p.info().arguments().orElse(emptyArray()).joinToString(" ").contains("-t $ttl ")
    }

    @Test
    fun traceroute_withSlowHops_tracksUntilTenSecondsAfterTheLastHop() {
        LanTestSupport.setUpRouter()
        // Past the far host 198.18.3.0/24 is dropped silently: TTL 1 answers at once, every later
        // hop after ping's 10 s wait.
        LanTestSupport.run("ip", "-n", "lantest_r", "route", "add", "198.18.3.0/24", "via", LanTestSupport.FAR_HOST)
        // The host namespace drops the range without any reply.
        LanTestSupport.run("ip", "-n", "lantest_h", "route", "add", "blackhole", "198.18.3.0/24")
        // Routes the range from this host through the router, so TTL 1 expires at the router and
        // answers at once.
        LanTestSupport.run("ip", "route", "add", "198.18.3.0/24", "via", LanTestSupport.ROUTER_NEAR)
        val activity = open(isPing = false)
        activity.start("198.18.3.3")
        val b = activity.binding
        // Hop 1 comes back quickly; later hops only arrive after ping's wait runs out.
        waitUntil { (b.traceRouteList.adapter?.itemCount ?: 0) == 1 }
        val looper = shadowOf(Looper.getMainLooper())
        // 6 s of looper time after hop 1, still inside the 10 s window.
        looper.idleFor(Duration.ofSeconds(6))
        // Hop 2 has come in once the ping for hop 3 runs; 12 s after hop 1, 6 s after hop 2.
        waitUntil(20_000) { pingRuns(3) }
        looper.idleFor(Duration.ofSeconds(6))
        // Still tracking at 12 s after hop 1, so the 10 s timer restarts at each hop instead of
        // counting from the first one.
        assertEquals(context.getString(R.string.stop_tracking), b.startAndStopTrackingText.text.toString())
        // Stop ends the trace before the test routes go.
        b.startAndStopTrackingText.performClick()
    }

    @Test
    fun badInput_blankSpacedAndUnknownHost_areReported() {
        val activity = open(isPing = false)
        val b = activity.binding
        // Blank input gets the empty-input error.
        activity.start("   ")
        assertEquals(context.getString(R.string.please_enter_url), b.domainOrIpInput.error.toString())
        // A space inside the host gets the invalid-input error.
        activity.start("a b.com")
        assertEquals(context.getString(R.string.please_enter_valid_url), b.domainOrIpInput.error.toString())

        // Names under .invalid never resolve, so the lookup failure is shown instead of any hops.
        activity.start("nohost.invalid")
        waitUntil { b.dnsErrorLayout.visibility == View.VISIBLE }
        val message = b.dnsErrorText.text.toString()
        assertTrue(message, message.startsWith("DNS resolution failed: ") && "nohost.invalid" in message)
        // A failed lookup adds no rows and leaves the control at start tracking.
        assertEquals(0, b.traceRouteList.adapter!!.itemCount)
        assertEquals(context.getString(R.string.start_tracking), b.startAndStopTrackingText.text.toString())
    }

    @Test
    fun fromLine_givesTheHopAddressAndName() {
        // parseReplyHost is private and takes a reply line and the destination address.
        val parse = Traceroute::class.java.getDeclaredMethod("parseReplyHost", String::class.java, InetAddress::class.java)
            .apply { isAccessible = true }
        val current = Traceroute::class.java.getDeclaredField("currentTrace").apply { isAccessible = true }
        fun hop(line: String): Trace {
            // Resetting currentTrace before each line keeps an earlier parse from carrying into
            // the next result.
            current.set(Traceroute, Trace())
            parse.invoke(Traceroute, line, InetAddress.getByName(LanTestSupport.FAR_HOST))
            return current.get(Traceroute) as Trace
        }
        // iputils 20221126 puts no colon after the address; a bare address leaves the name empty.
        assertEquals(Trace(0, "198.18.1.2", ""), hop("From 198.18.1.2 icmp_seq=1 Time to live exceeded"))
        // The form with a colon after the address gives the same hop.
        assertEquals(Trace(0, "198.18.1.2", ""), hop("From 198.18.1.2: icmp_seq=1 Time to live exceeded"))
        // The "name (address)" form fills both the address and the name.
        assertEquals(Trace(0, "10.0.0.1", "gw.lan"), hop("From gw.lan (10.0.0.1) icmp_seq=1 Time to live exceeded"))
    }

    @Test
    fun pingSummary_givesCountsLossTimeAndAverage() {
        val activity = open(isPing = true)
        // Looks up the four counts in the parsed map by their resource-string keys.
        fun summary(line: String) = activity.parsePingResult(line).let {
            listOf(R.string.packets_transmitted, R.string.packets_received, R.string.packet_loss, R.string.time)
                .map { key -> it[context.getString(key)] }
        }
        // From "10 transmitted, 9 received, 10% loss, time 9012ms" come 10, 9, 10 and 9012.
        assertEquals(listOf("10", "9", "10", "9012"), summary("10 packets transmitted, 9 received, 10% packet loss, time 9012ms"))
        // An extra "+1 errors" field between the counts and the loss does not shift the values.
        assertEquals(listOf("1", "0", "100", "0"), summary("1 packets transmitted, 0 received, +1 errors, 100% packet loss, time 0ms"))
        // A line without these fields gives "Unknown" for every key.
        assertEquals(listOf("Unknown", "Unknown", "Unknown", "Unknown"), summary("--- 127.0.0.1 ping statistics ---"))
        // The average is the second of the slash-separated rtt values.
        assertEquals("0.045", activity.parseRttAverage("rtt min/avg/max/mdev = 0.030/0.045/0.061/0.010 ms"))
        // A reply line has no rtt summary, so the average is "Unknown".
        assertEquals("Unknown", activity.parseRttAverage("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.030 ms"))
    }
}
