/*
 * Lets the user enter a host name or IP, looks it up on an IO coroutine, and then either runs the
 * system ping command or a traceroute through Traceroute.startTrace, chosen by the "isPing" intent
 * extra read in init. A tap on the start view runs startTracking, then findTraceAndPingDetails,
 * resolveHost on the IO scope, and launchPing back on the main thread. Ping output lines are
 * posted one by one to appendPingOutput, and traceroute hops to handleTrace. Both paths are gated
 * by the shared job, which resetTrackingUi cancels, while isTracking decides whether the button
 * starts or stops. A main-thread handler ends a traceroute once hops stop arriving, and a Wi-Fi
 * receiver resets the screen when Wi-Fi drops.
 */
package com.quaroria.signalscanner.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StringListAdapter
import app.adapter.TraceAdapter
import app.databinding.TraceRouteAndPingBinding
import listeners.AdLoadListener
import receivers.WifiStateReceiver
import utils.AdManager
import utils.AppUtils
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.datalayers.model.Trace
import com.quaroria.signalscanner.utils.WrapContentLinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import traceroute.Traceroute
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Acts as its own AdLoadListener so ad completion reaches onComplete, and as the single click
 * listener for the back icon, the copy view and the start/stop view.
 */
class WifiTraceRouteAndPingActivity : BaseActivity<TraceRouteAndPingBinding>(TraceRouteAndPingBinding::inflate), AdLoadListener, View.OnClickListener {

    private var traceAdapter: TraceAdapter? = null
    /**
     * Written from the IO coroutine in findTraceAndPingDetails and read in launchPing on the main
     * thread. It stays null after a failed lookup, and then launchPing starts nothing.
     */
    var resolvedAddress: InetAddress? = null
        private set
    private var pingAdapter: StringListAdapter? = null

    private var networkReceiver: WifiStateReceiver? = null

    /**
     * Both lists back the adapters created in init. They are cleared before each run and when
     * Wi-Fi is lost.
     */
    private val pingResults = ArrayList<String>()
    private val traces = ArrayList<Trace>()
    /**
     * Used for DNS lookups and for the ping or traceroute runs. Only the child job is cancelled,
     * never the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Main-looper handler that holds timeoutRunnable. Hop callbacks and findTraceAndPingDetails
     * repost or remove it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Set once in init and never changed afterwards. It picks the ping or traceroute layout, the
     * run in launchPing, and whether resetTrackingUi stops Traceroute.
     */
    private var isPingMode = false
    private var adShown = true

    /**
     * Becomes true once a hop is shown and false when the user taps stop. While it is true, a null
     * hop is ignored instead of raising the invalid-URL error.
     */
    private var isRunning = false

    // Stops tracking when no further hop arrives in time
    val timeoutRunnable = Runnable {
        resetTrackingUi()
    }

    /**
     * Hides every result area and the DNS error, but leaves the input, the button and the copy
     * view as they are.
     */
    private fun hideAllViews() {
        binding.logInfoLayout.visibility = View.GONE
        binding.traceRouteCard.visibility = View.GONE
        binding.pingCard.visibility = View.GONE
        binding.pingLayout.visibility = View.GONE
        binding.traceRouteLayout.visibility = View.GONE
        binding.secShowText.visibility = View.GONE
        binding.pingWifiDetailsList.visibility = View.GONE
        binding.wifiPingAnimation.visibility = View.GONE
        binding.dnsErrorLayout.visibility = View.GONE
    }

