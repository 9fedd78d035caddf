/*
 * Shows telephony data for one active subscription on a screen chosen by an integer mode: signal
 * meter, SIM card details, serving cell, nearby cell list, or otherwise a one-second signal graph.
 * onViewCreated calls initTelephony, which gets both telephony managers, checks that the active
 * subscription list has an entry at subscriptionIndex, sets the visible views and starts one
 * loader: updateSignalInfo repeated by subscriptionRefresher, showSimInfo, showAllCellInfo,
 * loadNearbyCellInfo on an IO coroutine, or the graph runnable. On older versions
 * mPhoneStateListener supplies many values, writing rows by mode and caching strings the nearby
 * list reads. onDestroyView stops the handler loops; onDestroy also unregisters the listener and
 * cancels the scope.
 */
package cellinfo

import app.adapter.CellInfoAdapter
import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quaroria.signalscanner.circularseekbar.CircularSeekBarAnimation
import com.quaroria.signalscanner.datalayers.model.PhoneCellInfoNearby
import com.module.R
import app.databinding.PhoneFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.ActivityRequestCodes
import kotlin.math.abs
import kotlin.random.Random

/**
 * Open so that a subclass can override subscriptionIndex and show another SIM through the same
 * screens and loaders.
 */
open class SimSignalFragment : Fragment() {
    /**
     * The companion holds one mode shared by every instance in the process; the mode getter falls
     * back to it only when a fragment's arguments lack MODE_ARG.
     */
    companion object {
        /** The argument under which each fragment keeps the mode it was created with. */
        const val MODE_ARG = "mode"

        /**
         * The mode stored last by newInstance or setMode. A fragment created without a mode
         * argument uses it; it starts as the signal strength mode.
         */
        private var lastMode = ActivityRequestCodes.signalStrengthType()
        /**
         * Returns the process-wide fallback, which is whatever newInstance or setMode stored last,
         * so it need not match the mode of a given fragment.
         */
        fun getMode(): Int {
            return lastMode
        }

        /**
         * The returned fragment carries its mode in its arguments, so a later newInstance call for
         * another page or screen, or a restore after the fragment was recreated, keeps it.
         */
        fun newInstance(mode: Int): SimSignalFragment {
            // Stored before the fragment is built, so a fragment later created without arguments
            // falls back to this same mode.
            setMode(mode)
            return SimSignalFragment().apply { arguments = Bundle().apply { putInt(MODE_ARG, mode) } }
        }

        /**
         * Changes only the fallback; fragments that already carry MODE_ARG in their arguments keep
         * their own mode.
         */
        fun setMode(mode: Int) {
            lastMode = mode
        }
    }

    /**
     * Which active subscription this page reads: 0 for "SIM 1"; CellInfoFragment ("SIM 2") uses 1.
     */
    protected open val subscriptionIndex: Int = 0

    /** This fragment's own mode, from its arguments. */
    private val mode: Int
        get() = arguments?.getInt(MODE_ARG, getMode()) ?: getMode()

    /**
     * Assigned in onCreateView; every method here writes views through it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var binding: PhoneFragmentBinding

    /**
     * Stays null until initTelephony runs with READ_PHONE_STATE granted, which is why every reader
     * uses a safe call or a null check.
     */
    private var telephonyManager: TelephonyManager? = null
    /**
     * Set together with telephonyManager in initTelephony; its active subscription list, indexed
     * by subscriptionIndex, picks the SIM that each method reads.
     */
    private var subscriptionManager: SubscriptionManager? = null
    /**
     * Replaced by a new adapter on each loadNearbyCellInfo call that finds at least one nearby
     * cell.
     */
    private var cellRecords: CellInfoAdapter? = null
    /**
     * loadNearbyCellInfo replaces this list, appends to it from the IO coroutine and reads it on
     * the main thread once collection is done.
     */
    private var nearbyBaseStations: ArrayList<PhoneCellInfoNearby> = ArrayList()
    private var mdbmlevel: String? = null
    private var mdbm: String? = null
    private var mrssi: String? = null
    private var cellTimeStamp: String? = null
    /**
     * These four strings, each with a unit suffix, are filled by the listener in nearby-cell mode
     * and copied into each LTE entry that loadNearbyCellInfo builds below Q; they stay null until
     * the listener has fired once in that mode.
     */
    private var cachedRssi: String? = null
    private var cachedRssnr: String? = null
    private var cachedRsrp: String? = null
    private var cachedRsrq: String? = null
    /**
     * Band of the last unregistered LTE cell read on R or later; each such cell overwrites it just
     * before its entry is built.
     */
    private var lteBand: String? = null
    /**
     * Absolute dBm of the previous reading in updateSignalInfo, so the next needle animation
     * starts where the last one ended; 0 before the first reading, so the first sweep starts at 0.
     */
    private var lastEnd: Float = 0f
    /**
     * Main-thread handler that drives both repeating loops, runnable every second and
     * subscriptionRefresher every five seconds, so their view writes happen on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Seeded with ten random values from 0 up to 100 so the graph has points before the first
     * reading; the runnable drops the oldest point each tick and show appends the newest.
     */
    private val meterHistory: MutableList<Float> = MutableList(10) { Random.nextFloat() * 100 }
    /**
     * IO scope for loadNearbyCellInfo; with SupervisorJob one failed launch does not cancel the
     * scope, and onDestroy cancels the whole scope, after which launches in it no longer run.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * One-second graph loop, started only for a mode that matches none of the four named modes.
     * Each tick drops the oldest point, adds the new reading through show, then hands the list to
     * the graph view, so the list length holds steady only on ticks that produce a reading.
     */
    private val runnable = object : Runnable {
        override fun run() {

            // Guarded because ticks without a reading shrink the list: ten such ticks in a row
            // empty it, and removeAt(0) on an empty list would throw.
            if (meterHistory.isNotEmpty()) {
                meterHistory.removeAt(0)
            }

            // From Q the reading comes from a TelephonyManager bound to the chosen subscription
            // and needs READ_PHONE_STATE; below Q it comes from the full cell list and needs fine
            // location instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) return

                // When the list is null or has no entry at subscriptionIndex, no point is added,
                // yet the graph is still redrawn and the loop rescheduled.
                subscriptionManager?.activeSubscriptionInfoList?.let { subList ->
                    if (subList.size > subscriptionIndex) {
                        val tm = subList[subscriptionIndex]?.let { info ->
                            telephonyManager?.createForSubscriptionId(info.subscriptionId)
                        }
                        // Only the first entry of cellSignalStrengths is plotted; an empty array
                        // adds no point for this tick.
                        tm?.signalStrength?.cellSignalStrengths?.let {
                            if (it.size > 0) {
                                it[0]?.let { css ->
                                    show(css.dbm, css.asuLevel)
                                }
                            }
                        }
                    }
                }
            } else if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Android < 10
                telephonyManager?.let { tm ->
                    for (info in tm.allCellInfo) {
                        // Only the registered LTE cell is read, and show appends its one point
                        // for this tick.
                        if (info is CellInfoLte && info.isRegistered) {
                            show(info.cellSignalStrength.dbm, info.cellSignalStrength.asuLevel)
                        }
                    }
                }
            }

            // Update graph with latest data
            binding.graphView.setPoints(meterHistory, true)

