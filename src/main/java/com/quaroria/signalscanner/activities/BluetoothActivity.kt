/*
 * Runs classic Bluetooth discovery, lists the devices it finds, and shows a signal meter and
 * details for a tapped device. init sets up the system services, registers one broadcast receiver
 * and starts the first scan. The receiver fills the shared devices list, reacts to Bluetooth or
 * GPS being switched on or off, and refreshes the adapter. A main-thread Handler ends each scan
 * through stopScanTask and ends each detail refresh through restartScanTask. The scanning and
 * signalShown flags decide what toggleScan and the back action do, and the visible panel (scan
 * animation, list, detail view or disabled panel) is chosen by visibility changes spread across
 * these methods.
 */
package com.quaroria.signalscanner.activities

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BluetoothDeviceAdapter
import app.databinding.ActivityBluetoothBinding
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.circularseekbar.CircularSeekBarAnimation
import com.quaroria.signalscanner.datalayers.model.ScannedBlueToothDeviceModel
import com.quaroria.signalscanner.utils.WrapContentLinearLayoutManager
import listeners.AdLoadListener
import listeners.DeviceClickListener
import utils.ActivityRequestCodes
import utils.AdManager
import utils.AppUtils
import kotlin.math.abs
import kotlin.math.absoluteValue

class BluetoothActivity : BaseActivity<ActivityBluetoothBinding>(ActivityBluetoothBinding::inflate), AdLoadListener,
    View.OnClickListener, DeviceClickListener {

    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var locationManager: LocationManager? = null
    /**
     * True from the moment toggleScan starts a scan until stopScan or stopScanTask clears it;
     * toggleScan and the GPS branch of the receiver read it to decide between starting and
     * stopping.
     */
    private var scanning = false
    private var deviceAdapter: BluetoothDeviceAdapter? = null
    /**
     * Set by showSignalProgress and cleared by onBackAction, so the first back press leaves the
     * detail view instead of leaving the screen.
     */
    private var signalShown = false
    /**
     * The same list instance is handed to the adapter in setupRecyclerView, so items the receiver
     * adds appear after notifyDataSetChanged, and onItemClick indexes it by adapter position.
     */
    private val devices = ArrayList<ScannedBlueToothDeviceModel>()
    /**
     * Holds the tapped device's address as text; a null device gives the string "null" through
     * toString.
     */
    private var selectedAddress = ""
    private var wifiManager: WifiManager? = null
    /**
     * Bound to the main looper, so the posted scan tasks run on the UI thread and may touch views.
     */
    private var handler: Handler? = null

    private fun init() {
        AdManager.initialize(this)
        AdManager.showBanner(this, binding.rlAds.adsLayout)
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        setWindowFullScreen(binding.tbMain.toolbar)
        setupToolbar()
        setClickListeners()


        // The handler must exist before toggleScan posts stopScanTask to it; otherwise the safe
        // call would skip the post and the scan would never be timed out.
        handler = Handler(Looper.getMainLooper())
        bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        bluetoothAdapter = bluetoothManager?.adapter
        // The receiver is registered before the adapter exists, which is harmless because it
        // refreshes the list only through the null-safe deviceAdapter.
        registerScanReceiver()
        setupRecyclerView()
        setupEmptyView()
        // Runs last, once the views, adapter and handler are ready, and starts the first scan
        // because scanning is still false.
        toggleScan()
    }

    override fun getCallback(): AdLoadListener {
        return this
    }

    override fun onBackAction(): Boolean {
        // While the detail view is open, a back press only swaps it for the list and refresh
        // button, returns false and skips the interstitial.
        if (signalShown) {
            signalShown = false
            binding.svMainBluetoothView.visibility = View.GONE
            binding.tbMain.tvRefresh.visibility = View.VISIBLE
            binding.rlBluetoothRecyclerView.visibility = View.VISIBLE
            return false
        } else {
            AdManager.showInterstitial(this)
            return true
        }

    }

    override fun onComplete() {
        // Called through the AdLoadListener returned by getCallback; when ads are enabled the
        // banner is set up again, otherwise the ad area is removed from the layout.
        if (AdManager.isAdsEnabled()){
            AdManager.initialize(this)
            AdManager.showBanner(this, binding.rlAds.adsLayout)
        } else {
            binding.rlAds.adsLayout.visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onItemClick(position: Int) {

        binding.lottieAnimationViewScan.visibility = View.GONE
        binding.rlBluetoothRecyclerView.visibility = View.GONE
        binding.svMainBluetoothView.visibility = View.VISIBLE

        // The position must still be valid in devices, which only grows while the activity lives.
        val bluetoothDevice = devices[position].bluetoothDevice
        selectedAddress = bluetoothDevice?.address.toString()
        // RSSI is negative in dBm, so the magnitude is used. For example, -65 gives 65, labelled
        // by the under-80 band, and a meter value of |65 - 100| = 35.
        val signalStrength = abs(devices[position].rssiValue)

        showSignalStrength(signalStrength, binding.tvSignalStrength)
        // The distance of |RSSI| from 100 is shown as the signal percentage
        showSignalProgress((signalStrength - 100).absoluteValue)

        // On API 31+ without BLUETOOTH_CONNECT the method stops here, after the meter and strength
        // label are shown, so the text fields keep whatever they held before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this,
                BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        binding.tvBluetoothDBm.text = (abs(signalStrength-100)).toString() + resources.getString(R.string.percentage)
        binding.tvName.text = bluetoothDevice?.name.toString()
        // Device aliases exist only from API 30, so on older systems the alias row and its divider
        // are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.tvAlias.text = bluetoothDevice?.alias.toString()
        } else {
            binding.llAlias.visibility = View.GONE
            binding.viewAlias.visibility = View.GONE
        }

        binding.tvMacAddress.text = bluetoothDevice?.address.toString()
        // Type and bond state are shown as their raw integer constants.
        binding.tvType.text = bluetoothDevice?.type.toString()
        binding.tvBonded.text = bluetoothDevice?.bondState.toString()
        binding.tvRssi.text = devices[position].rssiValue.toString()
    }
    override fun onClick(view: View?) {
        // The toolbar icon (set to a back arrow in setupToolbar) goes through the back dispatcher,
        // so it follows onBackAction just like the system back key.
        when (view?.id) {
            R.id.ivSettings -> onBackPressedDispatcher.onBackPressed()
            R.id.tvRefresh -> toggleScan()
            R.id.tvRefreshAllData -> {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this,
                        BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED) {
                    return
                }

                // The button is hidden and made unclickable until restartScanTask restores it, so
                // repeated taps cannot start discovery again or post more tasks in the meantime.
                binding.tvRefreshAllData.visibility = View.INVISIBLE
                binding.tvRefreshAllData.isClickable = false
                binding.lottieAnimationViewRefresh.visibility = View.VISIBLE
                bluetoothAdapter?.startDiscovery()
                // After 4000 ms restartScanTask cancels this discovery run and brings the button
                // back.
                handler?.postDelayed(restartScanTask, 4000L)
            }
        }
    }


    private fun setupToolbar() {
        binding.tbMain.ivSettings.visibility = View.VISIBLE
        // The re-scan button starts hidden and only appears when stopScanTask finishes a scan or
        // the detail view is closed.
        binding.tbMain.tvRefresh.visibility = View.GONE
        binding.tbMain.tvRefresh.text = getString(R.string.re_scan)
        binding.tbMain.tvRefresh.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.tbMain.tvToolbarTitle.text = getString(R.string.bluetooth_signal_full)
        binding.tbMain.ivSettings.setImageResource(R.drawable.ic_back)
    }

    private fun setupEmptyView() {
        binding.rvScanBluetooth.setEmptyView(binding.llEmptyViewMain.llEmptyViewMain)
        binding.rvScanBluetooth.setEmptyData(
            resources.getString(R.string.not_any_bluetooth_device_found_near_by_you),
            R.drawable.ic_empty_box,
            false,
        )
    }

    private fun setClickListeners() {
        binding.tbMain.ivSettings.setOnClickListener(this)
        binding.tbMain.tvRefresh.setOnClickListener(this)
        binding.tvRefreshAllData.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        // Both listener arguments are this activity, so a row tap comes back through onItemClick.
        deviceAdapter = BluetoothDeviceAdapter(this, this, devices)
        binding.rvScanBluetooth.layoutManager = WrapContentLinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false,
        )
        binding.rvScanBluetooth.adapter = deviceAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private val scanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Broadcasts with no action are ignored. The device extra may be null and is stored as
            // is.
            val action = intent.action ?: return
            val device =
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            when (action) {
                BluetoothDevice.ACTION_FOUND -> {
                    // Discovery has found a device. Get the BluetoothDevice
                    // object and its info from the Intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On API 31+ the broadcast is dropped only when all three permissions are
                        // missing; on older versions it is dropped when fine location is missing.
                        if (ContextCompat.checkSelfPermission(
                                this@BluetoothActivity,
                                BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                this@BluetoothActivity,
                                BLUETOOTH_SCAN
                            ) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                this@BluetoothActivity,
                                ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return
                        }
                    } else if (ContextCompat.checkSelfPermission(
                            this@BluetoothActivity,
                            ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }

                    // When the extra is missing, Short.MIN_VALUE is stored as the RSSI.
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)

                    val deviceName = intent.getStringExtra(BluetoothDevice.EXTRA_NAME)

                    // The first device found is added without any name check; later devices must
                    // be new and must carry a non-empty broadcast name.
                    if (devices.isEmpty()) {
                        showNoDeviceMessage(device)
                        devices.add(ScannedBlueToothDeviceModel(device, rssi.toInt()))
                    } else {

                        // A device counts as already listed when equals matches it with a stored
                        // device, so repeated ACTION_FOUND broadcasts for one device add only one
                        // row.
                        val deviceExist = devices.any { it.bluetoothDevice == device }

                        if (!deviceExist) {
                            // The name is taken from the broadcast, since device.name needs
                            // BLUETOOTH_CONNECT on API 31+ and would throw without it.
                            var nameExist = false
                            if (deviceName != null) {
                                nameExist = (deviceName.length > 0)
                            }

                            if (nameExist) {
                                showNoDeviceMessage(device)
                                devices.add(ScannedBlueToothDeviceModel(device, rssi.toInt()))
                            }
                        }
                    }

                    // The whole list is refreshed after every ACTION_FOUND broadcast, including
                    // those that added nothing.
                    deviceAdapter?.notifyDataSetChanged()

                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        // The scan restarts once Bluetooth is on (discovery is refused while it is
                        // still turning on), and only when GPS is also enabled, since discovery
                        // here needs both.
                        BluetoothAdapter.STATE_ON -> {
                            val isGPSEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
                            if (isGPSEnabled) {
                                toggleScan()
                            }
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            // stopScan shows the list again, so the views are hidden after it;
                            // reversing the order would leave the list visible beneath the
                            // disabled panel.
                            stopScan()
                            binding.lottieAnimationViewScan.visibility = View.GONE
                            binding.rlBluetoothRecyclerView.visibility = View.GONE
                            binding.svMainBluetoothView.visibility = View.GONE
                            binding.tbMain.tvRefresh.visibility = View.GONE

                            // context is the receiver's argument and may be null, in which case
                            // the image and text are set to null.
                            binding.ivNoEnableBluetoothLocation.setImageDrawable(
                                context?.let {
                                    ContextCompat.getDrawable(
                                        it,R.drawable.ic_no_bluetooth_enable)
                                }
                            )
                            val text = context?.resources?.getString(R.string.no_bluetooth_detected)
                            binding.tvNoEnableBluetoothLocation.setText(text)


                            binding.llNoBluetoothEnable.visibility = View.VISIBLE
                        }
                    }
                }

                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    val isGPSEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
                    if (isGPSEnabled) {
                        val isBluetoothEnabled = bluetoothManager?.adapter?.isEnabled == true
                        // A scan already running is kept; toggleScan would stop it.
                        if (isBluetoothEnabled && !scanning) {
                            toggleScan()
                        }
                    } else {
                        // Same sequence as when Bluetooth turns off: stop first, then hide the
                        // panels stopScan revealed, then show the GPS-disabled message.
                        stopScan()
                        binding.lottieAnimationViewScan.visibility = View.GONE
                        binding.rlBluetoothRecyclerView.visibility = View.GONE
                        binding.svMainBluetoothView.visibility = View.GONE
                        binding.tbMain.tvRefresh.visibility = View.GONE

                        binding.ivNoEnableBluetoothLocation.setImageDrawable(
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,R.drawable.ic_no_location_enable)
                            }
                        )
                        val text = context?.resources?.getString(R.string.no_gps_detected)
                        binding.tvNoEnableBluetoothLocation.setText(text)

                        binding.llNoBluetoothEnable.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun registerScanReceiver() {
        // One filter carries all three actions, so the single receiver handles device discovery,
        // Bluetooth state and location provider changes; onDestroy unregisters it once.
        val scanModeChangeFilter = IntentFilter()
        scanModeChangeFilter.addAction(BluetoothDevice.ACTION_FOUND)
        scanModeChangeFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        scanModeChangeFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(scanReceiver, scanModeChangeFilter)
    }

    @SuppressLint("MissingPermission")
    private fun showNoDeviceMessage(device: BluetoothDevice?) {
        // The device argument is not read; each call only resets the empty view to the same text
        // and icon that setupEmptyView sets.
        binding.rvScanBluetooth.setEmptyData(
            resources.getString(R.string.not_any_bluetooth_device_found_near_by_you),
            R.drawable.ic_empty_box,
            false,
        )
    }

    /**
     * The bands use the RSSI magnitude, so lower means stronger: under 40 very strong, 40–59 good,
     * 60–79 low, 80–89 very weak, 90 and up too low. For example, 85 lands in very weak.
     */
    private fun showSignalStrength(signalStrength: Int, textView: AppCompatTextView) {
        textView.text = if (signalStrength < 40) {
            getString(R.string.very_strong)
        } else if (signalStrength < 60) {
            getString(R.string.good)
        } else if (signalStrength < 80) {
            getString(R.string.low)
        } else if (signalStrength < 90) {
            getString(R.string.very_weak)
        } else {
            getString(R.string.too_low)
        }
        // The colour comes from AppUtils for the same magnitude, and it is always applied to
        // tvSignalStrength rather than to the textView argument.
        binding.tvSignalStrength.setTextColor(
            AppUtils.getSignalColor(
                this,
                signalStrength,
            ),
        )
    }

    /**
     * Receives the percentage from onItemClick (100 minus the magnitude, taken as absolute), not
     * the raw magnitude.
     */
    private fun showSignalProgress(signalStrength: Int) {
        signalShown = true
        binding.tbMain.tvRefresh.visibility = View.GONE
        binding.svMainBluetoothView.visibility = View.VISIBLE
        binding.rlBluetoothRecyclerView.visibility = View.GONE

        // Progress is reset to zero so the decelerating animation below always runs up from empty.
        binding.circularseekbar.setProgress(0f)

        var objectAnimator: ObjectAnimator? = null
        // Two scale factors turn the percentage into degrees for the meter arrow. For example, 35
        // rotates it to 2.5 × 35 = 87.5°, while 70 uses the larger factor and reaches 2.7 × 70 =
        // 189°.
        if (signalStrength <= 50) {
            objectAnimator = ObjectAnimator.ofFloat(
                binding.ivMeterArrow, "rotation",
                0f, 2.5f * signalStrength,
            )
        } else {
            objectAnimator = ObjectAnimator.ofFloat(
                binding.ivMeterArrow, "rotation",
                0f, 2.7f * signalStrength,
            )
        }
        objectAnimator.duration = 1500
        objectAnimator.start()

        binding.circularseekbar.setCircularSeekBarAnimation(CircularSeekBarAnimation.DECELERATE)
        // With a maximum of 100, the percentage maps directly onto the circular bar.
        binding.circularseekbar.setMax(100f)
        binding.circularseekbar.setProgress(signalStrength.toFloat())
    }

    private val restartScanTask =
        Runnable {
            // Despite its name, this task does not start a new scan: it ends the discovery run
            // started by the refresh tap and re-enables the button.
            bluetoothAdapter?.cancelDiscovery()
            binding.tvRefreshAllData.visibility = View.VISIBLE
            binding.lottieAnimationViewRefresh.visibility = View.GONE
            binding.tvRefreshAllData.isClickable = true
        }

    private fun stopScan() {
        // Clearing the flag first means the next toggleScan starts a new scan.
        scanning = false
        binding.rvScanBluetooth.setEmptyData(
            getString(R.string.not_any_bluetooth_device_found_near_by_you),
            R.drawable.ic_empty_box,
            false,
        )
        val zoomOutAnimation =
            AnimationUtils.loadAnimation(
                this,
                R.anim.zoom_out,
            )
        binding.lottieAnimationViewScan.startAnimation(zoomOutAnimation)
        binding.lottieAnimationViewScan.visibility = View.GONE
        // Unlike stopScanTask, this does not show the re-scan button or call cancelDiscovery.
        binding.rlBluetoothRecyclerView.visibility = View.VISIBLE

        // The pending timeout is removed so it cannot fire later and change the views of a newer
        // scan.
        handler?.removeCallbacks(stopScanTask)
    }

    /**
     * Posted by toggleScan with the scan duration as its delay; when it fires, the scan ends, the
     * list and re-scan button come back, and discovery is cancelled.
     */
    private val stopScanTask =
        Runnable {
            scanning = false
            binding.rvScanBluetooth.setEmptyData(
                getString(R.string.not_any_bluetooth_device_found_near_by_you),
                R.drawable.ic_empty_box,
                false,
            )
            val zoomOutAnimation =
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.zoom_out,
                )
            binding.lottieAnimationViewScan.startAnimation(zoomOutAnimation)

            binding.tbMain.tvRefresh.visibility = View.VISIBLE
            binding.lottieAnimationViewScan.visibility = View.GONE
            binding.rlBluetoothRecyclerView.visibility = View.VISIBLE

            bluetoothAdapter?.cancelDiscovery()
        }

    @SuppressLint("MissingPermission")
    private  fun toggleScan() {
        if (!scanning) {
            // The timeout is posted before the permission check, so even when discovery is not
            // started below, the screen still returns to the list when the delay ends.
            handler?.postDelayed(stopScanTask, ActivityRequestCodes.getScanDuration())
            scanning = true
            // While a scan runs, the empty view, list, disabled panel and re-scan button are all
            // hidden, leaving only the scan animation.
            binding.llEmptyViewMain.llEmptyViewMain.visibility = View.GONE
            binding.lottieAnimationViewScan.visibility = View.VISIBLE
            binding.rlBluetoothRecyclerView.visibility = View.GONE
            binding.llNoBluetoothEnable.visibility = View.GONE
            binding.tbMain.tvRefresh.visibility = View.GONE
            val zoomInAnimation =
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.zoom_in,
                )
            binding.lottieAnimationViewScan.startAnimation(zoomInAnimation)
            // On API 31+ without BLUETOOTH_SCAN the animation is shown but discovery is never
            // started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this,
                    BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            bluetoothAdapter?.startDiscovery()
        } else {
            // Calling toggleScan during a scan ends it, through stopScan, instead of starting a
            // second one.
            stopScan()
        }
    }

    /**
     * This drops the pending scan tasks, unregisters the receiver registered in init and cancels
     * any running discovery.
     */
    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback on this handler, including both scan tasks,
        // so none can touch views after destruction.
        handler?.removeCallbacksAndMessages(null)
        unregisterReceiver(scanReceiver)
        // On API 31+ without BLUETOOTH_SCAN the method returns before cancelDiscovery, so in that
        // case any discovery still in progress is left running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        bluetoothAdapter?.cancelDiscovery()
    }

}
