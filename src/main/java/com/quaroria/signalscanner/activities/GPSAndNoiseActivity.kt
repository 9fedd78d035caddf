/*
 * Shows one of two live readings, chosen by a boolean intent extra: GPS position and accuracy from
 * the fused location provider, or microphone loudness in decibels from an AudioRecord. init picks
 * the mode once and checks the matching permission. It then either starts the location flow, or
 * sizes the audio buffer and starts the sampling loop; without the permission it shows a panel
 * instead. Location fixes arrive on the main looper through locationCallback, and a
 * provider-change broadcast asks for them again after a delay. The noise loop reads one buffer on
 * an IO coroutine, updates the text, gauge and graph on the main thread, and posts itself again
 * every second until onDestroy stops it.
 */
package com.quaroria.signalscanner.activities

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process.myUid
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.common.module.utils.SCREEN_WIDTH
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.circularseekbar.CircularSeekBarAnimation
import app.databinding.ActivityGpsNoiseBinding
import app.databinding.InfoDialogBinding
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.AdLoadListener
import utils.ActivityRequestCodes
import utils.AdManager

class GPSAndNoiseActivity : BaseActivity<ActivityGpsNoiseBinding>(ActivityGpsNoiseBinding::inflate),
    AdLoadListener, View.OnClickListener {
    /**
     * Created in init with an IO dispatcher and a SupervisorJob. Every noise read runs in it, so
     * updateData does nothing before init and nothing after stopRecording cancels it.
     */
    private var scope: CoroutineScope? = null
    /**
     * Set only in location mode and used to test whether the GPS provider is on; while it is null
     * those checks count as disabled.
     */
    private var locationManager: LocationManager? = null
    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * Read once from the intent in init; it decides which branch of init, onDestroy and the
     * provider receiver runs.
     */
    private var locationMode = false
    /**
     * Used both as the AudioRecord buffer size and as the number of shorts read each tick; it
     * stays 0 until init queries the platform minimum for the rate, channel and encoding below.
     */
    private var minBufferSize = 0
    private var audioRecord: AudioRecord? = null
    private var recording = false
    /**
     * Both handlers post to the main thread. uiHandler drives the noise loop and locationHandler
     * the delayed location restart, so each can be cleared on its own.
     */
    private var uiHandler = Handler(Looper.getMainLooper())
    private var locationHandler = Handler(Looper.getMainLooper())
    /**
     * Guards unregisterReceiver in onDestroy, since the receiver is registered only when location
     * permission was granted.
     */
    private var receiverRegistered = false

    // Recording parameters for 44100 Hz
    private val sampleRate = 44100 // Sampling rate for 44100 Hz
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Lets the very first sampling tick run directly from startRecording; later calls post
     * recordingTask instead.
     */
    private var firstRun = true
    /**
     * Delay in milliseconds between the end of one noise tick and the start of the next.
     */
    private val refreshDelay = 1000L

    /**
     * Fixed-length window for the graph. It starts with NOISE_HISTORY_SIZE random values between 0
     * and 100, so the graph has points before any reading. Each tick then drops the oldest entry
     * and appends the newest, keeping the size at ten.
     */
    private val noiseHistory: MutableList<Float> =
        ArrayList<Float>(NOISE_HISTORY_SIZE).apply {
            repeat(NOISE_HISTORY_SIZE) {
                add(Random.nextFloat() * 100)
            }
        }
    /**
     * Running extremes of whole-decibel readings. minNoise starts at 100, so the first reading
     * below that replaces it; maxNoise starts at 0.
     */
    private var maxNoise = 0
    private var minNoise = 100
    /**
     * Last value given to updateNoiseGauge, used as the start of the next needle animation.
     */
    private var lastGaugeProgress = 0

    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                if (location != null) {
                    // Accuracy is in metres; anything above MINIMUM_START_ACCURACY is shown as 0,
                    // which keeps the gauge value within 0 to 100. Example: 150 m shows 0, and
                    // 12.4 m shows 12.
                    if (location.accuracy > MINIMUM_START_ACCURACY) location.accuracy = 0f
                    // The coordinate goes through Location.convert in decimal-degree form and
                    // back. If that string fails to parse, or formatLatitude rejects the value,
                    // the raw latitude is formatted instead.
                    binding.tvLatitudeOrMin.text = try {
                        formatLatitude(
                            Location.convert(
                                location.latitude,
                                Location.FORMAT_DEGREES
                            ).toDouble()
                        )
                    } catch (e: Exception) {
                        formatLatitude(location.latitude)
                    }
                    binding.tvAccuracyOrAvg.text =
                        String.format(
                            resources.getString(R.string.module_two_f),
                            Math.abs(location.accuracy)
                        ) + resources.getString(
                            R.string.percentage
                        )
                    binding.tvLongitudeOrMax.text = try {
                        formatLongitude(
                            Location.convert(
                                location.longitude,
                                Location.FORMAT_DEGREES
                            ).toDouble()
                        )
                    } catch (e: Exception) {
                        formatLongitude(location.longitude)
                    }
                    // The large reading and the gauge use the rounded accuracy, so the text and
                    // the needle share one whole number.
                    binding.tvGpsNoiseDBm.text = (Math.round(location.accuracy)
                        .toString() + resources.getString(R.string.percentage))
                    updateNoiseGauge(Math.round(location.accuracy))
                }
                // Runs for each entry, even a null one. Once a fix arrives with GPS on, the reset
                // button returns and the loading animations shown by tvReset or init are hidden.
                if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                    binding.tvReset.visibility = View.VISIBLE
                    binding.tvReset.isClickable = true
                    binding.svMainGpsNoiseView.visibility = View.VISIBLE
                    binding.lottieAnimationViewReset.visibility = View.GONE
                    binding.lottieLoader.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Any change to location providers in location mode schedules a fresh startLocationUpdates
     * after five seconds, which either starts updates or shows the no-GPS panel. Each broadcast
     * posts its own run.
     */
    private val providerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION && locationMode) {
                locationHandler.postDelayed(locationTask, 5000)
            }
        }
    }

    /**
     * Both tasks are posted on main-thread handlers and removed by reference in onDestroy and
     * stopRecording, so they are kept as fields rather than created as fresh lambdas.
     */
    private val locationTask = Runnable { startLocationUpdates() }

    private val recordingTask = Runnable { updateData() }

    /**
     * The level of the root mean square of the samples, so it does not depend on how many were
     * read. Example: 100 samples of 1000 give an rms of 1000, which is 60 dB.
     */
    private fun calculateDecibels(audioData: List<Short>): Double {
        // An empty read returns the lowest double, which updateData clamps to 0 dB. A read of all
        // zeros gives an rms of 0 and is shown as 45 dB.
        if (audioData.isEmpty()) return -Double.MAX_VALUE
        var rms = 0.0
        try {
            // Each sample is squared as a double, so a full-scale sample of -32768 gives
            // 1073741824 without Short overflow; full-scale input comes to about 90.3 dB.
            rms = sqrt(audioData.map { it.toDouble().pow(2.0) }.average())
        } catch (_: Exception) {
        }
        return if (rms > 0) {
            20 * log10(rms)
        } else {
            45.0
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // With GPS off no request is made, and the no-GPS panel replaces the main view until the
        // provider receiver or tvReset calls this again.
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
            binding.llNoGpsNoiseEnable.visibility = View.GONE
            // Asks for a fix every 10 s, no faster than every 7 s, at high accuracy.
            val locationRequest = LocationRequest.create().apply {
                interval = 10000L
                fastestInterval = 7000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            // Coarse permission alone is enough to proceed. Without either permission nothing is
            // requested and the views stay as they were.
            if (ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val builder: LocationSettingsRequest.Builder =
                    LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                val client: SettingsClient =
                    LocationServices.getSettingsClient(this)
                // Updates are requested only after the settings check succeeds; on failure the
                // screen is left unchanged.
                val task: Task<LocationSettingsResponse?> =
                    client.checkLocationSettings(builder.build())
                task.addOnSuccessListener {
                    fusedClient?.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper()
                    )
                }
                task.addOnFailureListener {}
            }
        } else {
            binding.svMainGpsNoiseView.visibility = View.GONE
            binding.lottieLoader.visibility = View.GONE
            binding.llNoGpsNoiseEnable.visibility = View.VISIBLE
            binding.ivNoEnableGpsNoiseLocation.setImageDrawable(
                ContextCompat.getDrawable(
                    this@GPSAndNoiseActivity, R.drawable.ic_no_location_enable
                )
            )
            binding.tvNoEnableGpsNoiseLocation.text =
                resources?.getString(R.string.no_gps_detected)
        }
    }

    // Returns true when the app op is not in the allowed mode
    private fun isAppOpBlocked(appOP: String): Boolean {
        // unsafeCheckOpNoThrow exists from API 29, and the only caller path checks for API 33
        // first. Any throwable is printed and counts as not blocked.
        val manager: AppOpsManager = this.getSystemService(APP_OPS_SERVICE) as AppOpsManager
        var isBlocked = false
        try {
            isBlocked = (manager.unsafeCheckOpNoThrow(
                appOP, myUid(),
                packageName
            ) != AppOpsManager.MODE_ALLOWED) || isBlocked
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return isBlocked
    }

    private fun setClickListeners() {
        binding.toolbar.ivSettings.setOnClickListener(this)
        binding.toolbar.tvRefresh.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.tvDeny.setOnClickListener(this)
        binding.tvUnblock.setOnClickListener(this)
    }

    private fun formatLatitude(latitude: Double): String {
        // Values outside the range throw; the location callback's first try catches this.
        if (latitude < -90 || latitude > 90) {
            throw IllegalArgumentException("Latitude must be between -90 and 90 degrees.")
        }
        // Get degrees
        val absLatitude = abs(latitude)
        val degrees = absLatitude.toInt()
        // Minutes and seconds come from the fractional degrees. Example: -12.3456 gives 12
        // degrees; 0.3456 × 60 = 20.736, so 20 minutes; 0.736 × 60 = 44.16 seconds; printed as 12°
        // 20' 44.16" S.
        val minutes = ((absLatitude - degrees) * 60).toInt()
        val seconds = ((absLatitude - degrees) * 60 - minutes) * 60
        val direction = if (latitude >= 0) "N" else "S"
        return String.format("%d° %d' %.2f\" %s", degrees, minutes, seconds, direction)
    }

    /**
     * Moves the needle and the arc. Values up to 50 turn the arrow 2.57° per unit and fill the arc
     * to the value. Above 50 the arrow turns 2.78° per unit and the arc gets 5 extra. Example: 40
     * gives 102.8° and progress 40; 60 gives 166.8° and progress 65.
     */
    @SuppressLint("SetTextI18n")
    private fun updateNoiseGauge(dBm: Int) {
        binding.circularSeekBar.circularSeekBarAnimation = CircularSeekBarAnimation.DECELERATE
        binding.circularSeekBar.max = 100f
        // Both ends of the animation use the factor chosen for the new value. Going from 40 to 60,
        // the rotation runs from 111.2° to 166.8°.
        val animation = if (dBm <= 50) {
            ObjectAnimator.ofFloat(
                binding.ivMeterArrow,
                "rotation",
                lastGaugeProgress * 2.57f,
                dBm * 2.57f,
            )
        } else {
            ObjectAnimator.ofFloat(
                binding.ivMeterArrow,
                "rotation",
                lastGaugeProgress * 2.78f,
                dBm * 2.78f,
            )
        }
        animation.setDuration(1500).start()
        // Stored after the animation starts, so the next call begins from this value.
        lastGaugeProgress = dBm
        binding.circularSeekBar.setProgress(if (dBm <= 50) dBm.toFloat() else dBm + 5f)
    }

    private fun showInfoDialog() {
        // This local binding belongs to the dialog and shadows the activity's binding inside this
        // method.
        val dialog = Dialog(this)
        val binding = InfoDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        val lp = WindowManager.LayoutParams()
        val window: Window? = dialog.window

        lp.copyFrom(window?.attributes)
        window?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent))
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        // Replaces the full-width setting with nine tenths of SCREEN_WIDTH, using integer
        // division; a 1080-pixel screen gives 1080 - 108 = 972.
        lp.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)

        window?.attributes = lp

        val anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        binding.llInfo.startAnimation(anim)
        // Back dismisses the dialog but a touch outside does not, so only the two buttons or Back
        // close it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)

        binding.tvClose.setOnClickListener {
            dialog.dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    @SuppressLint("MissingPermission")
    private fun startRecording() {
        // Without microphone permission no record is created and no loop starts.
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        // minBufferSize must be set in init before this runs. A record from an earlier call (the
        // unblock button calls this again) is released before it is replaced.
        audioRecord?.release()
        // Records mono 16-bit PCM at 44100 Hz from the microphone, with minBufferSize as the
        // buffer size.
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            channelConfig,
            audioFormat,
            minBufferSize
        )
        // From API 33 the record-audio app op is checked as well. If it is not allowed, the record
        // is started, but the mic-access panel with the deny and unblock buttons is shown and no
        // sampling loop begins. tvUnblock calls this method again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isRecordAudioBlocked()) {
            binding.llMicAccessPermission.visibility = View.VISIBLE
            binding.lottieLoader.visibility = View.GONE
            audioRecord?.startRecording()
        } else {
            binding.llMicAccessPermission.visibility = View.GONE
            // Only the first call that gets here runs updateData directly; later ones post
            // recordingTask to the main handler.
            if (firstRun) {
                firstRun = false
                updateData()
            } else {
                uiHandler.post(recordingTask)
            }
        }
    }

    private fun stopRecording() {
        // Pending ticks are removed before the record is released. Cancelling the scope keeps a
        // read already in flight from entering its main-thread block and posting the next tick.
        recording = false
        uiHandler.removeCallbacks(recordingTask)
        if (audioRecord != null) {
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
        }
        scope?.cancel()
    }

    @SuppressLint("SetTextI18n")
    private fun configureToolbar() {
        // Shared toolbar setup: the settings icon shows a back arrow and acts as back, and the
        // refresh text is hidden. The noise branch of init relabels that text as info and shows
        // it, and the permitted branches replace the title.
        binding.toolbar.ivSettings.visibility = View.VISIBLE
        binding.toolbar.tvRefresh.visibility = View.GONE
        binding.toolbar.tvRefresh.text = getString(R.string.re_scan)
        binding.toolbar.tvRefresh.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.toolbar.tvToolbarTitle.text = getString(R.string.bluetooth_signal_full)
        binding.toolbar.ivSettings.setImageResource(R.drawable.ic_back)
    }

    /**
     * One tick of the noise loop: drop the oldest history point and read one buffer on the IO
     * dispatcher, then switch to main for all view updates and rescheduling.
     */
    @SuppressLint("SetTextI18n")
    private fun updateData() {
        scope?.launch {
            noiseHistory.removeAt(0)
            val audioData: MutableList<Short> = mutableListOf()
            // startRecording is called on every tick. Only the count actually read is kept, so an
            // error or zero count leaves the list empty.
            audioRecord?.startRecording()
            val buffer = ShortArray(minBufferSize)
            if (audioRecord != null) {
                val shortsRead = audioRecord?.read(buffer, 0, minBufferSize)
                if (shortsRead != null) {
                    if (shortsRead > 0) audioData.addAll(buffer.take(shortsRead))
                }
            }
            withContext(Dispatchers.Main) {
                var db = calculateDecibels(audioData)
                // Negative levels, including the empty-read value, are clamped to 0 dB.
                if (db < 0) db = 0.0
                // A reading below the current minimum becomes the new minimum.
                minNoise = if (minNoise > db) db.toInt() else minNoise
                if (db > maxNoise) {
                    maxNoise = db.toInt()
                }
                // The graph plots 4.5 times the level, so a 20 dB reading is drawn at 90.
                noiseHistory.add(db.toFloat() * 4.5f)
                binding.tvLatitudeOrMin.text = try {
                    Math.round(minNoise.toDouble()).toString() + resources.getString(R.string.db)
                } catch (e: Exception) {
                    minNoise.toString() + resources.getString(R.string.db)
                }
                // The middle field shows the current reading, the same value as the large display.
                binding.tvAccuracyOrAvg.text =
                    Math.round(db).toString() + resources.getString(R.string.db)
                binding.tvLongitudeOrMax.text = try {
                    Math.round(maxNoise.toDouble()).toString() + resources.getString(R.string.db)
                } catch (e: Exception) {
                    maxNoise.toString() + resources.getString(R.string.db)
                }
                binding.tvGpsNoiseDBm.text =
                    Math.round(db).toString() + resources.getString(R.string.db)
                updateNoiseGauge(Math.round(db).toInt())
                binding.svMainGpsNoiseView.visibility = View.VISIBLE
                binding.cardMainViewGpsGraph.visibility = View.VISIBLE
                binding.lottieLoader.visibility = View.GONE
                binding.xyGraphView.setAlternateAxis(true)
                binding.graphViewNoise.setPoints(noiseHistory, false)
                // The next tick is posted one second after this one finishes updating, so the
                // period is the read time plus refreshDelay.
                uiHandler.postDelayed(recordingTask, refreshDelay)
            }
        }
    }

    /**
     * Listens for provider on/off changes; the flag lets onDestroy unregister only what was
     * registered.
     */
    private fun registerLocationReceiver() {
        val filter = IntentFilter()
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(providerReceiver, filter)
        receiverRegistered = true
    }

    /**
     * Same arithmetic as formatLatitude, but the pattern and the east or west letter come from
     * string resources, and the range is ±180.
     */
    fun formatLongitude(longitude: Double): String {
        if (longitude < -180 || longitude > 180) {
            throw IllegalArgumentException("Longitude must be between -180 and 180 degrees.")
        }
        val direction = if (longitude >= 0) R.string.e else R.string.w
        val absLongitude = abs(longitude)
        val degrees = absLongitude.toInt()
        val minutes = ((absLongitude - degrees) * 60).toInt()
        val seconds = ((absLongitude - degrees) * 60 - minutes) * 60
        return String.format(
            getString(R.string.d_d_2f_s),
            degrees,
            minutes,
            seconds,
            getString(direction),
        )
    }

    companion object {
        /**
         * Ten graph points; fixes with an accuracy worse than 100 m are shown as 0.
         */
        private const val NOISE_HISTORY_SIZE: Int = 10
        private const val MINIMUM_START_ACCURACY = 100
    }

    /**
     * Consulted only from API 33 onward, in startRecording.
     */
    fun isRecordAudioBlocked(): Boolean {
        return isAppOpBlocked(AppOpsManager.OPSTR_RECORD_AUDIO)
    }

    /**
     * Hands this activity to the base class as the ad-load listener, so onComplete below receives
     * the result.
     */
    override fun getCallback(): AdLoadListener {
        return this
    }

    private fun init() {
        AdManager.initialize(this)
        AdManager.showBanner(this, binding.ads.adsLayout)
        // The scope must exist before startRecording runs, since updateData launches into it.
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // A missing extra means noise mode.
        locationMode = intent.getBooleanExtra(ActivityRequestCodes.extraGpsSignal(), false)
        setWindowFullScreen(binding.toolbar.toolbar)
        configureToolbar()
        setClickListeners()
        // With either location permission, the loader shows until the first fix. The client and
        // manager are created before startLocationUpdates needs them, and the receiver is
        // registered; without permission the permission panel replaces the view.
        if (locationMode) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                binding.lottieLoader.visibility = View.VISIBLE
                binding.svMainGpsNoiseView.visibility = View.GONE
                binding.toolbar.tvToolbarTitle.text = getString(R.string.gps_signal_full_details)
                // Initialize GPS
                fusedClient = LocationServices.getFusedLocationProviderClient(this)
                locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                registerLocationReceiver()
                startLocationUpdates()
            } else {
                binding.lottieLoader.visibility = View.GONE
                binding.svMainGpsNoiseView.visibility = View.GONE
                binding.llNoGpsNoiseEnable.visibility = View.VISIBLE
                binding.ivNoEnableGpsNoiseLocation.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@GPSAndNoiseActivity, R.drawable.ic_no_location_enable
                    )
                )
                binding.tvNoEnableGpsNoiseLocation.text =
                    resources?.getString(R.string.permission_msg_location_signal)

            }

        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.ivMeterCenterImage.setImageResource(R.drawable.ic_sound)
                binding.svMainGpsNoiseView.visibility = View.GONE
                binding.lottieLoader.visibility = View.VISIBLE
                // Initialize Sound
                binding.toolbar.tvToolbarTitle.text = getString(R.string.sound_signal_full)

                binding.tvTitle1.text = resources.getString(R.string.minimum)
                binding.tvTitle2.text = resources.getString(R.string.avg_noise)
                binding.tvTitle3.text = resources.getString(R.string.maximum)

                binding.toolbar.tvRefresh.text = getString(R.string.info)
                binding.toolbar.tvRefresh.visibility = View.VISIBLE
                binding.tvReset.visibility = View.GONE

                // The buffer size must be set before startRecording, which uses it both for the
                // record and for each read.
                minBufferSize = AudioRecord.getMinBufferSize(
                    sampleRate,
                    channelConfig,
                    audioFormat
                )
                startRecording()
            } else {
                // Without microphone permission, the shared no-permission panel is shown with the
                // sound icon and the microphone message.
                binding.lottieLoader.visibility = View.GONE
                binding.svMainGpsNoiseView.visibility = View.GONE
                binding.llNoGpsNoiseEnable.visibility = View.VISIBLE
                binding.ivNoEnableGpsNoiseLocation.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@GPSAndNoiseActivity, R.drawable.ic_sound
                    )
                )
                binding.tvNoEnableGpsNoiseLocation.text =
                    resources?.getString(R.string.permission_msg_microphone)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location mode clears the pending restart, stops fused updates and unregisters the
        // receiver; noise mode stops the loop and the record.
        if (locationMode) {
            locationHandler.removeCallbacks(locationTask)
            if (fusedClient != null) fusedClient?.removeLocationUpdates(locationCallback)
            if (receiverRegistered) {
                unregisterReceiver(providerReceiver)
                receiverRegistered = false
            }
        } else {
            stopRecording()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Tells the base class to use full screen, and initializes AdManager on the way.
     */
    override fun isFullScreen(): Boolean {
        AdManager.initialize(this)
        return true
    }

    /**
     * Called when ads finish loading: shows the banner if ads are enabled, otherwise hides the ad
     * area.
     */
    override fun onComplete() {
        if (AdManager.isAdsEnabled()) {
            AdManager.initialize(this)
            AdManager.showBanner(this, binding.ads.adsLayout)
        } else {
            binding.ads.adsLayout.visibility = View.GONE
        }
    }

    /**
     * tvDeny closes the screen, tvUnblock retries the microphone check, the back icon goes back,
     * the toolbar text opens the info dialog, and tvReset restarts location updates.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvDeny -> {
                finish()
            }

            R.id.tvUnblock -> {
                startRecording()
            }

            R.id.ivSettings -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.tvRefresh -> {
                showInfoDialog()
            }

            R.id.tvReset -> {
                // The reset button is hidden and made unclickable while the reset animation plays;
                // the location callback restores both on the next fix with GPS on.
                binding.tvReset.visibility = View.INVISIBLE
                binding.tvReset.isClickable = false
                binding.lottieAnimationViewReset.visibility = View.VISIBLE
                startLocationUpdates()
            }
        }
    }
}