    /**
     * With true, only the loading animation is visible. In ping mode the early return keeps
     * pingWifiDetailsList visible, while the traceroute branch falls through to hide it.
     */
    private fun setLoadingState(showLoading: Boolean) {
        if (showLoading) {
            binding.wifiPingAnimation.visibility = View.VISIBLE
            binding.logInfoLayout.visibility = View.GONE
            binding.traceRouteCard.visibility = View.GONE
            binding.pingCard.visibility = View.GONE
            binding.pingLayout.visibility = View.GONE
            binding.traceRouteLayout.visibility = View.GONE
        } else {
            binding.wifiPingAnimation.visibility = View.GONE
            if (isPingMode) {
                binding.logInfoLayout.visibility = View.GONE
                binding.traceRouteCard.visibility = View.GONE
                binding.pingCard.visibility = View.VISIBLE
                binding.pingLayout.visibility = View.VISIBLE
                binding.traceRouteLayout.visibility = View.GONE
                binding.pingWifiDetailsList.visibility = View.VISIBLE
                return
            } else {
                binding.logInfoLayout.visibility = View.VISIBLE
                binding.traceRouteCard.visibility = View.VISIBLE
                binding.pingCard.visibility = View.GONE
                binding.pingLayout.visibility = View.GONE
                binding.traceRouteLayout.visibility = View.VISIBLE
            }
        }
        binding.pingWifiDetailsList.visibility = View.GONE
    }

    /**
     * Each regex takes the first number in front of its label, and a missing label gives the
     * unknown string. For example, "10 packets transmitted, 9 received, 10% packet loss, time
     * 9012ms" yields 10, 9, 10 and 9012. The keys are resource strings, so callers must look
     * values up with the same getString calls.
     */
    fun parsePingResult(pingResult: String): Map<String, String> {
        val resultMap = mutableMapOf<String, String>()
        val packetsTransmittedRegex = Regex("([0-9]+) packets transmitted")
        val packetsReceivedRegex = Regex("([0-9]+) received")
        val packetLossRegex = Regex("([0-9]+)% packet loss")
        val timeRegex = Regex("time ([0-9]+)ms")

        val packetsTransmittedMatch = packetsTransmittedRegex.find(pingResult)
        val packetsReceivedMatch = packetsReceivedRegex.find(pingResult)
        val packetLossMatch = packetLossRegex.find(pingResult)
        val timeMatch = timeRegex.find(pingResult)

        val packetsTransmitted = packetsTransmittedMatch?.groups?.get(1)?.value ?: getString(R.string.unknown)
        val packetsReceived = packetsReceivedMatch?.groups?.get(1)?.value ?: getString(R.string.unknown)
        val packetLoss = packetLossMatch?.groups?.get(1)?.value ?: getString(R.string.unknown)
        val time = timeMatch?.groups?.get(1)?.value ?: getString(R.string.unknown)

        resultMap[getString(R.string.packets_transmitted)] = packetsTransmitted
        resultMap[getString(R.string.packets_received)] = packetsReceived
        resultMap[getString(R.string.packet_loss)] = packetLoss
        resultMap[getString(R.string.time)] = time

        return resultMap
    }

    private var outputBuffer: StringBuilder? = StringBuilder(100)

    /**
     * waitFor blocks until ping exits, so this must run off the main thread. Stdout is read only
     * after the process has ended, so the lines are posted to the UI in one burst. A non-zero exit
     * returns the string "null", which launchPing treats as failure. Otherwise the result is
     * parseAvgLatency applied to all the collected lines.
     */
    private fun executePing(ip: String, address: InetAddress): String {
        val buffer = StringBuffer()
        val runtime = Runtime.getRuntime()
        var pingCommand = getString(R.string.ping_key)
        // IPv6 targets use the ping6 command resource, and everything else uses the ping resource.
        // Both send ten requests.
        if (address is Inet6Address) {
            pingCommand = getString(R.string.ping6_key)
        }
        val process = runtime.exec(arrayOf(pingCommand, "-c", "10", ip))
        process.waitFor()
        if (process.exitValue() != 0) {
            process.destroy()
            return "null"
        } else {
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            while (true) {
                val line = reader.readLine()
                outputBuffer?.append(line)
                // readLine returns null at end of stream, and only then does the method return.
                // Every earlier line is both buffered and shown.
                if (line == null) {
                    process.destroy()
                    return parseAvgLatency(buffer.toString())
                }
                buffer.append(line)
                buffer.append("\n")
                // Each line gets its own posted runnable. They run in order on the main looper,
                // after this coroutine has moved past them.
                runOnUiThread { appendPingOutput(line) }
            }
        }
    }

    private var job: Job? = null

