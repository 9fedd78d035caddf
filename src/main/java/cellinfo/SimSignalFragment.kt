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
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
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

class SimSignalFragment : Fragment() {
    companion object {
        /**
         * The mode lives in the companion object, so every instance of this fragment shares it.
         * initTelephony and the listener read whatever create2 or setMode stored last, even for
         * instances created earlier. It starts as the signal strength mode.
         */
        private var modek = ActivityRequestCodes.signalStrengthMode()
        fun getMode(): Int {
            return modek
        }

        /**
         * The mode is stored globally before the fragment is built, so the returned fragment does
         * not carry a mode of its own. A second create2 call before the first fragment's view is
         * created changes the mode that both will use.
         */
        fun create2(mode: Int): SimSignalFragment {
            setMode(mode)
            return SimSignalFragment()
        }

        fun setMode(mode: Int) {
            modek = mode
        }
    }

    private lateinit var binding: PhoneFragmentBinding

    private var telephonyManager: TelephonyManager? = null
    private var subscriptionManager: SubscriptionManager? = null
    private var cellRecords: CellInfoAdapter? = null
    /**
     * This list is appended to from the IO coroutine in loadNearbyCellInfo and read on the main
     * thread once collection is done.
     */
    private var nearbyBaseStations: ArrayList<PhoneCellInfoNearby> = ArrayList()
    private var mdbmlevel: String? = null
    private var mdbm: String? = null
    private var mrssi: String? = null
    private var cellVlueStr: String? = null
    private var mSssiNr: String? = null
    private var mSsRsrp: String? = null
    private var mSsRsrq: String? = null
    private var cellVlueStr2: String? = null
    private var mbandNr: String? = null
    /**
     * This is the unscaled dBm magnitude of the previous meter reading. It is multiplied by 1.83
     * when used as the start angle of the next animation.
     */
    private var lastEnd: Float = 0f
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The history starts with ten random values in [0, 100), which the graph shows until real
     * readings push them out.
     */
    private val meterHistory: MutableList<Float> = MutableList(10) { Random.nextFloat() * 100 }
    /**
     * The IO scope uses a SupervisorJob, so one failing launch does not cancel the others. The
     * scope is cancelled in onDestroy.
     */
    private val job = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val runnable = object : Runnable {
        override fun run() {

            // The oldest point is dropped on every tick, even when no new reading arrives. show
            // appends one point per reading, so the history stays at ten points only while each
            // tick yields exactly one reading. Ticks with no reading shrink it, and ticks with
            // several readings grow it.
            if (meterHistory.isNotEmpty()) {
                meterHistory.removeAt(0)
            }

            // If the permission is missing, the early return also skips the postDelayed at the
            // end. The one-second loop then stops and does not restart unless runnable is posted
            // again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) return

                // Only the first active subscription is read, and only the first entry of its cell
                // signal strengths. A null or empty list adds no new point for this tick.
                subscriptionManager?.activeSubscriptionInfoList?.let { subList ->
                    if (subList.size > 0) {
                        val tm = subList[0]?.let { info ->
                            telephonyManager?.createForSubscriptionId(info.subscriptionId)
                        }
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
                        if (info is CellInfoLte) {
                            // Convert dBm to positive scale for graph
                            val startValue: Float = (abs(info.cellSignalStrength.dbm.toFloat()))
                            // On this path each LTE cell adds this magnitude and also the point
                            // that show appends just below, so each LTE cell contributes two
                            // points per tick.
                            meterHistory.add(startValue)
                            show(info.cellSignalStrength.dbm, info.cellSignalStrength.asuLevel)
                        }
                    }
                }
            }

            // Update graph with latest data
            binding.graphView.setData(meterHistory, true)

            // The runnable keeps rescheduling itself until onDestroy removes it, unless the
            // permission check above returns first.
            handler.postDelayed(this, 1000) // 1 sec update
        }
    }


    private fun show(dbm: Int, asuLevel: Int) {
        val graphValue: Int
        val color: Int
        val message: Int
        // Maps a dBm reading to a graph value, a colour and a label. The two weakest bands plot
        // the raw magnitude, and the stronger bands scale it up. For example, -130 gives 130, -110
        // gives 110, -90 gives 360, -70 gives 420 and -50 gives 400. The else branch takes every
        // value above -60 and also any value that lies outside all the listed ranges.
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

        binding.graphLevelText.setTextColor(color)
        binding.graphLevelText.text = StringBuilder().append(dbm)
            .append(resources.getString(R.string.dBm)).append(resources.getString(R.string.space))
            .append(asuLevel).append(resources.getString(R.string.asu))
            .append(resources.getString(R.string.new_line)).append(resources.getString(message))
            .toString()

        // Each call appends exactly one point. The runnable removes one point per tick, which
        // keeps the history bounded.
        meterHistory.add(graphValue.toFloat())

    }


    /**
     * Converts the GSM ASU reading to dBm as 2 × asu - 113. For example, asu 15 gives -83 and asu
     * 0 gives -113. Int.MAX_VALUE is treated as unavailable and yields 0.
     */
    private fun getGsmSignalDbm(signalStrength: SignalStrength): Int {
        val gsmSignalStrength = signalStrength.gsmSignalStrength
        return if (gsmSignalStrength != Int.MAX_VALUE) {
            gsmSignalStrength * 2 - 113
        } else {
            0 // Unknown or not available
        }
    }

    private val mPhoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            super.onSignalStrengthsChanged(signalStrength)


            // A callback that arrives after the permission is revoked leaves all rows as they
            // were.
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) return

            // These four values are computed on every callback regardless of mode. Each mode then
            // shows them under its own labels.
            val dbm: Int = getDbmFromStrength(signalStrength)
            val rssi = getCdmaEcioLevel(signalStrength)
            val asuLevel = signalStrength.gsmSignalStrength
            val dbmInt = getEcioLevel(signalStrength)


            // The meter is drawn here only before Android 10. On later releases updateSignalInfo
            // draws it, and this branch only fills the lower rows.
            if (getMode() == ActivityRequestCodes.signalStrengthMode()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val dbmGsm = getGsmSignalDbm(signalStrength)


                    binding.signalDbmText.setText("$dbmGsm")
                    val startValue: Float = (abs(dbmGsm)).toFloat()
                    // The arrow rotates from 45° to the dBm magnitude plus 65°, so -83 dBm ends at
                    // 148°. Every callback restarts from 45° rather than from the previous
                    // position.
                    val endValue = startValue + 65f

                    val animator =
                        ObjectAnimator.ofFloat(binding.meterArrowIcon, "rotation", 45f, endValue)
                    animator.duration = 1500
                    animator.start()

                    binding.circularSeekBar.apply {
                        this.setCircularSeekBarAnimation(CircularSeekBarAnimation.DECELERATE)
                        // The scale here runs to 160, while updateSignalInfo uses 145. The same
                        // magnitude therefore fills a different share of the bar depending on the
                        // API level.
                        max = 160f
                        progress = startValue
                    }


                    binding.simNameText.text = telephonyManager?.networkOperatorName.toString()

                    binding.simNetworkTypeText.text = getNetworkType()


                    binding.dataItems.levelLabel.text = resources.getString(R.string.asu_level)
                    // Integer division truncates toward zero, so asu 15 gives (30 - 113) / 2 =
                    // -41.
                    binding.dataItems.levelValue.setText(((signalStrength.gsmSignalStrength * 2 - 113) / 2).toString())

                    binding.dataItems.ssSinrLabel.text = resources.getString(R.string.dBmMeter)
                    binding.dataItems.ssSinrValue.text = "$dbmGsm"

                    binding.dataItems.tacLabel.text = resources.getString(R.string.level)
                    binding.dataItems.tacValue.setText(signalStrength.level.toString())
                }
                binding.dataItems.asuLevelLabel.text = resources.getString(R.string.ssrsrp)
                binding.dataItems.asuLevelValue.text = "$rssi" + context?.resources?.getString(R.string.dBm)

                binding.dataItems.mccLabel.text = resources.getString(R.string.ssrsrq)
                binding.dataItems.mccValue.text =
                    "$dbmInt" + context?.resources?.getString(R.string.dBm)

                binding.dataItems.mncLabel.text = resources.getString(R.string.rssi)
                binding.dataItems.mncValue.text =
                    "$asuLevel" + context?.resources?.getString(R.string.dBm)

                binding.dataItems.pciLabel.text = resources.getString(R.string.srssnr)
                binding.dataItems.pciValue.text =
                    "$dbm" + context?.resources?.getString(R.string.dBm)
            } else if (getMode() == ActivityRequestCodes.simInfoMode()) {
                // substring(0, 3) throws when simOperator is shorter than three characters,
                // including when it is empty. A null simOperator leaves both mcc and mnc null.
                val simOperator = telephonyManager?.simOperator
                val mcc = simOperator?.substring(0, 3)
                val mnc = simOperator?.substring(3)

                binding.dataItems.mccRow.visibility = View.GONE
                binding.dataItems.mccDivider.visibility = View.GONE
                binding.dataItems.mncRow.visibility = View.GONE
                binding.dataItems.mncDivider.visibility = View.GONE

                binding.dataItems.dbmLabel.text =
                    context?.resources?.getString(R.string.subscription_id)
                // The subscription id and roaming values come from the first active subscription
                // only. With no subscription, those rows keep their previous text.
                subscriptionManager?.activeSubscriptionInfoList?.let {
                    if (it.isNotEmpty()) {
                        binding.dataItems.dbmValue.text =
                            it[0]?.subscriptionId.toString()
                        binding.dataItems.ssRsrqValue.text =
                            it[0]?.dataRoaming.toString()
                    }
                }

                binding.dataItems.ssRsrqLabel.text =
                    context?.resources?.getString(R.string.data_roaming)
                binding.dataItems.bandsLabel.text = context?.resources?.getString(R.string.mnc)
                binding.dataItems.bandsValue.text = mnc
                binding.dataItems.nrarfcnLabel.text = context?.resources?.getString(R.string.mcc)
                binding.dataItems.nrarfcnValue.text = mcc

                binding.dataItems.cqiLabel.text =
                    context?.resources?.getString(R.string.is_opportunistic)
                binding.dataItems.cqiValue.setText(telephonyManager?.simCountryIso.toString())

                binding.dataItems.nciRow.visibility = View.GONE
                binding.dataItems.nciDivider.visibility = View.GONE
            } else if (getMode() == ActivityRequestCodes.nearbyCellsMode()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val dbmGsm = getGsmSignalDbm(signalStrength)
                    binding.simNameText.text = telephonyManager?.networkOperatorName.toString()

                    binding.simNetworkTypeText.text = getNetworkType()

                    mdbmlevel = dbmGsm.toString()
                    mdbm = signalStrength.level.toString()
                    mrssi = ((signalStrength.gsmSignalStrength * 2 - 113) / 2).toString()
                }
                // The pre-Android-10 branch of loadNearbyCellInfo passes these cached strings to
                // PhoneCellInfoNearby. That branch can run before the first callback arrives, in
                // which case the fields are still null.
                mSssiNr = "$asuLevel" + context?.resources?.getString(R.string.dBm)
                mSsRsrp = "$dbm" + context?.resources?.getString(R.string.dBm)
                mSsRsrq = "$rssi" + context?.resources?.getString(R.string.dBm)
                cellVlueStr2 = "$dbmInt" + context?.resources?.getString(R.string.dBm)
            } else if (getMode() == ActivityRequestCodes.cellInfoMode()) {
                binding.dataItems.ssSinrLabel.text = resources.getString(R.string.rssi)
                binding.dataItems.ssSinrValue.text = "$dbm" + context?.resources?.getString(R.string.dBm)

                binding.dataItems.ssRsrpLabel.text = resources.getString(R.string.ssrsrp)
                binding.dataItems.ssRsrpValue.text =
                    "$rssi" + context?.resources?.getString(R.string.dBm)

                binding.dataItems.ssRsrqLabel.text = resources.getString(R.string.ssrsrq)
                binding.dataItems.ssRsrqValue.text =
                    "$dbmInt" + context?.resources?.getString(R.string.dBm)

                binding.dataItems.nrarfcnRow.visibility = View.GONE
                binding.dataItems.nrarfcnDivider.visibility = View.GONE
                binding.dataItems.cqiRow.visibility = View.GONE
                binding.dataItems.cqiDivider.visibility = View.GONE
            }
        }
    }

    /**
     * An ASU of 99 is treated as -1, giving 2 × (-1) - 113 = -115. Any other value maps as 2 × asu
     * - 113, so 10 gives -93.
     */
    private fun getCdmaEcioLevel(signalStrength: SignalStrength): Int {
        val ecio = signalStrength.gsmSignalStrength
        val cdmaEclevel: Int = if (ecio == 99) -1 else ecio

        return 2 * (cdmaEclevel) - 113
    }

    /**
     * For example, gsmSignalStrength 15 and cdmaEcio -20 give 15 - 3 × (-20) = 75.
     */
    private fun getEcioLevel(signalStrength: SignalStrength): Int {
        return signalStrength.gsmSignalStrength - (3 * signalStrength.cdmaEcio)
    }

    /**
     * With the same inputs this gives 15 - (-20) = 35.
     */
    private fun getDbmFromStrength(signalStrength: SignalStrength): Int {
        return signalStrength.gsmSignalStrength - signalStrength.cdmaEcio
    }


    private fun updateSignalInfo() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) return


        var subscriptionInfo: SubscriptionInfo? = null

        // Any exception while reading the subscription list is treated as having no subscription.
        // The per-subscription readings below are then skipped, but the labels are still filled.
        try {
            subscriptionInfo = subscriptionManager?.run {
                if (activeSubscriptionInfoList != null) {
                    if (activeSubscriptionInfoList.size > 0) {
                        activeSubscriptionInfoList[0]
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


            // The readings come from a TelephonyManager bound to the first active subscription.
            // allCellInfo below is still read from the unbound telephonyManager.
            val subTelephonyManager = subscriptionInfo?.subscriptionId?.let {
                telephonyManager?.createForSubscriptionId(it)
            }
            subTelephonyManager?.signalStrength?.let { it1 ->
                it1.cellSignalStrengths?.let { it2 ->
                    if (it2.size > 0) {
                        binding.signalDbmText.text = it2[0]?.dbm.toString()
                        it2[0]?.dbm?.let { it3 ->


                            val startValue: Float = (abs(it3.toFloat()))
                            // The arrow's rotation is the dBm magnitude times 1.83 degrees,
                            // animated from the previous reading. Going from -90 to -80 dBm turns
                            // the arrow from 164.7° to 146.4°. lastEnd holds the unscaled
                            // magnitude and starts at 0, so the first animation begins at 0°.
                            val endValue: Float = (1.83f * startValue)
                            val startValue2: Float = (1.83f * lastEnd)

                            val animator = ObjectAnimator.ofFloat(
                                binding.meterArrowIcon,
                                "rotation",
                                startValue2,
                                endValue
                            )
                            // lastEnd is updated only after startValue2 has been computed from it,
                            // so the next refresh starts where this one ends.
                            lastEnd = startValue
                            animator.duration = 1500
                            animator.start()


                            binding.circularSeekBar.apply {
                                this.setCircularSeekBarAnimation(CircularSeekBarAnimation.DECELERATE)
                                // Progress is the magnitude against a maximum of 145, so -80 dBm
                                // fills 80/145 of the bar.
                                max = 145f
                                progress = (startValue)  // current position
                            }
                        }


                        binding.dataItems.levelValue.text = it2[0]?.asuLevel.toString()
                        binding.dataItems.ssSinrValue.text = it2[0]?.dbm.toString()
                        binding.dataItems.tacValue.text = it2[0]?.level.toString()
                    }
                }
            }


            binding.simNameText.text = subscriptionInfo?.carrierName

            binding.simNetworkTypeText.text = getNetworkType()

            binding.dataItems.levelLabel.text = resources.getString(R.string.asu_level)
            binding.dataItems.ssSinrLabel.text = resources.getString(R.string.dBmMeter)
            binding.dataItems.tacLabel.text = resources.getString(R.string.level)
            try {
                telephonyManager?.let { tm ->
                    if (tm.allCellInfo.size > 0) {
                        binding.dataItems.asuLevelLabel.text = resources.getString(R.string.ssrsrp)
                        binding.dataItems.mccLabel.text = resources.getString(R.string.ssrsrq)
                        binding.dataItems.mncLabel.text = resources.getString(R.string.sssinr)
                        // Every registered cell overwrites the same rows, so with several
                        // registered cells the last one in the list wins. Unregistered NR, GSM and
                        // LTE cells are skipped. A cell of any other type hides the data layout
                        // and shows the empty state.
                        for (cellInfo in tm.allCellInfo) {
                            // The API-level check is evaluated first, so the CellInfoNr test runs
                            // only on Android 11 and later. On older releases NR cells fall
                            // through to the final else.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cellInfo is CellInfoNr) {
                                if (cellInfo.isRegistered) {
                                    val css =
                                        cellInfo.cellSignalStrength as CellSignalStrengthNr
                                    subTelephonyManager?.signalStrength?.cellSignalStrengths?.let { strengthList ->
                                        if (strengthList.isNotEmpty()) {
                                            binding.dataItems.asuLevelValue.text =
                                                "${strengthList[0]?.dbm}" + context?.resources?.getString(R.string.dBm)
                                        }
                                    }


                                    binding.dataItems.mccValue.text =
                                        "${css.ssRsrq}" + context?.resources?.getString(R.string.dB)
                                    binding.dataItems.mncValue.text =
                                        "${css.ssSinr}" + context?.resources?.getString(R.string.dB)
                                }
                            } else if (cellInfo is CellInfoGsm) {
                                if (cellInfo.isRegistered) {
                                    val gsm = cellInfo.cellSignalStrength as CellSignalStrengthGsm
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        binding.dataItems.asuLevelValue.text = gsm.rssi.toString()
                                    }
                                    binding.dataItems.mccRow.visibility = View.GONE
                                    binding.dataItems.mccDivider.visibility = View.GONE
                                    binding.dataItems.mncRow.visibility = View.GONE
                                    binding.dataItems.mncDivider.visibility = View.GONE
                                }
                            } else if (cellInfo is CellInfoLte) {
                                if (cellInfo.isRegistered) {
                                    val lte =
                                        cellInfo.cellSignalStrength as CellSignalStrengthLte
                                    subTelephonyManager?.signalStrength?.cellSignalStrengths?.let { strengthList ->
                                        if (strengthList.isNotEmpty()) {
                                            binding.dataItems.asuLevelValue.text =
                                                "${strengthList[0]?.dbm}" + context?.resources?.getString(R.string.dB)
                                        }
                                    }


                                    binding.dataItems.mccValue.text =
                                        "${lte.rsrq}" + context?.resources?.getString(R.string.dBm)
                                    binding.dataItems.mncValue.text =
                                        "${lte.rssnr}" + context?.resources?.getString(R.string.dB)
                                }
                            } else {
                                binding.dataItems.cellDataLayout.visibility = View.GONE
                                binding.simNameText.visibility = View.GONE
                                binding.simNetworkTypeText.visibility = View.GONE
                                showNoData()
                            }
                        }
                    } else {
                        binding.dataItems.asuLevelRow.visibility = View.GONE
                        binding.dataItems.asuLevelDivider.visibility = View.GONE
                        binding.dataItems.mccRow.visibility = View.GONE
                        binding.dataItems.mccDivider.visibility = View.GONE
                        binding.dataItems.mncRow.visibility = View.GONE
                        binding.dataItems.mncDivider.visibility = View.GONE
                    }
                }
            } catch (ignored: Exception) {
            }
        } else {
            // Before Android 10 this method only registers the listener. The rows are filled later
            // by onSignalStrengthsChanged.
            telephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
        // This runs at the end of every refresh, so these rows stay hidden after each update in
        // signal strength mode.
        hideSignalViews()
    }

    private fun showSimInfo() {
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
                subscriptionManager?.activeSubscriptionInfoList?.get(0)
            } else {
                null
            }
        if (subscriptionInfo != null) {
            binding.simNameText.text =
                subscriptionInfo.carrierName
            binding.simNameText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.extraMediumSize)
            )
            binding.simNameText.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.mediumPadding),
                0,
                resources.getDimensionPixelSize(R.dimen.mediumPadding)
            )

            binding.dataItems.levelLabel.text = context?.resources?.getString(R.string.display_name)
            binding.dataItems.levelValue.text =
                subscriptionInfo.displayName
            binding.dataItems.ssSinrLabel.text =
                context?.resources?.getString(R.string.carrier_name)
            binding.dataItems.ssSinrValue.text =
                subscriptionInfo.carrierName
            binding.dataItems.tacLabel.text = context?.resources?.getString(R.string.country_iso)
            binding.dataItems.tacValue.text =
                subscriptionInfo.countryIso
            binding.dataItems.asuLevelLabel.text = context?.resources?.getString(R.string.icc_id)
            val txt: String? =
                if (!subscriptionInfo.iccId.isBlank() && subscriptionInfo.iccId.isNotEmpty()) {
                    subscriptionInfo.iccId
                } else {
                    context?.resources?.getString(R.string.dash)
                }
            binding.dataItems.asuLevelValue.text = txt
            binding.dataItems.pciLabel.text =
                context?.resources?.getString(R.string.data_roaming)
            // Only a roaming value of exactly 1 counts as enabled; every other value shows the
            // false text.
            binding.dataItems.pciValue.text = if (subscriptionInfo.dataRoaming == 1) {
                getString(R.string.true_allow)
            } else {
                getString(R.string.false_allow)
            }
            binding.dataItems.ssRsrpLabel.text = context?.resources?.getString(R.string.sim_slot_index)
            binding.dataItems.ssRsrpValue.text = subscriptionInfo.simSlotIndex.toString()
            // Card id, carrier id, subscription type and the MCC/MNC strings need Android 10. On
            // older releases the listener is registered instead, and its SIM info branch fills
            // several of these rows from signal strength callbacks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.dataItems.mccLabel.text = context?.resources?.getString(R.string.card_id)
                binding.dataItems.mccValue.text = subscriptionInfo.cardId.toString()
                binding.dataItems.mncLabel.text = context?.resources?.getString(R.string.carrier_id)
                binding.dataItems.mncValue.text = subscriptionInfo.carrierId.toString()
                binding.dataItems.dbmLabel.text =
                    context?.resources?.getString(R.string.subscription_type)
                binding.dataItems.dbmValue.text = subscriptionInfo.subscriptionType.toString()
                binding.dataItems.ssRsrqLabel.text = context?.resources?.getString(R.string.is_embedded)
                binding.dataItems.ssRsrqValue.text = subscriptionInfo.isEmbedded.toString()
                binding.dataItems.bandsLabel.text = context?.resources?.getString(R.string.mnc)
                binding.dataItems.bandsValue.text = subscriptionInfo.mncString
                binding.dataItems.nrarfcnLabel.text = context?.resources?.getString(R.string.mcc)
                binding.dataItems.nrarfcnValue.text = subscriptionInfo.mccString
                binding.dataItems.cqiLabel.text =
                    context?.resources?.getString(R.string.is_opportunistic)
                binding.dataItems.cqiValue.text = subscriptionInfo.isOpportunistic.toString()
                // usageSetting needs Android 13, so its row is hidden on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.dataItems.nciLabel.text = context?.resources?.getString(R.string.usage_setting)
                    binding.dataItems.nciValue.text = subscriptionInfo.usageSetting.toString()
                } else {
                    binding.dataItems.nciRow.visibility = View.GONE
                    binding.dataItems.nciDivider.visibility = View.GONE
                }
            } else {
                telephonyManager?.listen(
                    mPhoneStateListener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                )
            }

            binding.dataItems.timeStampRow.visibility = View.GONE


        }
    }

    private fun getNetworkType(): String {
        // The cast is to a non-null type, so this throws if the fragment has no activity. Callers
        // must only run it while the fragment is attached.
        val connectivityManager =
            (activity?.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager

        // A missing or disconnected network shows a literal hyphen. A connected non-mobile
        // network, or a mobile subtype not listed below, shows the dash string resource instead.
        val info = connectivityManager.activeNetworkInfo

        return if (info != null) {
            if (info.isConnected) {
                if (info.type == ConnectivityManager.TYPE_MOBILE) {
                    // The mobile subtype codes are grouped into the generation labels listed here.
                    // Any code not listed falls through to the dash string.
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

    private fun showAllCellInfo(context: Context) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return


        if (null != telephonyManager) {

            // The labels are reset first because other modes reuse these rows with labels of their
            // own.
            updateCellLabels()

            if (telephonyManager!!.allCellInfo.size > 0) {
                // Each registered cell of a known type overwrites the same header and rows, so the
                // last registered cell in allCellInfo is the one left on screen. Unregistered
                // cells are skipped with continue.
                for (cellInfo in telephonyManager!!.allCellInfo) {

                    // Before Android 11, NR cells fail this check and reach the final else, which
                    // hides the data layout and shows the empty state.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cellInfo is CellInfoNr) {
                        val cellInfoNr = cellInfo as CellInfoNr
                        if (!cellInfoNr.isRegistered) continue

                        val identityNr = cellInfoNr.cellIdentity as CellIdentityNr
                        val signalStrengthNr =
                            cellInfoNr.cellSignalStrength as CellSignalStrengthNr

                        val nci: String = identityNr.nci.toString()
                        // The header joins mcc, mnc, tac and nci with single_dash, matching the
                        // mcc_mnc_lac_tac_ci caption set below.
                        binding.simNameText.text =
                            identityNr.mccString + resources.getString(
                                R.string.single_dash
                            ) + identityNr.mncString + resources.getString(
                                R.string.single_dash
                            ) + identityNr.tac + resources.getString(
                                R.string.single_dash
                            ) + nci

                        binding.simNameText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.extraMediumSize)
                        )
                        binding.simNameText.setPadding(
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumPadding),
                            0,
                            0
                        )
                        binding.simNetworkTypeText.text = resources.getString(R.string.mcc_mnc_lac_tac_ci)
                        binding.simNetworkTypeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.mediumSize)
                        )
                        binding.simNetworkTypeText.setTextColor(resources.getColor(R.color.theme_font_50_tp))
                        binding.simNetworkTypeText.setPadding(
                            0, 0, 0, resources.getDimensionPixelSize(R.dimen.mediumSize)
                        )
                        binding.dataItems.levelValue.setText(signalStrengthNr.level.toString())
                        binding.dataItems.ssSinrValue.setText(signalStrengthNr.ssSinr.toString())
                        binding.dataItems.tacValue.setText(identityNr.tac.toString())
                        binding.dataItems.asuLevelValue.setText(signalStrengthNr.asuLevel.toString())
                        binding.dataItems.mccValue.setText(identityNr.mccString)
                        binding.dataItems.mncValue.setText(identityNr.mncString)
                        binding.dataItems.pciValue.setText(identityNr.pci.toString())
                        binding.dataItems.dbmValue.setText(
                            signalStrengthNr.dbm.toString() + context.resources.getString(
                                R.string.dBm
                            )
                        )
                        binding.dataItems.ssRsrpValue.setText(signalStrengthNr.ssRsrp.toString())
                        binding.dataItems.ssRsrqValue.setText(signalStrengthNr.ssRsrq.toString())
                        binding.dataItems.nrarfcnValue.setText(identityNr.nrarfcn.toString())
                        binding.dataItems.cqiRow.visibility = View.GONE
                        binding.dataItems.cqiDivider.visibility = View.GONE
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (identityNr.bands.isNotEmpty()) {
                                binding.dataItems.bandsLabel.text =
                                    resources.getString(R.string.bands)
                                // Only the first band is shown, with the kHz suffix appended. An
                                // empty band list hides the row.
                                binding.dataItems.bandsValue.text =
                                    identityNr.bands[0].toString() + context.resources.getString(
                                        R.string.khz
                                    )
                            } else {
                                binding.dataItems.bandsRow.visibility = View.GONE
                                binding.dataItems.bandsDivider.visibility = View.GONE
                            }
                        } else {
                            binding.dataItems.bandsRow.visibility = View.GONE
                            binding.dataItems.bandsDivider.visibility = View.GONE
                        }
                        binding.dataItems.nciValue.text = nci
                        // timestampMillis needs Android 11, so older releases use timeStamp. On
                        // the platform, timeStamp counts nanoseconds rather than milliseconds, so
                        // the two paths show values of different scale.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.dataItems.timeStampValue.text = cellInfoNr.timestampMillis.toString()
                        } else {
                            binding.dataItems.timeStampValue.text = cellInfoNr.timeStamp.toString()
                        }
                    } else if (cellInfo is CellInfoGsm) {
                        val cellInfoGsm = cellInfo as CellInfoGsm
                        if (!cellInfoGsm.isRegistered) continue
                        val identityGsm = cellInfoGsm.cellIdentity as CellIdentityGsm
                        val signalStrengthGsm =
                            cellInfoGsm.cellSignalStrength as CellSignalStrengthGsm
                        val mcc: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityGsm.mccString
                        } else {
                            identityGsm.mcc.toString()
                        }
                        val mnc: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityGsm.mncString
                        } else {
                            identityGsm.mnc.toString()
                        }
                        val tac: Int = if (cellInfoGsm is CellInfoLte) {
                            (cellInfoGsm as CellInfoLte).cellIdentity.tac
                        } else if (cellInfoGsm is CellInfoWcdma) {
                            (cellInfoGsm as CellInfoWcdma).cellIdentity.lac
                        } else {
                            0
                        }

                        val ci: String = identityGsm.cid.toString()
                        binding.simNameText.text =
                            mcc + resources.getString(R.string.single_dash) + mnc + resources.getString(
                                R.string.single_dash
                            ) + tac + resources.getString(R.string.single_dash) + ci
                        binding.simNameText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.extraMediumSize)
                        )
                        binding.simNameText.setPadding(
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumPadding),
                            0,
                            0
                        )
                        binding.simNetworkTypeText.text = resources.getString(R.string.mcc_mnc_lac_tac_ci)
                        binding.simNetworkTypeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.mediumSize)
                        )
                        binding.simNetworkTypeText.setTextColor(resources.getColor(R.color.theme_font_50_tp))
                        binding.simNetworkTypeText.setPadding(
                            0,
                            0,
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumSize)
                        )
                        binding.dataItems.levelValue.setText(signalStrengthGsm.dbm.toString())
                        binding.dataItems.tacValue.setText(tac.toString())
                        binding.dataItems.asuLevelValue.setText(signalStrengthGsm.asuLevel.toString())
                        binding.dataItems.mccValue.setText(mcc)
                        binding.dataItems.mncValue.setText(mnc)
                        // In the GSM branch, the PCI row and the NCI row both show the cell id.
                        binding.dataItems.pciValue.setText(identityGsm.cid.toString())
                        binding.dataItems.dbmValue.setText(signalStrengthGsm.dbm.toString())
                        // Before Android 11 the GSM RSSI and ARFCN are not read here. The listener
                        // is registered instead, and in cell info mode it fills the RSSI, RSRP and
                        // RSRQ rows.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.dataItems.ssSinrValue.setText(signalStrengthGsm.rssi.toString())
                            binding.dataItems.ssRsrpRow.visibility = View.GONE
                            binding.dataItems.ssRsrpDivider.visibility = View.GONE
                            binding.dataItems.ssRsrqRow.visibility = View.GONE
                            binding.dataItems.ssRsrqDivider.visibility = View.GONE
                            binding.dataItems.nrarfcnLabel.text = resources.getString(R.string.nrarfcn)
                            binding.dataItems.nrarfcnValue.text = identityGsm.arfcn.toString()
                            binding.dataItems.cqiRow.visibility = View.GONE
                            binding.dataItems.cqiDivider.visibility = View.GONE
                        } else {
                            telephonyManager?.listen(
                                mPhoneStateListener,
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                            )
                        }
                        binding.dataItems.bandsRow.visibility = View.GONE
                        binding.dataItems.bandsDivider.visibility = View.GONE
                        binding.dataItems.nciValue.text = ci
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.dataItems.timeStampValue.text = cellInfoGsm.timestampMillis.toString()
                        } else {
                            binding.dataItems.timeStampValue.text = cellInfoGsm.timeStamp.toString()
                        }


                    } else if (cellInfo is CellInfoLte) {
                        val cellInfoLte = cellInfo as CellInfoLte
                        if (!cellInfoLte.isRegistered) continue


                        val identityLte = cellInfoLte.cellIdentity as CellIdentityLte
                        val signalStrengthLte =
                            cellInfoLte.cellSignalStrength as CellSignalStrengthLte
                        val mcc: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityLte.mccString
                        } else {
                            identityLte.mcc.toString()
                        }
                        val mnc: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            identityLte.mncString
                        } else {
                            identityLte.mnc.toString()
                        }
                        val tac: Int = if (cellInfoLte is CellInfoLte) {
                            (cellInfoLte as CellInfoLte).cellIdentity.tac
                        } else if (cellInfoLte is CellInfoWcdma) {
                            (cellInfoLte as CellInfoWcdma).cellIdentity.lac
                        } else {
                            0
                        }
                        val ci: String = identityLte.ci.toString()
                        binding.simNameText.text =
                            mcc + resources.getString(R.string.single_dash) + mnc + resources.getString(
                                R.string.single_dash
                            ) + tac + resources.getString(R.string.single_dash) + ci

                        binding.simNameText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.extraMediumSize)
                        )
                        binding.simNameText.setPadding(
                            0,
                            resources.getDimensionPixelSize(R.dimen.mediumPadding),
                            0,
                            0
                        )
                        binding.simNetworkTypeText.text = resources.getString(R.string.mcc_mnc_lac_tac_ci)
                        binding.simNetworkTypeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.mediumSize)
                        )
                        binding.simNetworkTypeText.setTextColor(resources.getColor(R.color.theme_font_50_tp))
                        binding.simNetworkTypeText.setPadding(
                            0, 0, 0,
                            resources.getDimensionPixelSize(R.dimen.mediumSize)
                        )
                        binding.dataItems.levelValue.setText(signalStrengthLte.level.toString())
                        binding.dataItems.tacValue.setText(tac.toString())
                        binding.dataItems.asuLevelValue.setText(signalStrengthLte.asuLevel.toString())
                        binding.dataItems.mccValue.setText(mcc)
                        binding.dataItems.mncValue.setText(mnc)
                        binding.dataItems.pciValue.setText(identityLte.pci.toString())
                        binding.dataItems.dbmValue.setText(signalStrengthLte.dbm.toString())
                        // Before Android 8 the LTE RSSNR, RSRP, RSRQ, EARFCN and CQI values are
                        // not read here. The listener is registered instead and fills some of
                        // these rows from signal strength callbacks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            binding.dataItems.ssSinrValue.setText(signalStrengthLte.rssnr.toString())
                            binding.dataItems.ssRsrpValue.setText(
                                signalStrengthLte.rsrp.toString() + context.resources.getString(R.string.dBm)
                            )
                            binding.dataItems.ssRsrqValue.setText(
                                signalStrengthLte.rsrq.toString() + context.resources.getString(R.string.dBm)
                            )
                            binding.dataItems.nrarfcnValue.setText(identityLte.earfcn.toString())
                            binding.dataItems.cqiValue.setText(signalStrengthLte.cqi.toString())
                        } else {
                            telephonyManager?.listen(
                                mPhoneStateListener,
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                            )
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (identityLte.bands.isNotEmpty()) binding.dataItems.bandsValue.text =
                                identityLte.bands[0]
                                    .toString() + context.resources.getString(R.string.khz)
                            else {
                                binding.dataItems.bandsRow.visibility = View.GONE
                                binding.dataItems.bandsDivider.visibility = View.GONE
                            }
                        } else {
                            binding.dataItems.bandsRow.visibility = View.GONE
                            binding.dataItems.bandsDivider.visibility = View.GONE
                        }
                        binding.dataItems.nciValue.text = ci
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            binding.dataItems.timeStampValue.text = cellInfoLte.timestampMillis.toString()
                        } else {
                            binding.dataItems.timeStampValue.text = cellInfoLte.timeStamp.toString()
                        }
                    } else {

                        binding.dataItems.cellDataLayout.visibility = View.GONE

                        binding.simNameText.visibility = View.GONE
                        binding.simNetworkTypeText.visibility = View.GONE
                        showNoData()
                    }
                }
            } else {
                binding.dataItems.cellDataLayout.visibility = View.GONE
                binding.simNameText.visibility = View.GONE

                binding.simNetworkTypeText.visibility = View.GONE
                showNoData()
            }
        }
    }

    /**
     * Collects cells the device is not registered on, using the IO dispatcher, and shows them in
     * the list. nearbyBaseStations is never cleared, so each call appends to whatever earlier
     * calls collected.
     */
    private fun loadNearbyCellInfo(context: Context) {

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        job.launch {
            if (null != telephonyManager) {
                if (telephonyManager!!.allCellInfo.size > 0) {
                    for (cellInfo in telephonyManager!!.allCellInfo) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cellInfo is CellInfoNr) {
                            val cellInfoNr = cellInfo as CellInfoNr
                            // Only unregistered cells are listed here, which is the reverse of
                            // showAllCellInfo, where they are skipped.
                            if (!cellInfoNr.isRegistered) {
                                val identityNr = cellInfoNr.cellIdentity as CellIdentityNr
                                val signalStrengthNr =
                                    cellInfoNr.cellSignalStrength as CellSignalStrengthNr
                                nearbyBaseStations.add(
                                    PhoneCellInfoNearby(
                                        signalStrengthNr.dbm.toString(),
                                        signalStrengthNr.level.toString(),
                                        signalStrengthNr.asuLevel.toString(),
                                        cellVlueStr.toString(),
                                        identityNr.mccString,
                                        identityNr.mncString,
                                        identityNr.tac.toString(),
                                        identityNr.pci.toString(),
                                        identityNr.nci.toString(),
                                        signalStrengthNr.ssSinr.toString() + context.resources.getString(R.string.dBm),
                                        signalStrengthNr.ssSinr.toString() + context.resources.getString(R.string.dBm),
                                        signalStrengthNr.ssRsrp.toString() + context.resources.getString(R.string.dBm),
                                        signalStrengthNr.ssRsrq.toString() + context.resources.getString(R.string.dBm),
                                        identityNr.nrarfcn.toString(),
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            // The CSI CQI report needs Android 12; earlier
                                            // releases store an empty string.
                                            signalStrengthNr.csiCqiReport.toString()
                                        } else {
                                            ""
                                        },
                                        if (identityNr.bands.isNotEmpty()) {
                                            // Only the first NR band is kept, and an empty band
                                            // list gives an empty string.
                                            identityNr.bands[0].toString()
                                        } else {
                                            ""
                                        }
                                    )
                                )
                            }
                        } else if (cellInfo is CellInfoLte) {
                            val cellInfoLte = cellInfo as CellInfoLte
                            if (!cellInfoLte.isRegistered) {
                                val signalStrengthLte =
                                    cellInfoLte.cellSignalStrength as CellSignalStrengthLte
                                val identityLte = cellInfoLte.cellIdentity as CellIdentityLte
                                val mcc: String =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        identityLte.mccString
                                    } else {
                                        identityLte.mcc.toString()
                                    }
                                val mnc: String =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        identityLte.mncString
                                    } else {
                                        identityLte.mnc.toString()
                                    }
                                val tac: Int = if (cellInfoLte is CellInfoLte) {
                                    (cellInfoLte as CellInfoLte).cellIdentity.tac
                                } else if (cellInfoLte is CellInfoWcdma) {
                                    (cellInfoLte as CellInfoWcdma).cellIdentity.lac
                                } else {
                                    0
                                }
                                val ci: String = identityLte.ci.toString()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        if (identityLte.bands.isNotEmpty()) {
                                            // mbandNr is a field that is overwritten only when a
                                            // cell reports bands. A cell without bands therefore
                                            // reuses the previous cell's band, or null for the
                                            // first such cell. The kHz suffix is appended in every
                                            // case.
                                            mbandNr = identityLte.bands[0].toString()
                                        }
                                    }
                                    nearbyBaseStations.add(
                                        PhoneCellInfoNearby(
                                            signalStrengthLte.dbm.toString(),
                                            signalStrengthLte.level.toString(),
                                            signalStrengthLte.asuLevel.toString(),
                                            cellVlueStr.toString(),
                                            mcc,
                                            mnc,
                                            tac.toString(),
                                            identityLte.pci.toString(),
                                            ci,
                                            signalStrengthLte.rssi.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            signalStrengthLte.rssnr.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            signalStrengthLte.rsrp.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            signalStrengthLte.rsrq.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            identityLte.earfcn.toString(),
                                            signalStrengthLte.cqi.toString(),
                                            mbandNr + context.resources.getString(R.string.khz)
                                        )
                                    )
                                } else {
                                    // Before Android 10, the last four fields are the values the
                                    // listener cached in nearby-cells mode, not readings of this
                                    // cell. Every entry built on this path therefore shares them.
                                    telephonyManager?.listen(
                                        mPhoneStateListener,
                                        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                                    )
                                    nearbyBaseStations.add(
                                        PhoneCellInfoNearby(
                                            signalStrengthLte.dbm.toString() + context.resources.getString(
                                                R.string.dBm
                                            ),
                                            signalStrengthLte.level.toString(),
                                            signalStrengthLte.asuLevel.toString(),
                                            cellVlueStr.toString(),
                                            mcc,
                                            mnc,
                                            tac.toString(),
                                            identityLte.pci.toString(),
                                            ci,
                                            mSssiNr,
                                            mSsRsrp,
                                            mSsRsrq,
                                            cellVlueStr2
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Views are touched only on the main thread. The list is read only after every append
            // on the IO dispatcher has finished within this same coroutine.
            withContext(Dispatchers.Main) {
                // Show the collected cells, or the empty state when none were found
                if (nearbyBaseStations.isEmpty()) {
                    showNoData()
                } else {
                    // A new adapter is built on each call, but it wraps the same list instance.
                    cellRecords = CellInfoAdapter(nearbyBaseStations)
                    binding.nearbyCellsList.adapter = cellRecords
                }
            }
        }
    }


    /**
     * These rows are not filled in signal strength mode, so they are hidden after each refresh.
     */
    private fun hideSignalViews() {
        binding.dataItems.pciRow.visibility = View.GONE
        binding.dataItems.pciDivider.visibility = View.GONE

        binding.dataItems.dbmRow.visibility = View.GONE
        binding.dataItems.dbmDivider.visibility = View.GONE

        binding.dataItems.ssRsrpRow.visibility = View.GONE
        binding.dataItems.ssRsrpDivider.visibility = View.GONE

        binding.dataItems.ssRsrqRow.visibility = View.GONE
        binding.dataItems.ssRsrqDivider.visibility = View.GONE

        binding.dataItems.bandsRow.visibility = View.GONE
        binding.dataItems.bandsDivider.visibility = View.GONE

        binding.dataItems.nrarfcnRow.visibility = View.GONE
        binding.dataItems.nrarfcnDivider.visibility = View.GONE

        binding.dataItems.cqiRow.visibility = View.GONE
        binding.dataItems.cqiDivider.visibility = View.GONE

        binding.dataItems.nciRow.visibility = View.GONE
        binding.dataItems.nciDivider.visibility = View.GONE

        binding.dataItems.timeStampRow.visibility = View.GONE

    }

    /**
     * The drawable comes from a different R class than the strings and colours.
     */
    private fun showNoData() {

        binding.noDataImage.visibility = View.VISIBLE
        binding.noDataText.visibility = View.VISIBLE
        binding.noDataImage.setImageDrawable(
            resources.getDrawable(
                com.quaroria.signalscanner.R.drawable.ic_empty_cell_data
            )
        )
        binding.noDataText.text = resources.getString(R.string.data_not_found)
    }

    /**
     * The same rows carry different labels in every mode, so cell info mode sets all of its labels
     * before filling values.
     */
    private fun updateCellLabels() {
        binding.dataItems.levelLabel.text = resources.getString(R.string.level)
        binding.dataItems.ssSinrLabel.text = resources.getString(R.string.sssinr)
        binding.dataItems.tacLabel.text = resources.getString(R.string.tac)
        binding.dataItems.asuLevelLabel.text = resources.getString(R.string.asu_level)
        binding.dataItems.mccLabel.text = resources.getString(R.string.mcc)
        binding.dataItems.mncLabel.text = resources.getString(R.string.mnc)
        binding.dataItems.pciLabel.text = resources.getString(R.string.pci)
        binding.dataItems.dbmLabel.text = resources.getString(R.string.bdm)
        binding.dataItems.ssRsrpLabel.text = resources.getString(R.string.ssrsrp)
        binding.dataItems.ssRsrqLabel.text = resources.getString(R.string.ssrsrq)
        binding.dataItems.bandsLabel.text = resources.getString(R.string.bands)
        binding.dataItems.nrarfcnLabel.text = resources.getString(R.string.nrarfcn)
        binding.dataItems.cqiLabel.text = resources.getString(R.string.csicqi)
        binding.dataItems.nciLabel.text = resources.getString(R.string.nci)
        binding.dataItems.timeStampLabel.text = resources.getString(R.string.time_stamp)
    }

    /**
     * This needs READ_PHONE_STATE. Without it neither manager is set and no view is changed, so
     * the layout keeps its default visibility.
     */
    private fun initTelephony() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        // The cast is to a non-null type, so a null context would fail here. This runs from
        // onViewCreated, when a context is present.
        telephonyManager =
            context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        subscriptionManager = context?.getSystemService(
            Context.TELEPHONY_SUBSCRIPTION_SERVICE
        ) as SubscriptionManager
        // A null subscription list leaves every view unchanged, while an empty list shows the
        // empty state.
        subscriptionManager?.activeSubscriptionInfoList?.let { subscriptionList ->
            if (subscriptionList.size >= 1) {


                binding.noDataImage.visibility = View.GONE

                binding.noDataText.visibility = View.GONE
                // Each mode shows its own set of views and hides the rest. The final else catches
                // any mode value not matched above; it shows the graph and starts the one-second
                // runnable.
                if (getMode() == ActivityRequestCodes.signalStrengthMode()) {
                    binding.signalMeterLayout.visibility = View.VISIBLE
                    binding.nearbyCellsList.visibility = View.GONE
                    binding.graphView.visibility = View.GONE
                    binding.graphLayout.visibility = View.GONE
                    binding.graphScaleLayout.visibility = View.GONE
                    binding.graphLegendLayout.visibility = View.GONE
                    binding.graphLevelText.visibility = View.GONE
                    binding.simNameText.visibility = View.VISIBLE
                    binding.simNetworkTypeText.visibility = View.VISIBLE
                    binding.dataItems.cellDataLayout.visibility = View.VISIBLE
                    if (activity != null) {
                        updateSignalInfo()
                    }
                    // post runs the refresher on the next pass of the main loop, so
                    // updateSignalInfo runs twice in quick succession when the view is created.
                    handler.post(subscriptionRefresher)
                } else if (getMode() == ActivityRequestCodes.simInfoMode()) {

                    binding.simNameText.visibility = View.VISIBLE
                    binding.dataItems.cellDataLayout.visibility = View.VISIBLE
                    binding.signalMeterLayout.visibility = View.GONE
                    binding.nearbyCellsList.visibility = View.GONE
                    binding.simNetworkTypeText.visibility = View.GONE
                    binding.graphLevelText.visibility = View.GONE
                    binding.graphLayout.visibility = View.GONE
                    binding.graphScaleLayout.visibility = View.GONE
                    binding.graphLegendLayout.visibility = View.GONE
                    if (activity != null) {
                        showSimInfo()
                    }
                } else if (getMode() == ActivityRequestCodes.cellInfoMode()) {
                    binding.simNameText.visibility = View.VISIBLE
                    binding.simNetworkTypeText.visibility = View.VISIBLE
                    binding.dataItems.cellDataLayout.visibility = View.VISIBLE
                    binding.nearbyCellsList.visibility = View.GONE
                    binding.signalMeterLayout.visibility = View.GONE
                    binding.graphLevelText.visibility = View.GONE
                    binding.graphLayout.visibility = View.GONE
                    binding.graphScaleLayout.visibility = View.GONE
                    binding.graphLegendLayout.visibility = View.GONE
                    if (activity != null) {
                        showAllCellInfo(requireContext())
                    }
                } else if (getMode() == ActivityRequestCodes.nearbyCellsMode()) {
                    binding.simNameText.visibility = View.GONE
                    binding.simNetworkTypeText.visibility = View.GONE
                    binding.dataItems.cellDataLayout.visibility = View.GONE
                    binding.signalMeterLayout.visibility = View.GONE
                    binding.graphLevelText.visibility = View.GONE
                    binding.graphLayout.visibility = View.GONE
                    binding.graphScaleLayout.visibility = View.GONE
                    binding.graphLegendLayout.visibility = View.GONE
                    binding.nearbyCellsList.visibility = View.VISIBLE
                    if (activity != null) {
                        loadNearbyCellInfo(requireContext())
                    }
                } else {
                    binding.simNameText.visibility = View.GONE
                    binding.simNetworkTypeText.visibility = View.GONE
                    binding.dataItems.cellDataLayout.visibility = View.GONE
                    binding.signalMeterLayout.visibility = View.GONE
                    binding.nearbyCellsList.visibility = View.GONE
                    // The graph mode is driven only by the one-second runnable and does not use
                    // the listener.
                    binding.graphLevelText.visibility = View.VISIBLE
                    binding.graphLayout.visibility = View.VISIBLE
                    binding.graphScaleLayout.visibility = View.VISIBLE
                    binding.graphLegendLayout.visibility = View.VISIBLE
                    handler.post(runnable)
                }
            } else {

                // With no active subscription, only the empty state stays visible.
                binding.noDataImage.visibility = View.VISIBLE
                binding.noDataText.visibility = View.VISIBLE
                binding.signalMeterLayout.visibility = View.GONE
                binding.simNameText.visibility = View.GONE
                binding.simNetworkTypeText.visibility = View.GONE
                binding.dataItems.cellDataLayout.visibility = View.GONE
                binding.graphLevelText.visibility = View.GONE
                binding.graphLayout.visibility = View.GONE
                binding.graphScaleLayout.visibility = View.GONE
                binding.graphLegendLayout.visibility = View.GONE
                binding.nearbyCellsList.visibility = View.GONE
            }
        }
    }

    // Refresh subscription info every 5 seconds
    private val subscriptionRefresher = object : Runnable {
        override fun run() {
            // The refresher reschedules itself even while detached, so the loop ends only when
            // onDestroy removes it.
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
        // binding is assigned here and must exist before initTelephony, which onViewCreated calls
        // next.
        binding = PhoneFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTelephony()
    }



    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener, stops both handler loops and cancels the IO scope. A running
        // collection is cancelled at its switch to the main thread, so its results are not shown.
        telephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        handler.removeCallbacks(runnable)
        handler.removeCallbacks(subscriptionRefresher)
        job.cancel()
    }
}
