/*
 * Collects a snapshot of the current Wi-Fi link and of the adapter's feature support on a
 * background coroutine, then shows it as label/value rows in a list. A broadcast receiver
 * registered at start drives the screen. Disable and disconnect events hide the details and cancel
 * any run in progress. A connect event shows the details and starts monitoring. On API 31 and
 * above, a Wi-Fi network callback starts a new collection whenever capabilities change; below
 * that, each connect event takes one snapshot that includes DHCP data. Each collection cancels the
 * one before it, and only a run that is still active when it reaches the main thread replaces the
 * list's adapter.
 */
package com.quaroria.signalscanner.activities

import app.adapter.WifiCurrentAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.DhcpInfo
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.RouteInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import com.quaroria.signalscanner.R
import app.databinding.WifiManagerDetectBinding
import com.quaroria.signalscanner.datalayers.model.WifiCurrentDataModel
import listeners.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import receivers.WifiStateReceiver
import utils.AdManager

/**
 * Shows details of the current Wi-Fi connection as a list of label/value rows, with a banner in
 * the ad container and an optional interstitial on back.
 */
class WifiManagerActivity : BaseActivity<WifiManagerDetectBinding>(WifiManagerDetectBinding::inflate),
    AdLoadListener, View.OnClickListener {

    /**
     * Created and registered in registerWifiReceiver and unregistered in onDestroy; it stays null
     * until init has run.
     */
    private var receiver: WifiStateReceiver? = null
    /**
     * Holds the rows behind the current adapter. Only the main thread assigns it, and only from a
     * collection run that was not cancelled.
     */
    private var wifiDataList: ArrayList<WifiCurrentDataModel> = ArrayList()
    /**
     * Assigned in init before the receiver is registered, because the collection run reads it for
     * nearly every capability row. A null value makes those rows read "null" instead of failing.
     */
    var wifiManager: WifiManager? = null
        private set
    /**
     * Compared with == true in onBackAction, so a null value takes the same branch as false.
     */
    private var adNotShown: Boolean? = true
    /**
     * Rebuilt from scratch on every successful collection rather than updated in place.
     */
    private var adapter: WifiCurrentAdapter? = null
    /**
     * Parent of the collection coroutine that is running. A new collection, a Wi-Fi disable or
     * disconnect event, and onDestroy all cancel it.
     */
    private var job: Job? = null
    /**
     * Kept so the same callback object can be unregistered before a new one is registered, and
     * again in onDestroy.
     */
    private var networkCallback: NetworkCallback? = null
    /**
     * Runs collections on the IO dispatcher so the system-service and link-property reads stay off
     * the main thread. Results go back through runOnUiThread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The order matters: wifiManager must be set before registerWifiReceiver, because a connect
     * event leads to a collection that reads it. The receiver is registered last, so nothing is
     * loaded until it reports a connection.
     */
    private fun init() {
        AdManager.showBanner(this, binding.rlAds.adsLayout)
        AdManager.setLoadListener(this)
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        setWindowFullScreen(binding.tbMain.toolbar)
        setupToolbar()
        setupClickListener()
        registerWifiReceiver()
    }

    /**
     * Builds every row in a fresh list on a background coroutine, then swaps in a new adapter on
     * the main thread. info only feeds the Wi-Fi standard rows. dhcpInfo is non-null only on the
     * pre-API-31 path, so the callback path adds no DHCP rows.
     */
    private fun setConnectedWifiManagerData(info: WifiInfo?, dhcpInfo: DhcpInfo? = null) {
        // Cancelling first means the run still going can no longer publish. Its body has no
        // suspension points, so it runs to the end anyway, and the isActive check on the main
        // thread is what drops its result.
        job?.cancel()
        job = Job()
        job?.let {
            // Passing the Job as context makes it the coroutine's parent, so cancelling the field
            // cancels this run.
            scope.launch(it) {
                // Every run fills a list of its own, so rows never pile up across refreshes and a
                // run still going never changes the rows of a later run or those on screen.
                val wifiDataList = ArrayList<WifiCurrentDataModel>()

                //------------------ Wifi Link properties -----------------------------
                val connectivityManager: ConnectivityManager =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // Link data comes from the default active network, not from the network a callback
                // was fired for.
                val network = connectivityManager.activeNetwork
                val link = connectivityManager.getLinkProperties(network)

                //************************** Gateway *************************************
                val gateway: String? = link?.routes?.filter { it.isDefaultRoute }
                    ?.joinToString { route: RouteInfo ->
                        route.gateway?.hostAddress ?: "N/A"
                    }
                //-------------------------- Dns servers ---------------------------------------
                val dnsServers = link?.dnsServers?.toString()?.split(",")

                //----------------------- IP Address  -----------------------------------------------

                val ip = link?.linkAddresses?.firstOrNull()?.address?.hostAddress.toString()
                // The first link address is used, whatever its family. With no link or no
                // addresses, the nullable toString makes the value the text "null".
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "IP", ip
                    )
                )

                //Wifi is Enabled
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "Enabled",
                        wifiManager?.isWifiEnabled.toString()
                    )
                )

                // With two default routes this reads "A, B", using joinToString's default
                // separator. A route without a gateway contributes "N/A", and with no link
                // properties the row reads "null".
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "GateWay", gateway.toString()
                    )
                )

                // dnsServers comes from splitting the list's printed form. For two servers that
                // form is "[/a, /b]", which splits into "[/a" and " /b]". This first piece has the
                // space, slash and opening bracket removed, leaving "a".
                if (dnsServers != null && dnsServers.size >= 1) {
                    val dns1 = dnsServers[0].toString().replace(" ", "")
                        .replace("/", "")
                        .replace("[", "")
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "Dns1", dns1
                        )
                    )
                }
                // The second piece, " /b]", has the space, slash and closing bracket removed,
                // leaving "b". Any pieces after the second get no row.
                if (dnsServers != null && dnsServers.size >= 2) {
                    val dns2 = dnsServers[1].toString().replace(" ", "").replace("/", "")
                        .replace("]", "")
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "DNS2", dns2
                        )
                    )

                }

                //------------- Gateways destination
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "Gatewaysdestination",
                        (link?.routes?.firstOrNull()?.destination).toString()
                    )
                )

                //------------- Gateway isDefaultRoute
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "gatewaysisDefaultRoute",
                        (link?.routes?.firstOrNull()?.isDefaultRoute).toString()
                    )
                )

                //Wifi Lease Duration
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "WifiLeaseDuration",
                        (wifiManager?.dhcpInfo?.leaseDuration).toString()
                    )
                )

                //----------- 5Ghz band supported
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "5GHz",
                        (wifiManager?.is5GHzBandSupported).toString()
                    )
                )

                //--------------- Device to Ap Rtt Supported
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "AP RTT",
                        (wifiManager?.isDeviceToApRttSupported).toString()
                    )
                )

                //---------------- Enhanced Power Reporting Supported
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "PowerReporting",
                        (wifiManager?.isEnhancedPowerReportingSupported).toString()
                    )
                )

                //---------------- P2p Supported
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "P2p",
                        (wifiManager?.isP2pSupported).toString()
                    )
                )

                //---------------- Preferred Network Offload Supported
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "PreferredNetworkOffload",
                        (wifiManager?.isPreferredNetworkOffloadSupported).toString()
                    )
                )

                //---------------- Tdls Supported
                wifiDataList.add(
                    WifiCurrentDataModel(
                        "Tdls",
                        (wifiManager?.isTdlsSupported).toString()
                    )
                )

                //--------------- Wifi Standard -------------------------------
                val linkSpeed = info?.linkSpeed ?: 0
                // Speed thresholds decide the three standard rows. At 433 or more, all three are
                // true. From 54 to 432, for example 300, Wi-Fi5 is false and the other two are
                // true. Below 54, only Wi-Fi3 is true; this includes 0 when info is null.
                when {
                    linkSpeed >= 433 -> {
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi5",
                                "true"
                            )
                        )
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi4",
                                "true"
                            )
                        )
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi3",
                                "true"
                            )
                        )
                    }
                    linkSpeed >= 54 -> {
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi5",
                                "false"
                            )
                        )
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi4",
                                "true"
                            )
                        )
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi3",
                                "true"
                            )
                        )
                    }
                    else -> {
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi5",
                                "false"
                            )
                        )
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi4",
                                "false"
                            )
                        )
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "Wi-Fi3",
                                "true"
                            )
                        )
                    }
                }

                //--------------- Works for api 31 and above -------------------------------
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    // This API 33 check sits inside the API 31 block. On 33 and above the gateway
                    // type row therefore comes before the private DNS row, and the other API 33
                    // rows follow later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "gatewaystype",
                                (link?.routes?.firstOrNull()?.type).toString()
                            )
                        )
                    }
                    //---------------- If WifiPrivate DNS is Active
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "WifiPrivateDnsActive",
                            (link?.isPrivateDnsActive).toString()
                        )
                    )

                    //---------------- 6Ghz band supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "6GHz",
                            (wifiManager?.is6GHzBandSupported).toString()
                        )
                    )

                    //---------------- 24GHz band Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "24GHz",
                            (wifiManager?.is24GHzBandSupported).toString()
                        )
                    )

                    //---------------- 60GHz band supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "60GHz",
                            (wifiManager?.is60GHzBandSupported).toString()
                        )
                    )

                    //--------------- Bridged ApConcurrency Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "BridgedAp",
                            (wifiManager?.isBridgedApConcurrencySupported).toString()
                        )
                    )

                    //--------------- Enhanced Open Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "EnhancedOpen",
                            (wifiManager?.isEnhancedOpenSupported).toString()
                        )
                    )

                    //--------------- Easy Connect Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "EasyConnect",
                            (wifiManager?.isEasyConnectSupported).toString()
                        )
                    )

                    //--------------- Make Before Break WifiSwitching Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "MakeBeforeBreakWifiSwitching",
                            (wifiManager?.isMakeBeforeBreakWifiSwitchingSupported).toString()
                        )
                    )

                    //--------------- Passpoint Terms And ConditionsSupported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "PasspointTermsAndConditions",
                            (wifiManager?.isPasspointTermsAndConditionsSupported).toString()
                        )
                    )

                    //--------------- Sta Ap ConcurrencySupported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "StaApConcurrency",
                            (wifiManager?.isStaApConcurrencySupported).toString()
                        )
                    )

                    //--------------- Sta Bridged ApConcurrencySupported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "StaBridgedApConcurrency",
                            (wifiManager?.isStaBridgedApConcurrencySupported).toString()
                        )
                    )

                    //--------------- Sta ConcurrencyForLocalOnlyConnections Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "StaConcurrencyForLocal",
                            (wifiManager?.isStaConcurrencyForLocalOnlyConnectionsSupported).toString()
                        )
                    )

                    //--------------- Wapi Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "Wapi",
                            (wifiManager?.isWapiSupported).toString()
                        )
                    )

                    //--------------- WifiDisplayR2 Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "WifiDisplayR2",
                            (wifiManager?.isWifiDisplayR2Supported).toString()
                        )
                    )

                    //--------------- Wpa3SaeH2e Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "Wpa3SaeH2e",
                            (wifiManager?.isWpa3SaeH2eSupported).toString()
                        )
                    )

                    //--------------- Wpa3SaePublicKey Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "Wpa3SaePublicKey",
                            (wifiManager?.isWpa3SaePublicKeySupported).toString()
                        )
                    )

                    //--------------- Wpa3SaeSupported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "Wpa3Sae",
                            (wifiManager?.isWpa3SaeSupported).toString()
                        )
                    )

                    //--------------- Wpa3SuiteB Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "Wpa3Suite",
                            (wifiManager?.isWpa3SuiteBSupported).toString()
                        )
                    )

                    //--------------- Works for api 33 and above --------------------------------
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        //--------------- DPP is supported or not ----------------------
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "DPP",
                                wifiManager?.isEasyConnectDppAkmSupported.toString()
                            )
                        )

                        //--------------- Trust On FirstUse Supported or not
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "TrustOnFirstUse",
                                wifiManager?.isTrustOnFirstUseSupported.toString()
                            )
                        )

                        //--------------- If Passpoint is enabled
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "WifiPasspointEnabled",
                                (wifiManager?.isWifiPasspointEnabled).toString()
                            )
                        )
                    }

                    //--------------- Works for api 34 and above ------------------------
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        //---------------- Dual BandSimultaneous Supported
                        wifiDataList.add(
                            WifiCurrentDataModel(
                                "DualBandSimultaneous",
                                (wifiManager?.isDualBandSimultaneousSupported).toString()
                            )
                        )
                    }

                    //---------------- Wake On LAN Supported
                    wifiDataList.add(
                        WifiCurrentDataModel(
                            "WakeOnLAN",
                            (link?.isWakeOnLanSupported).toString()
                        )
                    )
                }

                // Called after all version-gated rows, so any DHCP rows always end the list.
                addDhcpInfo(wifiDataList, dhcpInfo)

                // View access must happen on the main thread. A new adapter is built on every run
                // and replaces the previous one, unless a later run has cancelled this one.
                runOnUiThread {
                    // it is the Job captured before launch. A Job made with Job() stays active
                    // until something cancels it, so this is false only after a newer collection,
                    // a disable or disconnect event, or onDestroy.
                    if (!it.isActive) return@runOnUiThread
                    // Assigned here on the main thread, so the field never points at a list that
                    // is still being filled.
                    this@WifiManagerActivity.wifiDataList = wifiDataList
                    adapter = WifiCurrentAdapter(
                        this@WifiManagerActivity,
                        wifiDataList
                    )
                    binding.rvCurrentConnectWifiDetails.adapter = adapter
                }
            }
        }
    }

    /**
     * Only called on API 31 and above, where this flag constructor exists. The flag asks for the
     * WifiInfo in transportInfo to carry location-sensitive fields instead of redacted ones.
     */
    private fun createNetworkCallback(): NetworkCallback {
        return object : NetworkCallback(NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Each capability change starts a fresh collection, and that collection cancels
                // the one before it. No DHCP info is passed on this path.
                val wifiInfo = networkCapabilities.transportInfo as WifiInfo?
                setConnectedWifiManagerData(wifiInfo)
            }

            /**
             * Link property changes only reach the superclass; fresh link data is read only when
             * capabilities change.
             */
            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties)
            }

        }


    }

    private fun registerNetworkMonitor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Each connect broadcast replaces the callback instead of adding one more.
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
            // The request is limited to Wi-Fi transport, so callbacks fire only for Wi-Fi
            // networks.
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build(), createNetworkCallback().also { networkCallback = it }
            )
        } else {
            // Below API 31 there is no callback. Each connect event takes one snapshot from
            // WifiManager that includes DHCP info.
            loadDhcpAndWifiInfo(this)
        }
    }

    /**
     * Appends the DHCP rows to the list it is given. This runs on the collection coroutine, before
     * that list reaches the adapter.
     */
    private fun addDhcpInfo(wifiDataList: ArrayList<WifiCurrentDataModel>, dhcpInfo: DhcpInfo?) {
        dhcpInfo?.gateway?.also {
            wifiDataList.add(
                WifiCurrentDataModel(
                    "gateway",
                    Formatter.formatIpAddress(it)
                )
            )
        }
        dhcpInfo?.dns1?.also {
            wifiDataList.add(
                WifiCurrentDataModel(
                    "dns1",
                    Formatter.formatIpAddress(it)
                )
            )
        }
        dhcpInfo?.dns2?.also {
            wifiDataList.add(
                WifiCurrentDataModel(
                    "dns2",
                    Formatter.formatIpAddress(it)
                )
            )
        }

        // leaseDuration is a count, not an address, so it is printed as a number rather than
        // passed through Formatter.
        dhcpInfo?.leaseDuration?.also {
            wifiDataList.add(
                WifiCurrentDataModel(
                    "leaseDuration",
                    it.toString()
                )
            )
        }

        dhcpInfo?.netmask?.also {
            wifiDataList.add(
                WifiCurrentDataModel(
                    "netmask",
                    Formatter.formatIpAddress(it)
                )
            )
        }

        dhcpInfo?.serverAddress?.also {
            wifiDataList.add(
                WifiCurrentDataModel(
                    "serverAddress",
                    Formatter.formatIpAddress(it)
                )
            )
        }
    }

    /**
     * Reads the connection info and DHCP info at the moment of the call; later changes need
     * another connect event.
     */
    private fun loadDhcpAndWifiInfo(context: Context) {
        val wifiManager = context.getSystemService(WIFI_SERVICE) as WifiManager
        val dhcpInfo: DhcpInfo? = wifiManager.dhcpInfo
        // This launches the collection coroutine and returns at once; that run adds the DHCP rows
        // after the rows it collects.
        setConnectedWifiManagerData(wifiManager.connectionInfo, dhcpInfo)

    }

    /**
     * Cancelling only marks the run; a run already in progress still finishes its body, but it
     * will not replace the adapter.
     */
    private fun cancelConnectedWifiJob() {
        job?.cancel()
    }

    /**
     * Both branches set RESULT_OK with an isAdShow extra and return true. Only the first branch
     * finishes the activity and then asks AdManager to show an interstitial with this activity.
     * The extra is false when that request is made and true otherwise.
     */
    override fun onBackAction(): Boolean {
        if (adNotShown == true) {
            val resultIntent = Intent()
            resultIntent.putExtra("isAdShow", false)
            setResult(RESULT_OK, resultIntent)
            finish()
            AdManager.showInterstitial(this)
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra("isAdShow", true)
            setResult(RESULT_OK, resultIntent)
        }
        return true

    }

    /**
     * Only the toolbar's ivSettings view gets a listener, so onClick handles that one id.
     */
    private fun setupClickListener() {
        binding.tbMain.ivSettings.setOnClickListener(this)
    }

    /**
     * The settings icon is reused as a back button: it is made visible and given the back
     * drawable.
     */
    private fun setupToolbar() {
        binding.tbMain.ivSettings.visibility = View.VISIBLE
        binding.tbMain.tvToolbarTitle.text =
            getString(R.string.wifi_manager_full)
        binding.tbMain.ivSettings.setImageResource(R.drawable.ic_back)
    }

    /**
     * Hands this activity to callers as the ad-load listener, the same object registered with
     * AdManager in init.
     */
    override fun getCallback(): AdLoadListener? {
        return this
    }


    /**
     * The three lambdas split the work: disable and disconnect hide the details, show the no-Wi-Fi
     * layout and cancel collection. Connect does the reverse and registers monitoring again, which
     * replaces any earlier callback.
     */
    private fun registerWifiReceiver() {
        receiver = WifiStateReceiver(onWifiDisabled = {

            binding.clMainDetailsItem.visibility = View.GONE
            binding.llNoWifiEnable.visibility = View.VISIBLE
            cancelConnectedWifiJob()
        }, onWifiConnected = {
            binding.clMainDetailsItem.visibility = View.VISIBLE
            binding.llNoWifiEnable.visibility = View.GONE
            registerNetworkMonitor()

        }, onWifiDisconnected = {
            binding.clMainDetailsItem.visibility = View.GONE
            binding.llNoWifiEnable.visibility = View.VISIBLE
            cancelConnectedWifiJob()
        })
        // The filter listens for both Wi-Fi state changes and general connectivity changes. Which
        // action triggers which lambda is decided inside WifiStateReceiver.
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(receiver, intentFilter)
    }


    /**
     * view is nullable, so a null view matches no branch and is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSettings -> {

                // The tap goes through the back dispatcher, so it gets the same handling as a
                // system back press.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * When an ad is loaded, the listener is registered again and a banner is loaded into the
     * container. Otherwise the container is hidden so no empty slot remains.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.setLoadListener(this)
            AdManager.showBanner(
                this,
                binding.rlAds.adsLayout
            )
        } else {
            binding.rlAds.adsLayout.visibility = View.GONE
        }
    }

    /**
     * init reads binding views, so it runs only after super.onCreate has finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Teardown cancels the run first, so a collection still in flight cannot replace the adapter
     * after destruction. Then the network callback and the receiver are unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelConnectedWifiJob()
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        // The catch keeps a failed receiver unregister, for example when the receiver is null or
        // was never registered, from crashing teardown.
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