    /**
     * Lines that arrive after the job stops are dropped. The rtt line, the last one ping prints,
     * gives the average delay and calls resetTrackingUi, which cancels the job.
     */
    private fun appendPingOutput(output: String) {
        if (job?.isActive != true) {
            return
        }
        // Any line, even an empty one, switches the loading animation off and shows the ping card.
        setLoadingState(false)
        if (output.isNotEmpty()) {
            // The summary line, such as "10 packets transmitted, 10 received, 0% packet loss, time
            // 9012ms", fills the received/sent, loss and time fields.
            if (output.contains("packets")) {
                val result = parsePingResult(output)
                binding.acceptSendText.text = (result[getString(R.string.packets_received)] + resources.getString(R.string.space_slash) + result[getString(R.string.packets_transmitted)])
                binding.packetLossText.text = (result[getString(R.string.packet_loss)] + resources.getString(R.string.percentage))
                binding.jitterText.text = (result[getString(R.string.time)] + resources.getString(R.string.ms))
            } else {
                // The "--- host ping statistics ---" header has no avg marker, so it sets the
                // average to zero until the rtt line that follows replaces it.
                if (output.contains("ping statistics")) {
                    val avgText = if (output.contains(getString(R.string.avg))) {
                        parseRttAverage(output)
                    } else {
                        resources.getString(R.string.zero)
                    }
                    binding.avgDelayText.text = avgText + resources.getString(R.string.ms)
                } else if (output.contains("mdev") || output.contains("avg") || output.contains("min") || output.contains("max")) {
                    binding.avgDelayText.text = parseRttAverage(output) + resources.getString(R.string.ms)
                    resetTrackingUi()
                } else {
                    // The remaining lines, such as the PING banner and each reply line, are listed
                    // as they arrive.
                    pingAdapter?.addItem(output)
                }
            }
        }
    }

    /**
     * getByName parses a literal IP without any lookup and blocks on DNS for names. On failure the
     * error view is posted to the main thread, and the null result makes launchPing do nothing.
     */
    private fun resolveHost(domain: String): InetAddress? {
        return try {
            InetAddress.getByName(domain)
        } catch (e: UnknownHostException) {
            runOnUiThread {
                reportHostError(e)
            }
            null // Return null in case of error
        }
    }

    private fun reportHostError(e: UnknownHostException) {
        hideAllViews()
        binding.dnsErrorLayout.visibility = View.VISIBLE
        // The resolver's message is appended directly to the localized prefix.
        val fullMessage = getString(R.string.dns_resolution_failed) + e.message
        binding.dnsErrorText.text = fullMessage
        resetTrackingUi()
    }

    fun setTargetAddress(address: InetAddress?) {
        resolvedAddress = address
    }

    /**
     * Blank input only sets a field error. Input with a space also hides the results. Valid input
     * clears the old hops and graph and sets isTracking before the lookup, so a second tap stops
     * the run.
     */
    private fun startTracking() {
        val urlText = binding.domainOrIpInput.text
        val url = urlText?.trim().toString()
        binding.dnsErrorLayout.visibility = View.GONE

        when {
            urlText.isNullOrBlank() -> {
                binding.domainOrIpInput.error = resources.getString(R.string.please_enter_url)
            }
            !isValidUrl(url) -> {
                hideAllViews()
                binding.domainOrIpInput.error = resources.getString(R.string.please_enter_valid_url)
                resetTrackingUi()
            }
            else -> {
                setLoadingState(true)
                traceAdapter?.clear()
                binding.graphView.clearPoints()
                binding.startAndStopTrackingText.text = resources.getString(R.string.stop_tracking)
                isTracking = true
                binding.copyText.visibility = View.GONE
                findTraceAndPingDetails(url)
            }
        }
    }

    /**
     * Rejects only text that contains a space. Any other text is accepted, so bad names show up
     * later as DNS errors.
     */
    fun isValidUrl(url: String): Boolean {
        return !url.contains(" ")
    }

    private fun cancelJob() {
        job?.cancel()
    }