            // The runnable keeps rescheduling itself until onDestroyView removes it, unless the
            // permission check above returns first.
            handler.postDelayed(this, 1000) // 1 sec update
        }
    }


    /**
     * Turns one dBm reading into a graph value, a label colour and a label of dBm, a space, the
     * asu value, a new line and a quality word, then appends the graph value to meterHistory; only
     * the runnable calls it.
     */
    private fun show(dbm: Int, asuLevel: Int) {
        // A reading the platform reports as unavailable adds no point and keeps the label.
        if (dbm == CellInfo.UNAVAILABLE) return
        // All three are assigned in every branch of the when below, so they can be vals declared
        // without a value.
        val graphValue: Int
        val color: Int
        val message: Int
        // The band picks colour, word and scale: the two weakest bands plot the absolute dBm as
        // is, the stronger ones multiply it. For example -130 plots 130, -110 plots 110, -85 plots
        // 340, -65 plots 390, and -50 reaches the last branch and plots 400.
        when (dbm) {
            in -140..-120 -> {
                graphValue = abs(dbm)
                color = resources.getColor(R.color.very_weak_signal)
                message = R.string.very_weak
            }

            in -119..-100 -> {
                graphValue = abs(dbm)
                color = resources.getColor(R.color.weak_signal)
                message = R.string.weak
            }

            in -99..-80 -> {
                graphValue = abs(dbm) * 4
                color = requireContext().resources.getColor(R.color.fair_signal)
                message = R.string.fair
            }

            in -79..-60 -> {
                graphValue = abs(dbm) * 6
                color = resources.getColor(R.color.good_signal)
                message = R.string.good
            }

            else -> {
                graphValue = abs(dbm) * 8
                color = resources.getColor(R.color.excellent_signal)
                message = R.string.excellent
            }
        }

        binding.tvGraphViewLevel.setTextColor(color)
        // Units, separators and the quality word all come from the string table, so the label
        // layout changes only through those resources.
        binding.tvGraphViewLevel.text = StringBuilder().append(dbm)
            .append(resources.getString(R.string.dBm)).append(resources.getString(R.string.space))
            .append(asuLevel).append(resources.getString(R.string.asu))
            .append(resources.getString(R.string.new_line)).append(resources.getString(message))
            .toString()

        // Each call with a reading appends exactly one point. The runnable removes one point per
        // tick, which keeps the history bounded.
        meterHistory.add(graphValue.toFloat())

    }


    /**
     * Converts the GSM ASU value to dBm with 2 * asu - 113, e.g. 20 gives -73 and 0 gives -113;
     * Int.MAX_VALUE yields 0, which callers then display or store like any other value.
     */
    private fun getGsmSignalDbm(signalStrength: SignalStrength): Int {
        val gsmSignalStrength = signalStrength.gsmSignalStrength
        return if (gsmSignalStrength != Int.MAX_VALUE) {
            gsmSignalStrength * 2 - 113
        } else {
            0 // Unknown or not available
        }
    }

    /**
     * Callback path for older versions: each signal change writes the rows of the current mode's
     * screen or caches strings for the nearby list. It is registered by listen calls in
     * updateSignalInfo and showSimInfo below Q, in showAllCellInfo for GSM cells below R and LTE
     * cells below O, and in loadNearbyCellInfo below Q.
     */
    private val mPhoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            super.onSignalStrengthsChanged(signalStrength)


            // Returns before any view is touched when READ_PHONE_STATE is gone, so the rows keep
            // whatever they showed before.
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) return

            // All four numbers come from the same SignalStrength. With gsmSignalStrength 20 and
            // cdmaEcio -10: dbm is 30, rssi is -73, asuLevel is 20 and dbmInt is 50; only the
            // branch of the current mode uses them.
            val dbm: Int = getDbmFromStrength(signalStrength)
            val rssi = getCdmaEcioLevel(signalStrength)
            val asuLevel = signalStrength.gsmSignalStrength
            val dbmInt = getEcioLevel(signalStrength)


            // Below Q this mode also drives the meter, header and rows 1 to 3; rows 4 to 7 are
            // written on every version from the numbers above, each followed by the dBm text.
            if (mode == ActivityRequestCodes.signalStrengthType()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val dbmGsm = getGsmSignalDbm(signalStrength)


                    binding.tvMeterdbm.setText("$dbmGsm")
                    // The needle rotates from 45 degrees to the absolute dBm plus 65, e.g. -73 dBm
                    // turns it from 45 to 138 over 1.5 seconds, and the arc shows 73 out of a
                    // maximum of 160.
                    val startValue: Float = (abs(dbmGsm)).toFloat()
                    val endValue = startValue + 65f

                    val animator =
                        ObjectAnimator.ofFloat(binding.ivMeterArrow, "rotation", 45f, endValue)
                    animator.duration = 1500
                    animator.start()

                    binding.circularseekbar.apply {
                        this.setCircularSeekBarAnimation(CircularSeekBarAnimation.DECELERATE)
                        max = 160f
                        progress = startValue
                    }


                    // When telephonyManager is null the safe call yields null and toString turns
                    // it into the text null.
                    binding.tvSimName.text = telephonyManager?.networkOperatorName.toString()

                    binding.tvSimNetworkType.text = getNetworkType()


                    binding.includeDataItems.title1.text = resources.getString(R.string.asu_level)
                    binding.includeDataItems.details1.setText(signalStrength.gsmSignalStrength.toString())

                    binding.includeDataItems.title2.text = resources.getString(R.string.dBmMeter)
                    binding.includeDataItems.details2.text = "$dbmGsm"

                    binding.includeDataItems.title3.text = resources.getString(R.string.level)
                    binding.includeDataItems.details3.setText(signalStrength.level.toString())
                }
                binding.includeDataItems.title4.text = resources.getString(R.string.ssrsrp)
                binding.includeDataItems.details4.text = "$rssi" + context?.resources?.getString(R.string.dBm)

                binding.includeDataItems.title5.text = resources.getString(R.string.ssrsrq)
                binding.includeDataItems.details5.text =
                    "$dbmInt" + context?.resources?.getString(R.string.dBm)

                binding.includeDataItems.title6.text = resources.getString(R.string.rssi)
                binding.includeDataItems.details6.text =
                    "$asuLevel" + context?.resources?.getString(R.string.dBm)

                binding.includeDataItems.title7.text = resources.getString(R.string.srssnr)
                binding.includeDataItems.details7.text =
                    "$dbm" + context?.resources?.getString(R.string.dBm)
            } else if (mode == ActivityRequestCodes.simCardInfoType()) {
                // The first three characters are the mcc and the rest the mnc; an empty or short
                // simOperator gives what it has. A null simOperator leaves both mcc and mnc null.
                val simOperator = telephonyManager?.simOperator
                val mcc = simOperator?.take(3)
                val mnc = simOperator?.drop(3)

                // Below Q showSimInfo fills rows 1 to 4, 7 and 9 and registers this listener,
                // whose branch here hides rows 5, 6 and 14 and adds rows 8 and 10 to 13.
                binding.includeDataItems.descRow5.visibility = View.GONE
                binding.includeDataItems.view5.visibility = View.GONE
                binding.includeDataItems.descRow6.visibility = View.GONE
                binding.includeDataItems.view6.visibility = View.GONE

                binding.includeDataItems.title8.text =
                    context?.resources?.getString(R.string.subscription_id)
                // Rows 8 and 10 keep their old text when the subscription list is null or has no
                // entry at subscriptionIndex.
                subscriptionManager?.activeSubscriptionInfoList?.let {
                    if (it.size > subscriptionIndex) {
                        binding.includeDataItems.details8.text =
                            it[subscriptionIndex]?.subscriptionId.toString()
                        binding.includeDataItems.details10.text =
                            it[subscriptionIndex]?.dataRoaming.toString()
                    }
                }

                binding.includeDataItems.title10.text =
                    context?.resources?.getString(R.string.data_roaming)
                binding.includeDataItems.title11.text = context?.resources?.getString(R.string.mnc)
                binding.includeDataItems.details11.text = mnc
                binding.includeDataItems.title12.text = context?.resources?.getString(R.string.mcc)
                binding.includeDataItems.details12.text = mcc

                binding.includeDataItems.title13.text =
                    context?.resources?.getString(R.string.country_iso)
                binding.includeDataItems.details13.setText(telephonyManager?.simCountryIso.toString())

                binding.includeDataItems.descRow14.visibility = View.GONE
                binding.includeDataItems.view14.visibility = View.GONE
            } else if (mode == ActivityRequestCodes.nearbyCellType()) {
                // In nearby mode initTelephony has hidden the name and type views, so the text set
                // here is not seen; the cached strings below are what later LTE entries built
                // below Q pick up.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val dbmGsm = getGsmSignalDbm(signalStrength)
                    binding.tvSimName.text = telephonyManager?.networkOperatorName.toString()

                    binding.tvSimNetworkType.text = getNetworkType()

                    mdbmlevel = dbmGsm.toString()
                    mdbm = signalStrength.level.toString()
                    mrssi = ((signalStrength.gsmSignalStrength * 2 - 113) / 2).toString()
                }
                // cachedRssi gets the raw ASU value, cachedRssnr the dbm difference, cachedRsrp
                // the rssi formula and cachedRsrq the dbmInt value, each followed by the dBm text;
                // e.g. ASU 20 makes cachedRssi 20 plus that text.
                cachedRssi = "$asuLevel" + context?.resources?.getString(R.string.dBm)
                cachedRssnr = "$dbm" + context?.resources?.getString(R.string.dBm)
                cachedRsrp = "$rssi" + context?.resources?.getString(R.string.dBm)
                cachedRsrq = "$dbmInt" + context?.resources?.getString(R.string.dBm)
            } else if (mode == ActivityRequestCodes.servingCellType()) {
                // This branch runs when showAllCellInfo registers the listener, for GSM cells
                // below R or LTE cells below O; it overwrites rows 2, 9 and 10 that
                // showAllCellInfo filled and hides rows 12 and 13.
                binding.includeDataItems.title2.text = resources.getString(R.string.rssi)
                binding.includeDataItems.details2.text = "$dbm" + context?.resources?.getString(R.string.dBm)

                binding.includeDataItems.title9.text = resources.getString(R.string.ssrsrp)
                binding.includeDataItems.details9.text =
                    "$rssi" + context?.resources?.getString(R.string.dBm)

                binding.includeDataItems.title10.text = resources.getString(R.string.ssrsrq)
                binding.includeDataItems.details10.text =
                    "$dbmInt" + context?.resources?.getString(R.string.dBm)

                binding.includeDataItems.descRow12.visibility = View.GONE
                binding.includeDataItems.view12.visibility = View.GONE
                binding.includeDataItems.descRow13.visibility = View.GONE
                binding.includeDataItems.view13.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the GSM ASU value, maps 99 to -1, then applies 2 * x - 113: 99 gives -115, 20 gives
     * -73 and 0 gives -113.
     */
    private fun getCdmaEcioLevel(signalStrength: SignalStrength): Int {
        val ecio = signalStrength.gsmSignalStrength
        val cdmaEclevel: Int = if (ecio == 99) -1 else ecio

        return 2 * (cdmaEclevel) - 113
    }

    /**
     * gsmSignalStrength minus three times cdmaEcio; e.g. 20 and -10 give 50.
     */
    private fun getEcioLevel(signalStrength: SignalStrength): Int {
        return signalStrength.gsmSignalStrength - (3 * signalStrength.cdmaEcio)
    }

    /**
     * gsmSignalStrength minus cdmaEcio; e.g. 20 and -10 give 30.
     */
    private fun getDbmFromStrength(signalStrength: SignalStrength): Int {
        return signalStrength.gsmSignalStrength - signalStrength.cdmaEcio
    }


    /**
     * From Q fills the meter, header and rows 1 to 6 for the chosen SIM; below Q it only registers
     * the listener, which fills them on its callback. Rows 7 to 15 are hidden at the end on both
     * paths. initTelephony calls it once and subscriptionRefresher every five seconds, so below Q
     * listen is called again on each refresh.
     */
    private fun updateSignalInfo() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) return


        var subscriptionInfo: SubscriptionInfo? = null

        // Any exception while reading the subscription list leaves subscriptionInfo null, which
        // skips the meter and rows 1 to 3 below and clears the header name.
        try {
            subscriptionInfo = subscriptionManager?.run {
                if (activeSubscriptionInfoList != null) {
                    if (activeSubscriptionInfoList.size > subscriptionIndex) {
                        activeSubscriptionInfoList[subscriptionIndex]
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            subscriptionInfo = null
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) return


            // A null subscription gives a null TelephonyManager here, so the meter, rows 1 to 3
            // and row 4 keep their previous values.
            val subTelephonyManager = subscriptionInfo?.subscriptionId?.let {
                telephonyManager?.createForSubscriptionId(it)
            }
            subTelephonyManager?.signalStrength?.let { it1 ->
                it1.cellSignalStrengths?.let { it2 ->
                    if (it2.size > 0) {
                        // The meter text shows the bare dBm of the first entry; the needle and arc
                        // below run only when that entry is present.
                        binding.tvMeterdbm.text = it2[0]?.dbm.toString()
                        it2[0]?.dbm?.let { dbm ->


                            val startValue: Float = (abs(dbm.toFloat()))
                            // The rotation scales the absolute dBm by 1.83 and starts from the
                            // previous reading scaled the same way: a first reading of -90 turns
                            // the needle from 0 to 164.7, and a following -80 turns it back from
                            // 164.7 to 146.4.
                            val endValue: Float = (1.83f * startValue)
                            val startValue2: Float = (1.83f * lastEnd)

                            val animator = ObjectAnimator.ofFloat(
                                binding.ivMeterArrow,
                                "rotation",
                                startValue2,
                                endValue
                            )
                            // Stored unscaled and before the animation starts; the next call
                            // multiplies it by 1.83 to get its start angle.
                            lastEnd = startValue
                            animator.duration = 1500
                            animator.start()


                            binding.circularseekbar.apply {
                                this.setCircularSeekBarAnimation(CircularSeekBarAnimation.DECELERATE)
                                // The arc maximum here is 145, against 160 in the listener path,
                                // with the absolute dBm as progress, e.g. -90 fills 90 of 145.
                                max = 145f
                                progress = (startValue)  // current position
                            }
                        }


                        // Rows 1 to 3 read the same first entry as the meter; a null entry makes
                        // the safe call feed toString, so the row shows the text null.
                        binding.includeDataItems.details1.text = it2[0]?.asuLevel.toString()
                        binding.includeDataItems.details2.text = it2[0]?.dbm.toString()
                        binding.includeDataItems.details3.text = it2[0]?.level.toString()
                    }
                }
            }


            // From Q the header name is the subscription's carrier name rather than the network
            // operator name used below Q.
            binding.tvSimName.text = subscriptionInfo?.carrierName

            // The network type comes from the active data network, not from the chosen
            // subscription, so every SIM page shows the same label.
            binding.tvSimNetworkType.text = getNetworkType()

            binding.includeDataItems.title1.text = resources.getString(R.string.asu_level)
            binding.includeDataItems.title2.text = resources.getString(R.string.dBmMeter)
            binding.includeDataItems.title3.text = resources.getString(R.string.level)
            // Any exception from the cell list or from the casts is swallowed, leaving whichever
            // rows were already written.
            try {
                telephonyManager?.let { tm ->
                    if (tm.allCellInfo.size > 0) {
                        binding.includeDataItems.title4.text = resources.getString(R.string.ssrsrp)
                        binding.includeDataItems.title5.text = resources.getString(R.string.ssrsrq)
                        binding.includeDataItems.title6.text = resources.getString(R.string.sssinr)
                        // Each registered NR, GSM or LTE cell writes rows 4 to 6, so with several
                        // registered cells the last one in the list wins; unregistered cells of
                        // those types change nothing, and a cell of any other type, including NR
                        // on Q, hides the card and both header lines and shows the empty state.
                        for (cellInfo in tm.allCellInfo) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cellInfo is CellInfoNr) {
                                if (cellInfo.isRegistered) {
                                    val css =
                                        cellInfo.cellSignalStrength as CellSignalStrengthNr
                                    // Row 4 takes the first entry of the subscription's strengths,
                                    // not this cell's, with the dBm text; rows 5 and 6 come from
                                    // the cell itself with the dB text.
                                    subTelephonyManager?.signalStrength?.cellSignalStrengths?.let { strengthList ->
                                        if (strengthList.isNotEmpty()) {
                                            binding.includeDataItems.details4.text =
                                                "${strengthList[0]?.dbm}" + context?.resources?.getString(R.string.dBm)
                                        }
                                    }


                                    binding.includeDataItems.details5.text =
                                        "${css.ssRsrq}" + context?.resources?.getString(R.string.dB)
                                    binding.includeDataItems.details6.text =
                                        "${css.ssSinr}" + context?.resources?.getString(R.string.dB)
                                }
                            } else if (cellInfo is CellInfoGsm) {
                                if (cellInfo.isRegistered) {
                                    val gsm = cellInfo.cellSignalStrength
                                    // For a registered GSM cell row 4 gets the raw RSSI only from
                                    // R on, and rows 5 and 6 are hidden on every version.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        binding.includeDataItems.details4.text = gsm.rssi.toString()
                                    }
                                    binding.includeDataItems.descRow5.visibility = View.GONE
                                    binding.includeDataItems.view5.visibility = View.GONE
                                    binding.includeDataItems.descRow6.visibility = View.GONE
                                    binding.includeDataItems.view6.visibility = View.GONE
                                }
                            } else if (cellInfo is CellInfoLte) {
                                if (cellInfo.isRegistered) {
                                    val lte =
                                        cellInfo.cellSignalStrength
                                    subTelephonyManager?.signalStrength?.cellSignalStrengths?.let { strengthList ->
                                        if (strengthList.isNotEmpty()) {
                                            binding.includeDataItems.details4.text =
                                                "${strengthList[0]?.dbm}" + context?.resources?.getString(R.string.dBm)
                                        }
                                    }


                                    binding.includeDataItems.details5.text =
                                        "${lte.rsrq}" + context?.resources?.getString(R.string.dB)
                                    binding.includeDataItems.details6.text =
                                        "${lte.rssnr}" + context?.resources?.getString(R.string.dB)
                                }
                            } else {
                                binding.includeDataItems.card.visibility = View.GONE
                                binding.tvSimName.visibility = View.GONE
                                binding.tvSimNetworkType.visibility = View.GONE
                                showNoData()
                            }
                        }
                    } else {
                        // An empty cell list hides rows 4 to 6 and leaves the rest as set above.
                        binding.includeDataItems.descRow4.visibility = View.GONE
                        binding.includeDataItems.view4.visibility = View.GONE
                        binding.includeDataItems.descRow5.visibility = View.GONE
                        binding.includeDataItems.view5.visibility = View.GONE
                        binding.includeDataItems.descRow6.visibility = View.GONE
                        binding.includeDataItems.view6.visibility = View.GONE
                    }
                }
            } catch (ignored: Exception) {
            }
        } else {
            // Below Q the listener does the filling; this call repeats on every refresh.
            telephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
        // Runs on both paths, so in signal strength mode rows 7 to 15 stay hidden whatever fills
        // them.
        hideSignalViews()
    }

    /**
     * Fills the SIM card screen from the SubscriptionInfo at subscriptionIndex: header carrier
     * name and rows 1 to 4, 7 and 9 on every version, rows 5, 6, 8 and 10 to 13 from Q, row 14
     * from TIRAMISU, and row 15 hidden. Below Q the listener supplies the later rows instead.
     */
    private fun showSimInfo() {
        // Returns only when both permissions are missing; either one is enough to continue.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        //Get current sim instance.
        val subscriptionInfo: SubscriptionInfo? =
            if (!subscriptionManager?.activeSubscriptionInfoList.isNullOrEmpty()) {
                // getOrNull turns an index past the end of the list into null, which skips every
                // write below.
                subscriptionManager?.activeSubscriptionInfoList?.getOrNull(subscriptionIndex)
            } else {
                null
            }
        if (subscriptionInfo != null) {
            // The SIM screen enlarges the header text and pads it above and below, where the cell
            // screens pad it above only.
            binding.tvSimName.text =
                subscriptionInfo.carrierName
            binding.tvSimName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.extraMediumSize)
            )
            binding.tvSimName.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.mediumPadding),
                0,
                resources.getDimensionPixelSize(R.dimen.mediumPadding)
            )

            binding.includeDataItems.title1.text = context?.resources?.getString(R.string.display_name)
            binding.includeDataItems.details1.text =
                subscriptionInfo.displayName
            binding.includeDataItems.title2.text =
                context?.resources?.getString(R.string.carrier_name)
            binding.includeDataItems.details2.text =
                subscriptionInfo.carrierName
            binding.includeDataItems.title3.text = context?.resources?.getString(R.string.country_iso)
            binding.includeDataItems.details3.text =
                subscriptionInfo.countryIso
            binding.includeDataItems.title4.text = context?.resources?.getString(R.string.icc_id)
            val txt: String? =
                if (!subscriptionInfo.iccId.isBlank() && subscriptionInfo.iccId.isNotEmpty()) {
                    subscriptionInfo.iccId
                } else {
                    context?.resources?.getString(R.string.dash)
                }
            binding.includeDataItems.details4.text = txt
            binding.includeDataItems.title7.text =
                context?.resources?.getString(R.string.data_roaming)
            // Only the value 1 shows the true text; any other value, 0 included, shows the false
            // text.
            binding.includeDataItems.details7.text = if (subscriptionInfo.dataRoaming == 1) {
                getString(R.string.true_allow)
            } else {
                getString(R.string.false_allow)
            }
            binding.includeDataItems.title9.text = context?.resources?.getString(R.string.sim_slot_index)
            // simSlotIndex is the physical slot reported by the platform, which can differ from
            // subscriptionIndex, the position in the active list.
            binding.includeDataItems.details9.text = subscriptionInfo.simSlotIndex.toString()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.includeDataItems.title5.text = context?.resources?.getString(R.string.card_id)
                binding.includeDataItems.details5.text = subscriptionInfo.cardId.toString()
                binding.includeDataItems.title6.text = context?.resources?.getString(R.string.carrier_id)
                binding.includeDataItems.details6.text = subscriptionInfo.carrierId.toString()
                binding.includeDataItems.title8.text =
                    context?.resources?.getString(R.string.subscription_type)
                binding.includeDataItems.details8.text = subscriptionInfo.subscriptionType.toString()
                binding.includeDataItems.title10.text = context?.resources?.getString(R.string.is_embedded)
                binding.includeDataItems.details10.text = subscriptionInfo.isEmbedded.toString()
                binding.includeDataItems.title11.text = context?.resources?.getString(R.string.mnc)
                binding.includeDataItems.details11.text = subscriptionInfo.mncString
                binding.includeDataItems.title12.text = context?.resources?.getString(R.string.mcc)
                binding.includeDataItems.details12.text = subscriptionInfo.mccString
                binding.includeDataItems.title13.text =
                    context?.resources?.getString(R.string.is_opportunistic)
                binding.includeDataItems.details13.text = subscriptionInfo.isOpportunistic.toString()
                // usageSetting is read only from TIRAMISU; below it row 14 and its divider are
                // hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.includeDataItems.title14.text = context?.resources?.getString(R.string.usage_setting)
                    binding.includeDataItems.details14.text = subscriptionInfo.usageSetting.toString()
                } else {
                    binding.includeDataItems.descRow14.visibility = View.GONE
                    binding.includeDataItems.view14.visibility = View.GONE
                }
            } else {
                // Below Q rows 8 and 10 to 13 come from the listener's SIM card branch instead.
                telephonyManager?.listen(
                    mPhoneStateListener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                )
            }

            binding.includeDataItems.descRow15.visibility = View.GONE


        }
    }

    /**
     * Maps the active network's mobile subtype to a generation label: 13, 18 and 19 give 4G, 20
     * gives 5G, the two listed groups give 2G and 3G, and an unlisted subtype or a non-mobile
     * network gives the dash string. No active network, or one that is not connected, gives a
     * literal hyphen.
     */
    private fun getNetworkType(): String {
        val connectivityManager =
            (activity?.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager

        val info = connectivityManager.activeNetworkInfo

        return if (info != null) {
            if (info.isConnected) {
                if (info.type == ConnectivityManager.TYPE_MOBILE) {
                    when (info.subtype) {
                        13, 18, 19 -> {
                            "4G"
                        }

                        20 -> {
                            "5G"
                        }

                        1, 2, 4, 7, 11, 16 -> {
                            "2G"
                        }

                        3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> {
                            "3G"
                        }

                        else -> {
                            resources.getString(R.string.dash)
                        }
                    }
                } else {
                    resources.getString(R.string.dash)
                }
            } else {
                "-"
            }
        } else {
            "-"
        }
    }

    /**
     * Serving cell screen: relabels rows 1 to 15, then for each registered NR (from R), GSM or LTE
     * cell writes a header of mcc, mnc, area code and cell id joined by the single dash string, a
     * caption under it, and the rows. Unregistered cells are skipped, so the last registered
     * cell's values remain; an empty list, or any other cell type, including NR below R, shows the
     * empty state. Both permissions are required.
     */
    private fun showAllCellInfo(context: Context) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return


        // With a null telephonyManager nothing is relabelled or shown.
        if (null != telephonyManager) {

            // Titles are set once before the loop, so every branch writes values under the same
            // labels; e.g. an LTE cell's earfcn lands under the nrarfcn title of row 12.
            updateCellLabels()

            if (telephonyManager!!.allCellInfo.size > 0) {
                for (cellInfo in telephonyManager!!.allCellInfo) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cellInfo is CellInfoNr) {
                        val cellInfoNr = cellInfo as CellInfoNr
                        if (!cellInfoNr.isRegistered) continue

                        val identityNr = cellInfoNr.cellIdentity as CellIdentityNr
                        val signalStrengthNr =
                            cellInfoNr.cellSignalStrength as CellSignalStrengthNr

                        // Kept as text because it appears twice, at the end of the header and in
                        // row 14.
                        val nci: String = identityNr.nci.toString()
                        binding.tvSimName.text =
                            identityNr.mccString + resources.getString(
                                R.string.single_dash
                            ) + identityNr.mncString + resources.getString(
                                R.string.single_dash
                            ) + identityNr.tac + resources.getString(
                                R.string.single_dash
                            ) + nci

                        binding.tvSimName.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.extraMediumSize)
                        )
                        binding.tvSimName.setPadding(
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumPadding),
                            0,
                            0
                        )
                        binding.tvSimNetworkType.text = resources.getString(R.string.mcc_mnc_lac_tac_ci)
                        binding.tvSimNetworkType.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.mediumSize)
                        )
                        binding.tvSimNetworkType.setTextColor(resources.getColor(R.color.theme_font_50_tp))
                        binding.tvSimNetworkType.setPadding(
                            0, 0, 0, resources.getDimensionPixelSize(R.dimen.mediumSize)
                        )
                        // Values follow the titles set by updateCellLabels: row 2 gets ssSinr, row
                        // 8 the dBm with its unit text, and row 13 is hidden because no CSI value
                        // is written for NR here.
                        binding.includeDataItems.details1.setText(signalStrengthNr.level.toString())
                        binding.includeDataItems.details2.setText(signalStrengthNr.ssSinr.toString())
                        binding.includeDataItems.details3.setText(identityNr.tac.toString())
                        binding.includeDataItems.details4.setText(signalStrengthNr.asuLevel.toString())
                        binding.includeDataItems.details5.setText(identityNr.mccString)
                        binding.includeDataItems.details6.setText(identityNr.mncString)
                        binding.includeDataItems.details7.setText(identityNr.pci.toString())
                        binding.includeDataItems.details8.setText(
                            signalStrengthNr.dbm.toString() + context.resources.getString(
                                R.string.dBm
                            )
                        )
                        binding.includeDataItems.details9.setText(signalStrengthNr.ssRsrp.toString())
                        binding.includeDataItems.details10.setText(signalStrengthNr.ssRsrq.toString())
                        binding.includeDataItems.details12.setText(identityNr.nrarfcn.toString())
                        binding.includeDataItems.descRow13.visibility = View.GONE
                        binding.includeDataItems.view13.visibility = View.GONE
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (identityNr.bands.isNotEmpty()) {
                                binding.includeDataItems.title11.text =
                                    resources.getString(R.string.bands)
                                // Only the first band number is shown. An empty band list hides
                                // the row.
                                binding.includeDataItems.details11.text =
                                    identityNr.bands[0].toString()
                            } else {
                                binding.includeDataItems.descRow11.visibility = View.GONE
                                binding.includeDataItems.view11.visibility = View.GONE
                            }
                        } else {
                            binding.includeDataItems.descRow11.visibility = View.GONE
                            binding.includeDataItems.view11.visibility = View.GONE
                        }
                        binding.includeDataItems.details14.text = nci
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.includeDataItems.details15.text = cellInfoNr.timestampMillis.toString()
                        } else {
                            binding.includeDataItems.details15.text = cellInfoNr.timeStamp.toString()
                        }
                    } else if (cellInfo is CellInfoGsm) {
                        val cellInfoGsm = cellInfo as CellInfoGsm
                        if (!cellInfoGsm.isRegistered) continue
                        val identityGsm = cellInfoGsm.cellIdentity
                        val signalStrengthGsm =
                            cellInfoGsm.cellSignalStrength
                        // From Q mcc and mnc come as strings, which may be null; earlier versions
                        // turn the integer fields into text.
                        val mcc: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityGsm.mccString
                        } else {
                            identityGsm.mcc.toString()
                        }
                        val mnc: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityGsm.mncString
                        } else {
                            identityGsm.mnc.toString()
                        }
                        // For a GSM cell the value shown under the tac title is the identity's
                        // lac.
                        val tac: Int = if (cellInfoGsm is CellInfoLte) {
                            (cellInfoGsm as CellInfoLte).cellIdentity.tac
                        } else if (cellInfoGsm is CellInfoWcdma) {
                            (cellInfoGsm as CellInfoWcdma).cellIdentity.lac
                        } else {
                            identityGsm.lac
                        }

                        // The cell id is reused in the header, in row 7 and in row 14.
                        val ci: String = identityGsm.cid.toString()
                        binding.tvSimName.text =
                            mcc + resources.getString(R.string.single_dash) + mnc + resources.getString(
                                R.string.single_dash
                            ) + tac + resources.getString(R.string.single_dash) + ci
                        binding.tvSimName.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.extraMediumSize)
                        )
                        binding.tvSimName.setPadding(
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumPadding),
                            0,
                            0
                        )
                        binding.tvSimNetworkType.text = resources.getString(R.string.mcc_mnc_lac_tac_ci)
                        binding.tvSimNetworkType.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.mediumSize)
                        )
                        binding.tvSimNetworkType.setTextColor(resources.getColor(R.color.theme_font_50_tp))
                        binding.tvSimNetworkType.setPadding(
                            0,
                            0,
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumSize)
                        )
                        binding.includeDataItems.details1.setText(signalStrengthGsm.level.toString())
                        binding.includeDataItems.details3.setText(tac.toString())
                        binding.includeDataItems.details4.setText(signalStrengthGsm.asuLevel.toString())
                        binding.includeDataItems.details5.setText(mcc)
                        binding.includeDataItems.details6.setText(mnc)
                        binding.includeDataItems.details7.setText(identityGsm.cid.toString())
                        binding.includeDataItems.details8.setText(signalStrengthGsm.dbm.toString())
                        // From R the GSM cell fills row 2 with RSSI, sets row 12 to its arfcn and
                        // hides rows 9, 10 and 13; below R it registers the listener, whose
                        // serving cell branch writes rows 2, 9 and 10.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.includeDataItems.details2.setText(signalStrengthGsm.rssi.toString())
                            binding.includeDataItems.descRow9.visibility = View.GONE
                            binding.includeDataItems.view9.visibility = View.GONE
                            binding.includeDataItems.descRow10.visibility = View.GONE
                            binding.includeDataItems.view10.visibility = View.GONE
                            binding.includeDataItems.title12.text = resources.getString(R.string.nrarfcn)
                            binding.includeDataItems.details12.text = identityGsm.arfcn.toString()
                            binding.includeDataItems.descRow13.visibility = View.GONE
                            binding.includeDataItems.view13.visibility = View.GONE
                        } else {
                            telephonyManager?.listen(
                                mPhoneStateListener,
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                            )
                        }
                        // GSM cells never show the band row.
                        binding.includeDataItems.descRow11.visibility = View.GONE
                        binding.includeDataItems.view11.visibility = View.GONE
                        binding.includeDataItems.details14.text = ci
                        // From R the row shows timestampMillis; below R it shows timeStamp, which
                        // counts nanoseconds, so the unit of row 15 differs by version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.includeDataItems.details15.text = cellInfoGsm.timestampMillis.toString()
                        } else {
                            binding.includeDataItems.details15.text = cellInfoGsm.timeStamp.toString()
                        }


                    } else if (cellInfo is CellInfoLte) {
                        val cellInfoLte = cellInfo as CellInfoLte
                        if (!cellInfoLte.isRegistered) continue


                        val identityLte = cellInfoLte.cellIdentity
                        val signalStrengthLte =
                            cellInfoLte.cellSignalStrength
                        val mcc: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityLte.mccString
                        } else {
                            identityLte.mcc.toString()
                        }
                        val mnc: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityLte.mncString
                        } else {
                            identityLte.mnc.toString()
                        }
                        // For the LTE cell the area code is the identity's tac.
                        val tac: Int = if (cellInfoLte is CellInfoLte) {
                            cellInfoLte.cellIdentity.tac
                        } else if (cellInfoLte is CellInfoWcdma) {
                            (cellInfoLte as CellInfoWcdma).cellIdentity.lac
                        } else {
                            0
                        }
                        val ci: String = identityLte.ci.toString()
                        binding.tvSimName.text =
                            mcc + resources.getString(R.string.single_dash) + mnc + resources.getString(
                                R.string.single_dash
                            ) + tac + resources.getString(R.string.single_dash) + ci

                        binding.tvSimName.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.extraMediumSize)
                        )
                        binding.tvSimName.setPadding(
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumPadding),
                            0,
                            0
                        )
                        binding.tvSimNetworkType.text = resources.getString(R.string.mcc_mnc_lac_tac_ci)
                        binding.tvSimNetworkType.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.mediumSize)
                        )
                        binding.tvSimNetworkType.setTextColor(resources.getColor(R.color.theme_font_50_tp))
                        binding.tvSimNetworkType.setPadding(
                            0, 0, 0,
                            resources.getDimensionPixelSize(R.dimen.mediumSize)
                        )
                        binding.includeDataItems.details1.setText(signalStrengthLte.level.toString())
                        binding.includeDataItems.details3.setText(tac.toString())
                        binding.includeDataItems.details4.setText(signalStrengthLte.asuLevel.toString())
                        binding.includeDataItems.details5.setText(mcc)
                        binding.includeDataItems.details6.setText(mnc)
                        binding.includeDataItems.details7.setText(identityLte.pci.toString())
                        binding.includeDataItems.details8.setText(signalStrengthLte.dbm.toString())
                        // From O rows 2, 9, 10, 12 and 13 get rssnr, rsrp, rsrq, earfcn and cqi;
                        // below O the listener's serving cell branch fills rows 2, 9 and 10
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            binding.includeDataItems.details2.setText(signalStrengthLte.rssnr.toString())
                            binding.includeDataItems.details9.setText(
                                signalStrengthLte.rsrp.toString() + context.resources.getString(R.string.dBm)
                            )
                            binding.includeDataItems.details10.setText(
                                signalStrengthLte.rsrq.toString() + context.resources.getString(R.string.dB)
                            )
                            binding.includeDataItems.details12.setText(identityLte.earfcn.toString())
                            binding.includeDataItems.details13.setText(signalStrengthLte.cqi.toString())
                        } else {
                            telephonyManager?.listen(
                                mPhoneStateListener,
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                            )
                        }

                        // Only the first LTE band is shown; an empty band list, or a version below
                        // R, hides the band row.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (identityLte.bands.isNotEmpty()) binding.includeDataItems.details11.text =
                                identityLte.bands[0]
                                    .toString()
                            else {
                                binding.includeDataItems.descRow11.visibility = View.GONE
                                binding.includeDataItems.view11.visibility = View.GONE
                            }
                        } else {
                            binding.includeDataItems.descRow11.visibility = View.GONE
                            binding.includeDataItems.view11.visibility = View.GONE
                        }
                        binding.includeDataItems.details14.text = ci
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.includeDataItems.details15.text = cellInfoLte.timestampMillis.toString()
                        } else {
                            binding.includeDataItems.details15.text = cellInfoLte.timeStamp.toString()
                        }
                    } else {

                        // Reached for any other cell type even after an earlier cell filled the
                        // screen, so one such cell replaces the shown values with the empty state.
                        binding.includeDataItems.card.visibility = View.GONE

                        binding.tvSimName.visibility = View.GONE
                        binding.tvSimNetworkType.visibility = View.GONE
                        showNoData()
                    }
                }
            } else {
                // An empty cell list shows the same empty state with the card and header hidden.
                binding.includeDataItems.card.visibility = View.GONE
                binding.tvSimName.visibility = View.GONE

                binding.tvSimNetworkType.visibility = View.GONE
                showNoData()
            }
        }
    }

    /**
     * Collects cells the device is not registered on, using the IO dispatcher, and shows them in
     * the list. Each call collects into a new nearbyBaseStations list, so cells collected by an
     * earlier call are not listed twice and the list an adapter shows is not appended to.
     */
    private fun loadNearbyCellInfo(context: Context) {

        // Both permissions are required; without either the list and adapter stay as they were.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        nearbyBaseStations = ArrayList()
        ioScope.launch {
            // Runs on the IO dispatcher; the list is only read on the main thread after this loop
            // ends.
            if (null != telephonyManager) {
                if (telephonyManager!!.allCellInfo.size > 0) {
                    for (cellInfo in telephonyManager!!.allCellInfo) {
                        // Only cells the device is not registered on become entries, NR ones from
                        // R and LTE ones on every version; GSM and other types are skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cellInfo is CellInfoNr) {
                            val cellInfoNr = cellInfo as CellInfoNr
                            if (!cellInfoNr.isRegistered) {
                                val identityNr = cellInfoNr.cellIdentity as CellIdentityNr
                                val signalStrengthNr =
                                    cellInfoNr.cellSignalStrength as CellSignalStrengthNr
                                // An NR entry holds dBm, level and asu, the identity codes, ssSinr
                                // with dBm and again with dB, ssRsrp and ssRsrq with units,
                                // nrarfcn, the CSI CQI report and the first band.
                                nearbyBaseStations.add(
                                    PhoneCellInfoNearby(
                                        signalStrengthNr.dbm.toString(),
                                        signalStrengthNr.level.toString(),
                                        signalStrengthNr.asuLevel.toString(),
                                        cellTimeStamp,
                                        identityNr.mccString,
                                        identityNr.mncString,
                                        identityNr.tac.toString(),
                                        identityNr.pci.toString(),
                                        identityNr.nci.toString(),
                                        signalStrengthNr.ssSinr.toString() + context.resources.getString(R.string.dBm),
                                        signalStrengthNr.ssSinr.toString() + context.resources.getString(R.string.dB),
                                        signalStrengthNr.ssRsrp.toString() + context.resources.getString(R.string.dBm),
                                        signalStrengthNr.ssRsrq.toString() + context.resources.getString(R.string.dB),
                                        identityNr.nrarfcn.toString(),
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            // csiCqiReport is read from S on; earlier versions
                                            // store an empty string.
                                            signalStrengthNr.csiCqiReport.toString()
                                        } else {
                                            ""
                                        },
                                        if (identityNr.bands.isNotEmpty()) {
                                            // Only the first NR band is kept, and an empty band
                                            // list gives null, which hides the row.
                                            identityNr.bands[0].toString()
                                        } else {
                                            null
                                        }
                                    )
                                )
                            }
                        } else if (cellInfo is CellInfoLte) {
                            val cellInfoLte = cellInfo as CellInfoLte
                            if (!cellInfoLte.isRegistered) {
                                val signalStrengthLte =
                                    cellInfoLte.cellSignalStrength
                                val identityLte = cellInfoLte.cellIdentity
                                val mcc: String? =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        identityLte.mccString
                                    } else {
                                        identityLte.mcc.toString()
                                    }
                                val mnc: String? =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        identityLte.mncString
                                    } else {
                                        identityLte.mnc.toString()
                                    }
                                val tac: Int = if (cellInfoLte is CellInfoLte) {
                                    cellInfoLte.cellIdentity.tac
                                } else if (cellInfoLte is CellInfoWcdma) {
                                    (cellInfoLte as CellInfoWcdma).cellIdentity.lac
                                } else {
                                    0
                                }
                                val ci: String = identityLte.ci.toString()
                                // From Q the entry holds this cell's own rssi, rssnr, rsrp, rsrq,
                                // earfcn, cqi and band; below Q it holds the cached strings the
                                // listener last wrote and has fewer fields.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // On Q itself lteBand is not assigned here, so entries carry
                                    // whatever it already holds, null unless an R device set it.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        // lteBand is set for each cell: its first band, or
                                        // null when it reports none, which hides the row.
                                        lteBand = if (identityLte.bands.isNotEmpty()) {
                                            identityLte.bands[0].toString()
                                        } else {
                                            null
                                        }
                                    }
                                    nearbyBaseStations.add(
                                        PhoneCellInfoNearby(
                                            signalStrengthLte.dbm.toString(),
                                            signalStrengthLte.level.toString(),
                                            signalStrengthLte.asuLevel.toString(),
                                            cellTimeStamp,
                                            mcc,
                                            mnc,
                                            tac.toString(),
                                            identityLte.pci.toString(),
                                            ci,
                                            signalStrengthLte.rssi.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            signalStrengthLte.rssnr.toString() + context.resources.getString(
                                                R.string.dB
                                            ),
                                            signalStrengthLte.rsrp.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            signalStrengthLte.rsrq.toString() + context.resources.getString(
                                                R.string.dB
                                            ),
                                            identityLte.earfcn.toString(),
                                            signalStrengthLte.cqi.toString(),
                                            lteBand
                                        )
                                    )
                                } else {
                                    // Below Q each unregistered LTE cell registers the listener
                                    // again; the cached strings read here are those written before
                                    // this pass, so every entry of one pass shares them.
                                    telephonyManager?.listen(
                                        mPhoneStateListener,
                                        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                                    )
                                    // Below Q the dBm text carries its unit, while the Q entry
                                    // above stores the bare number.
                                    nearbyBaseStations.add(
                                        PhoneCellInfoNearby(
                                            signalStrengthLte.dbm.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            signalStrengthLte.level.toString(),
                                            signalStrengthLte.asuLevel.toString(),
                                            cellTimeStamp,
                                            mcc,
                                            mnc,
                                            tac.toString(),
                                            identityLte.pci.toString(),
                                            ci,
                                            cachedRssi,
                                            cachedRssnr,
                                            cachedRsrp,
                                            cachedRsrq
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Switches to the main thread before any view write, since binding views must be
            // touched there.
            withContext(Dispatchers.Main) {
                // Show the collected cells, or the empty state when none were found
                if (nearbyBaseStations.isEmpty()) {
                    // The empty state is shown over the list view; an adapter set by an earlier
                    // call stays attached.
                    showNoData()
                } else {
                    // A new adapter is built on each call, around the list this call collected.
                    cellRecords = CellInfoAdapter(context, nearbyBaseStations)
                    binding.rvSignalNearbyCell.adapter = cellRecords
                }
            }
        }
    }


    /**
     * Hides rows 7 to 14 together with their divider views, and the row of 15; only
     * updateSignalInfo calls it.
     */
    private fun hideSignalViews() {
        binding.includeDataItems.descRow7.visibility = View.GONE
        binding.includeDataItems.view7.visibility = View.GONE

        binding.includeDataItems.descRow8.visibility = View.GONE
        binding.includeDataItems.view8.visibility = View.GONE

        binding.includeDataItems.descRow9.visibility = View.GONE
        binding.includeDataItems.view9.visibility = View.GONE

        binding.includeDataItems.descRow10.visibility = View.GONE
        binding.includeDataItems.view10.visibility = View.GONE

        binding.includeDataItems.descRow11.visibility = View.GONE
        binding.includeDataItems.view11.visibility = View.GONE

        binding.includeDataItems.descRow12.visibility = View.GONE
        binding.includeDataItems.view12.visibility = View.GONE

        binding.includeDataItems.descRow13.visibility = View.GONE
        binding.includeDataItems.view13.visibility = View.GONE

        binding.includeDataItems.descRow14.visibility = View.GONE
        binding.includeDataItems.view14.visibility = View.GONE

        binding.includeDataItems.descRow15.visibility = View.GONE

    }

    /**
     * Shows the empty-state image and the data-not-found text; it hides nothing itself, so each
     * caller decides which other views to hide.
     */
    private fun showNoData() {

        binding.ivNoSimInSide.visibility = View.VISIBLE
        binding.tvNoSimCard.visibility = View.VISIBLE
        binding.ivNoSimInSide.setImageDrawable(
            resources.getDrawable(
                com.quaroria.signalscanner.R.drawable.ic_empty_cell_data
            )
        )
        binding.tvNoSimCard.text = resources.getString(R.string.data_not_found)
    }

    /**
     * Sets the serving cell titles for rows 1 to 15; showAllCellInfo calls it before writing any
     * values, and its GSM and LTE branches reuse these titles.
     */
    private fun updateCellLabels() {
        binding.includeDataItems.title1.text = resources.getString(R.string.level)
        binding.includeDataItems.title2.text = resources.getString(R.string.sssinr)
        binding.includeDataItems.title3.text = resources.getString(R.string.tac)
        binding.includeDataItems.title4.text = resources.getString(R.string.asu_level)
        binding.includeDataItems.title5.text = resources.getString(R.string.mcc)
        binding.includeDataItems.title6.text = resources.getString(R.string.mnc)
        binding.includeDataItems.title7.text = resources.getString(R.string.pci)
        binding.includeDataItems.title8.text = resources.getString(R.string.dbm)
        binding.includeDataItems.title9.text = resources.getString(R.string.ssrsrp)
        binding.includeDataItems.title10.text = resources.getString(R.string.ssrsrq)
        binding.includeDataItems.title11.text = resources.getString(R.string.bands)
        binding.includeDataItems.title12.text = resources.getString(R.string.nrarfcn)
        binding.includeDataItems.title13.text = resources.getString(R.string.csicqi)
        binding.includeDataItems.title14.text = resources.getString(R.string.nci)
        binding.includeDataItems.title15.text = resources.getString(R.string.time_stamp)
    }

    /**
     * Gets both managers, then, when the subscription list has an entry at subscriptionIndex,
     * hides the no-SIM views, shows only the views of this fragment's mode and starts that mode's
     * loader. A list that is too short shows the no-SIM state; a null list changes nothing.
     * Without READ_PHONE_STATE both managers stay null and the screen stays as inflated.
     */
    private fun initTelephony() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        telephonyManager =
            context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        subscriptionManager = context?.getSystemService(
            Context.TELEPHONY_SUBSCRIPTION_SERVICE
        ) as SubscriptionManager
        subscriptionManager?.activeSubscriptionInfoList?.let { subscriptionList ->
            if (subscriptionList.size > subscriptionIndex) {


                // Both no-SIM views are hidden before the mode is checked, so an unknown mode
                // value hides them too.
                binding.ivNoSimInSide.visibility = View.GONE

                binding.tvNoSimCard.visibility = View.GONE
                // Each branch sets the visibility of every top-level view it uses, then loads
                // once; signal strength mode keeps refreshing every five seconds and the fallback
                // graph every second.
                if (mode == ActivityRequestCodes.signalStrengthType()) {
                    binding.clMeter.visibility = View.VISIBLE
                    binding.rvSignalNearbyCell.visibility = View.GONE
                    binding.graphView.visibility = View.GONE
                    binding.frameLayoutGraphView.visibility = View.GONE
                    binding.xyGraphView.visibility = View.GONE
                    binding.linearLayout2.visibility = View.GONE
                    binding.tvGraphViewLevel.visibility = View.GONE
                    binding.tvSimName.visibility = View.VISIBLE
                    binding.tvSimNetworkType.visibility = View.VISIBLE
                    binding.includeDataItems.card.visibility = View.VISIBLE
                    if (activity != null) {
                        updateSignalInfo()
                    }
                    // Posted right away, so updateSignalInfo runs twice at start: once directly
                    // above and once from the first refresher tick.
                    handler.post(subscriptionRefresher)
                } else if (mode == ActivityRequestCodes.simCardInfoType()) {

                    binding.tvSimName.visibility = View.VISIBLE
                    binding.includeDataItems.card.visibility = View.VISIBLE
                    binding.clMeter.visibility = View.GONE
                    binding.rvSignalNearbyCell.visibility = View.GONE
                    binding.tvSimNetworkType.visibility = View.GONE
                    binding.tvGraphViewLevel.visibility = View.GONE
                    binding.frameLayoutGraphView.visibility = View.GONE
                    binding.xyGraphView.visibility = View.GONE
                    binding.linearLayout2.visibility = View.GONE
                    if (activity != null) {
                        showSimInfo()
                    }
                } else if (mode == ActivityRequestCodes.servingCellType()) {
                    binding.tvSimName.visibility = View.VISIBLE
                    binding.tvSimNetworkType.visibility = View.VISIBLE
                    binding.includeDataItems.card.visibility = View.VISIBLE
                    binding.rvSignalNearbyCell.visibility = View.GONE
                    binding.clMeter.visibility = View.GONE
                    binding.tvGraphViewLevel.visibility = View.GONE
                    binding.frameLayoutGraphView.visibility = View.GONE
                    binding.xyGraphView.visibility = View.GONE
                    binding.linearLayout2.visibility = View.GONE
                    if (activity != null) {
                        showAllCellInfo(requireContext())
                    }
                } else if (mode == ActivityRequestCodes.nearbyCellType()) {
                    binding.tvSimName.visibility = View.GONE
                    binding.tvSimNetworkType.visibility = View.GONE
                    binding.includeDataItems.card.visibility = View.GONE
                    binding.clMeter.visibility = View.GONE
                    binding.tvGraphViewLevel.visibility = View.GONE
                    binding.frameLayoutGraphView.visibility = View.GONE
                    binding.xyGraphView.visibility = View.GONE
                    binding.linearLayout2.visibility = View.GONE
                    binding.rvSignalNearbyCell.visibility = View.VISIBLE
                    if (activity != null) {
                        loadNearbyCellInfo(requireContext())
                    }
                } else {
                    // Any other mode value shows the graph views and starts the one-second
                    // runnable.
                    binding.tvSimName.visibility = View.GONE
                    binding.tvSimNetworkType.visibility = View.GONE
                    binding.includeDataItems.card.visibility = View.GONE
                    binding.clMeter.visibility = View.GONE
                    binding.rvSignalNearbyCell.visibility = View.GONE
                    binding.tvGraphViewLevel.visibility = View.VISIBLE
                    binding.frameLayoutGraphView.visibility = View.VISIBLE
                    binding.xyGraphView.visibility = View.VISIBLE
                    binding.linearLayout2.visibility = View.VISIBLE
                    handler.post(runnable)
                }
            } else {

                // Fewer active subscriptions than subscriptionIndex + 1, e.g. a single SIM on the
                // second page, shows the no-SIM image and text and hides the rest.
                binding.ivNoSimInSide.visibility = View.VISIBLE
                binding.tvNoSimCard.visibility = View.VISIBLE
                binding.clMeter.visibility = View.GONE
                binding.tvSimName.visibility = View.GONE
                binding.tvSimNetworkType.visibility = View.GONE
                binding.includeDataItems.card.visibility = View.GONE
                binding.tvGraphViewLevel.visibility = View.GONE
                binding.frameLayoutGraphView.visibility = View.GONE
                binding.xyGraphView.visibility = View.GONE
                binding.linearLayout2.visibility = View.GONE
                binding.rvSignalNearbyCell.visibility = View.GONE
            }
        }
    }

    // Refresh subscription info every 5 seconds
    private val subscriptionRefresher = object : Runnable {
        override fun run() {
            // The refresher reschedules itself even while detached, so the loop ends only when
            // onDestroyView removes it.
            if (activity != null) {
                updateSignalInfo()
            }
            handler.postDelayed(this, 5000) // update every 5 sec
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to container here; the fragment manager attaches the returned root view.
        binding = PhoneFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every loader starts from here, so all view writes happen only after binding is assigned
        // in onCreateView.
        initTelephony()
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Both handler loops are stopped with the view; initTelephony starts them again when the
        // view is created anew, so only one of each runs.
        handler.removeCallbacks(runnable)
        handler.removeCallbacks(subscriptionRefresher)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so its callbacks stop writing to this fragment's views;
        // LISTEN_NONE drops every event registered above.
        telephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        // Removed again as in onDestroyView; removing callbacks that are already gone has no
        // effect.
        handler.removeCallbacks(runnable)
        handler.removeCallbacks(subscriptionRefresher)
        // Cancels any running nearby-cell collection; a cancelled scope starts no new work, so
        // this belongs at the end of the fragment's life.
        ioScope.cancel()
    }
}
