package com.quaroria.signalscanner.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** Helpers shared by the LAN screen tests. */
object LanTestSupport {
    const val ROUTER_NEAR = "198.18.1.2"
    const val FAR_HOST = "198.18.2.2"
    private const val NS_ROUTER = "lantest_r"
    private const val NS_HOST = "lantest_h"

    /** Runs a command and returns its output; fails on a non-zero exit. */
    fun run(vararg cmd: String): String {
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        check(p.waitFor() == 0) { "${cmd.joinToString(" ")}: $out" }
        return out
    }

    /**
     * Root namespace (this JVM) --lant0/lant0r-- router namespace --lant1r/lant1h-- far host, with
     * forwarding on in the router and a route to the far subnet through it.
     */
    fun setUpRouter() {
        tearDownRouter()
        run("ip", "netns", "add", NS_ROUTER)
        run("ip", "netns", "add", NS_HOST)
        run("ip", "link", "add", "lant0", "type", "veth", "peer", "name", "lant0r", "netns", NS_ROUTER)
        run("ip", "-n", NS_ROUTER, "link", "add", "lant1r", "type", "veth", "peer", "name", "lant1h", "netns", NS_HOST)
        run("ip", "addr", "add", "198.18.1.1/24", "dev", "lant0")
        run("ip", "link", "set", "lant0", "up")
        run("ip", "-n", NS_ROUTER, "addr", "add", "$ROUTER_NEAR/24", "dev", "lant0r")
        run("ip", "-n", NS_ROUTER, "addr", "add", "198.18.2.1/24", "dev", "lant1r")
        run("ip", "-n", NS_ROUTER, "link", "set", "lant0r", "up")
        run("ip", "-n", NS_ROUTER, "link", "set", "lant1r", "up")
        run("ip", "-n", NS_HOST, "addr", "add", "$FAR_HOST/24", "dev", "lant1h")
        run("ip", "-n", NS_HOST, "link", "set", "lant1h", "up")
        run("ip", "-n", NS_HOST, "route", "add", "default", "via", "198.18.2.1")
        run("ip", "netns", "exec", NS_ROUTER, "sysctl", "-qw", "net.ipv4.ip_forward=1")
        run("ip", "route", "add", "198.18.2.0/24", "via", ROUTER_NEAR)
    }

    fun tearDownRouter() {
        for (ns in listOf(NS_ROUTER, NS_HOST)) {
            ProcessBuilder("ip", "netns", "del", ns).redirectErrorStream(true).start().waitFor()
        }
    }

    /** Runs the main looper until [done] holds, while the screen's background work goes on. */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    /** The row the list shows at [position], bound by the list's own adapter. */
    @Suppress("UNCHECKED_CAST")
    fun row(list: RecyclerView, position: Int): View {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