    /**
     * Cancelling the job makes appendPingOutput ignore any lines still queued. In ping mode
     * Traceroute is not stopped and the copy view stays hidden. A pending timeoutRunnable is not
     * removed here.
     */
    private fun resetTrackingUi() {
        binding.startAndStopTrackingText.text = resources.getString(R.string.start_tracking)
        if (!isPingMode) {
            Traceroute.stop()
            binding.copyText.visibility = View.VISIBLE
        }
        isTracking = false
        cancelJob()
    }

    private fun showBackButton() {
        binding.toolbar.ivSettings.visibility = View.VISIBLE
        binding.toolbar.ivSettings.setImageResource(R.drawable.ic_back)
    }

    private fun showInputScreen() {
        binding.domainOrIpInput.text?.clear()
        binding.domainOrIpInput.clearFocus()
        binding.noWifiLayout.visibility = View.GONE
        binding.tracePingScrollView.visibility = View.VISIBLE
        binding.logInfoLayout.visibility = View.GONE
        binding.traceRouteCard.visibility = View.GONE
        binding.traceRouteLayout.visibility = View.GONE
        binding.pingLayout.visibility = View.GONE
    }

    private var isTracking: Boolean = false

    /**
     * Runs when Wi-Fi is disabled or disconnected. It clears all results, stops any run and swaps
     * the scroll view for the no-Wi-Fi layout.
     */
    private fun resetScreen() {
        binding.toolbar.tvRefresh.visibility = View.GONE
        traceAdapter?.clear()
        pingAdapter?.clear()
        pingResults.clear()
        traces.clear()
        resetTrackingUi()
        cancelJob()
        binding.noWifiLayout.visibility = View.VISIBLE
        binding.tracePingScrollView.visibility = View.GONE
    }

    /**
     * The receiver is told about both Wi-Fi state and connectivity changes. A connection shows a
     * cleared input screen, and losing Wi-Fi resets everything. It is unregistered in onDestroy.
     */
    private fun registerWifiReceiver() {
        networkReceiver = WifiStateReceiver(
            onWifiDisabled = {
                resetScreen()
            },
            onWifiConnected = {
                binding.wifiPingAnimation.visibility = View.GONE
                showInputScreen()
            },
            onWifiDisconnected = {
                resetScreen()
            }
        )

        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }

        registerReceiver(networkReceiver, filter)
    }

    /**
     * isPingMode must be read before the adapters are built. Only one of pingAdapter and
     * traceAdapter is created, so the null-safe calls on the other one do nothing.
     */
    private fun init() {
        AdManager.initialize(this)
        AdManager.showBanner(this, binding.adsLayout.adsLayout)
        isPingMode = intent.getBooleanExtra("isPing", false)
        setWindowFullScreen(binding.toolbar.toolbar)
        showBackButton()
        setClickListeners()
        registerWifiReceiver()
        if (isPingMode) {
            binding.toolbar.tvToolbarTitle.text = getString(R.string.ping)
            binding.logInfoText.text = (resources.getString(R.string.information))
            pingAdapter = StringListAdapter(this, pingResults)
            binding.pingWifiDetailsList.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.pingWifiDetailsList.setEmptyData(getString(R.string.no), R.drawable.ic_empty_box, false)
            binding.pingWifiDetailsList.setNestedScrollingEnabled(false)
            binding.pingWifiDetailsList.setAdapter(pingAdapter!!)
        } else {
            binding.toolbar.tvToolbarTitle.text = getString(R.string.trace_route_full)
            traceAdapter = TraceAdapter(this, traces)
            binding.traceRouteList.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.traceRouteList.setEmptyData(getString(R.string.no), R.drawable.ic_empty_box, false)
            binding.traceRouteList.setAdapter(traceAdapter!!)
        }
    }

    private fun setClickListeners() {
        binding.toolbar.ivSettings.setOnClickListener(this)
        binding.startAndStopTrackingText.setOnClickListener(this)
        binding.copyText.setOnClickListener(this)
    }

    /**
     * Builds one block per hop with its number, IP and latency, with blank lines between blocks.
     * The latency uses the module_two_f format on timeHost as a float.
     */
    private fun copyTracesToClipboard(context: Context, traces: ArrayList<Trace>) {
        val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val text = traces.joinToString(separator = "\n\n") { trace ->
            resources.getString(R.string.hop_c) + trace.step + "\n" +
                    resources.getString(R.string.ip_address_c) + trace.ip + "\n" +
                    resources.getString(R.string.latency_c) + String.format(resources.getString(R.string.module_two_f), trace.timeHost?.toFloat()) + context.resources.getString(R.string.ms)
            }
        val clip = ClipData.newPlainText(resources.getString(R.string.trace_route), text)
        clipboard.setPrimaryClip(clip)
        primaryCopySnackView(resources.getString(R.string.traceroute_data_copy_successfully), true)
    }

    /**
     * Clears the previous results and any pending timeout. It then resolves the host on the IO
     * scope and posts launchPing to the main thread. An empty string starts nothing.
     */
    private fun findTraceAndPingDetails(url: String) {
        pingResults.clear()
        traces.clear()
        traceAdapter?.clear()
        pingAdapter?.clear()
        handler.removeCallbacks(timeoutRunnable)
        if (url.isNotEmpty()) {
            scope.launch {
                val address = resolveHost(url.trim())
                setTargetAddress(address)
                runOnUiThread { launchPing() }
            }
        }
    }

    /**
     * A fresh Job is the parent of the launched coroutine, so cancelJob stops the run and also
     * closes the job.isActive gate in appendPingOutput. Any earlier job is cancelled first, so
     * only one run feeds the UI at a time.
     */
    private fun launchPing() {
        resolvedAddress?.let { address ->
            cancelJob()
            job = Job()
            job?.let {
                scope.launch(it) {
                    if (isPingMode) {
                        val hostAddress: String = address.hostAddress
                        // Only the "null" failure marker from executePing is checked, and its
                        // latency result is otherwise unused here.
                        if (executePing(hostAddress, address).equals("null", ignoreCase = true)) {
                            runOnUiThread {
                                showInvalidUrlError()
                            }
                        }
                    }
                    else {
                        val hostAddress: String = address.hostAddress
                        Traceroute.startTrace(hostAddress, 10, this@WifiTraceRouteAndPingActivity, address, object : FlowCollector<Trace?> {
                            override suspend fun emit(value: Trace?) {
                                // Every hop replaces the pending timeout, so tracking ends
                                // 10000 ms after the last hop.
                                handler.removeCallbacks(timeoutRunnable)
                                handler.postDelayed(timeoutRunnable, 10000)
                                runOnUiThread {
                                    handleTrace(value)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    private fun showInvalidUrlError() {
        hideAllViews()
        binding.domainOrIpInput.error = resources.getString(R.string.please_enter_valid_url)
        resetTrackingUi()
    }

    /**
     * A null hop shows the invalid-URL error unless a hop has already been shown. A hop whose ip
     * is already in traces is ignored. Each new hop is added and plotted at its step, and the
     * ninth adapter item ends tracking. For example, hops 1 to 8 each return early, hop 9 makes
     * itemCount 9, and the method falls through to resetTrackingUi.
     */
    private fun handleTrace(trace: Trace?) {
        when {
            trace == null || trace.equals("null") -> {
                if (isRunning) return
                hideAllViews()
                binding.domainOrIpInput.error = resources.getString(R.string.please_enter_valid_url)
            }
            trace.toString().isEmpty() -> {
                hideAllViews()
                binding.domainOrIpInput.error = resources.getString(R.string.please_enter_valid_url)
            }
            trace.toString().isNotBlank() -> {
                setLoadingState(false)
                isRunning = true
                if (traces.any { it.ip == trace.ip }) {
                    return
                }
                traceAdapter?.addTrace(trace)
                trace.timeHost?.toFloat()?.let { timeHost ->
                    binding.graphView.addPoint(trace.step, timeHost.toInt())
                }
                // Until the ninth hop is shown, the method returns here and skips resetTrackingUi.
                // The ninth hop clears the pending timeout and ends tracking.
                if (traceAdapter?.itemCount == 9) {
                    handler.removeCallbacks(timeoutRunnable)
                } else {
                    return
                }
            }
            else -> {
                hideAllViews()
                binding.domainOrIpInput.error = resources.getString(R.string.please_enter_valid_url)
            }
        }
        // Reached by every error branch and by the ninth hop. The early returns above skip it,
        // which keeps tracking running.
        resetTrackingUi()
    }

    /**
     * Returns the second slash-separated value of the rtt line, for example "12.3" from "rtt
     * min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms", or "Unknown" when no such line is present.
     */
    fun parseRttAverage(pingResult: String): String {
        // Define a regex pattern to capture the average RTT value
        val rttPattern = Regex("rtt min/avg/max/mdev = [^/]+/([0-9.]+)/[^/]+/[^/]+ ms")

        // Search for the pattern in the input string
        val matchResult = rttPattern.find(pingResult)

        // Return the captured group (average RTT) or "Unknown" if not found
        return matchResult?.groups?.get(1)?.value ?: "Unknown"
    }

    /**
     * Hands this activity over as the listener, so ad completion arrives at onComplete.
     */
    override fun getCallback(): AdLoadListener? {
        return this@WifiTraceRouteAndPingActivity
    }

    /**
     * When ads are enabled it initializes and shows the banner again, and otherwise it hides the
     * ad container.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.initialize(this@WifiTraceRouteAndPingActivity)
            AdManager.showBanner(this@WifiTraceRouteAndPingActivity, binding.adsLayout.adsLayout)
        }
        else {
            binding.adsLayout.adsLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Returns "*" unless the text contains the zero-loss marker. Otherwise it takes the text from
     * eight characters past the mdev marker up to the space_ms marker, splits it on the divide
     * pattern after dropping trailing empty parts, and returns the third piece.
     */
    private fun parseAvgLatency(input: String): String {
        // Check if packet loss is 0%
        if (!input.contains(getString(R.string._0_packet_loss))) {
            return "*"
        }
        // Find the section between the mdev and ms markers
        val start = input.indexOf(getString(R.string.mdev))
        val end = input.indexOf(getString(R.string.space_ms), start)

        // Extract the segment containing the latency values
        val segment = input.substring(start + 8, end)

        // Split the segment, drop trailing empty parts and take the third value
        val div = getString(R.string.divide)
        val parts = Regex(div).split(segment, 0).dropLastWhile { it.isEmpty() }

        return parts.toTypedArray()[2]
    }

    /**
     * The back icon goes through the back dispatcher, and the copy view copies the hops. The
     * start/stop view either starts a run or, while tracking, clears the input and the results and
     * stops the run.
     */
    override fun onClick(v: View?) {
        when (v?.id){
            R.id.ivSettings -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.tvCopy -> {
                copyTracesToClipboard(this, traces)
            }
            R.id.tvStartAndStopTracking -> {
                if (!isTracking) {
                    AppUtils.hideKeyboard(this)
                    startTracking()
                }
                else {
                    isRunning = false
                    hideAllViews()
                    binding.domainOrIpInput.text?.clear()
                    resetTrackingUi()
                }
            }
        }
    }

    /**
     * When adShown is true, it reports isAdShow=false, finishes and then requests an interstitial.
     * When false, it only sets the result with isAdShow=true. Either way it reports the back press
     * as handled.
     */
    override fun onBackAction(): Boolean {
        if (adShown){
            val resultIntent = Intent()
            resultIntent.putExtra("isAdShow", false)
            setResult(RESULT_OK, resultIntent)
            finish()
            AdManager.showInterstitial(this@WifiTraceRouteAndPingActivity)
        }
        else{
            val resultIntent = Intent()
            resultIntent.putExtra("isAdShow", true)
            setResult(RESULT_OK, resultIntent)
        }
        return true
    }

    /**
     * Removes the timeout, cancels the run and unregisters the receiver. Any exception from these
     * steps is printed rather than thrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            handler.removeCallbacks(timeoutRunnable)
            cancelJob()
            unregisterReceiver(networkReceiver)
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

}
