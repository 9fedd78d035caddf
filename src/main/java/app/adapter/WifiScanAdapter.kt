/*
 * A multi-type RecyclerView adapter for wifi scan results. Each item's type picks its layout and
 * holder, with the view type values coming from ActivityRequestCodes. The two detail types share
 * one holder, and the terminal detection type uses a holder that binds nothing. The adapter also
 * tracks a selected position. Only signal-strength cards draw a highlight for it, and clicking
 * such a card reports the click to the listener and then moves the selection.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWifiDetailConnectedBinding
import app.databinding.ItemWifiSignalStrengthBinding
import app.databinding.ItemWifiTerminalDetectionBinding
import com.quaroria.signalscanner.R
import com.quaroria.signalscanner.datalayers.model.WifiDataModel
import listeners.DeviceClickListener
import utils.ActivityRequestCodes

/**
 * The initial highlighted row comes from the constructor. A value that matches no position
 * highlights nothing.
 */
class WifiScanAdapter(private val context: Context, lstWifiScanResult: ArrayList<WifiDataModel>, private val onWifiClick: DeviceClickListener, private var selectedPosition: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var lstWifiScanResult = ArrayList<WifiDataModel>()

    init {
        this.lstWifiScanResult = lstWifiScanResult
    }

    /**
     * Both the old and the new row are notified so that both rebind and redraw their stroke.
     * Moving from 2 to 5 rebinds rows 2 and 5. Selecting the current row notifies it twice.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun getItemCount(): Int = lstWifiScanResult.size

    /**
     * The item and its type must be non-null, because the !! operator throws NullPointerException
     * otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return lstWifiScanResult[position]?.type!!
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for the same type. A
     * null item leaves the holder's previous content in place.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wifiDataModel: WifiDataModel? = lstWifiScanResult[position]
        when (holder.itemViewType) {
            ActivityRequestCodes.signalStrengthViewType() -> {
                wifiDataModel?.let { (holder as WifiCardHolder).bind(context, it, position, selectedPosition, onWifiClick) }
            }

            ActivityRequestCodes.wifiDetailViewType() -> {
                wifiDataModel?.let { (holder as WifiItemHolder).bind(context, it, position, selectedPosition, onWifiClick) }
            }

            ActivityRequestCodes.wifiConnectedViewType() -> {
                wifiDataModel?.let { (holder as WifiItemHolder).bind(context, it, position, selectedPosition, onWifiClick) }
            }

            ActivityRequestCodes.terminalDetectionViewType() -> {
                wifiDataModel?.let { (holder as WifiHeaderHolder).bind(context, it, position, selectedPosition, onWifiClick) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type outside the four known values throws an exception, so every item's type must be
        // one of them.
        return when (viewType) {
            ActivityRequestCodes.signalStrengthViewType() -> {
                WifiCardHolder(ItemWifiSignalStrengthBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            ActivityRequestCodes.wifiDetailViewType() -> {
                WifiItemHolder(ItemWifiDetailConnectedBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            ActivityRequestCodes.wifiConnectedViewType() -> {
                WifiItemHolder(ItemWifiDetailConnectedBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            ActivityRequestCodes.terminalDetectionViewType() -> {
                WifiHeaderHolder(ItemWifiTerminalDetectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            else -> {
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    /**
     * This holder serves both the wifi detail and the wifi connected types.
     */
    inner class WifiItemHolder(private val binding: ItemWifiDetailConnectedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, data: WifiDataModel, position: Int, selectedPos: Int, clickListener: DeviceClickListener) {
            // An SSID that is empty or only whitespace hides the row.
            if (data.content.SSID.isNotEmpty() && data.content.SSID.isNotBlank()) {
                // A recycled row may have been hidden for a blank SSID, so it is shown again.
                binding.rootLinearLayout.visibility = View.VISIBLE
                // The size is restored here because the hidden branch shrinks the row to zero.
                // Without this, a recycled row would stay invisible at zero size.
                binding.rootLinearLayout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                binding.tvWifiName.text = data.content.SSID
                binding.tvWifiName.isSelected = true

                // No WPA, WPA2 or WEP in the capabilities means an open network
                val isOpenNetwork = !(data.content.capabilities.contains("WPA") || data.content.capabilities.contains(
                    "WPA2"
                ) || data.content.capabilities.contains(
                    "WEP"
                ))

                // An open network gets the plain signal icon, and a secured one gets the lock
                // icon.
                binding.ivWifiImage.setImageDrawable(context.resources.getDrawable(if (isOpenNetwork) R.drawable.ic_wifi_signal_strength else R.drawable.ic_wifi_signal_lock))
            } else {
                binding.rootLinearLayout.visibility = View.GONE
                // Setting the size to zero, along with hiding the row, keeps the hidden row from
                // taking up space in the list.
                binding.rootLinearLayout.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            // The listener receives the position captured at bind time.
            itemView.setOnClickListener {
                clickListener.onItemClick(position)
            }
        }
    }

    /**
     * This holder is like the detail row but also draws the selection stroke on its card.
     */
    inner class WifiCardHolder(private val binding: ItemWifiSignalStrengthBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, data: WifiDataModel, position: Int, selectedPos: Int, clickListener: DeviceClickListener) {
            if (data.content.SSID.isNotEmpty() && data.content.SSID.isNotBlank()) {
                binding.itemLayout.visibility = View.VISIBLE
                // The size is restored here because the hidden branch shrinks the card to zero.
                // Without this, a recycled card would stay at zero size.
                binding.itemLayout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                binding.tvWifiName.text = data.content.SSID

                // No WPA, WPA2 or WEP in the capabilities means an open network
                val isOpenNetwork = !(data.content.capabilities.contains("WPA") || data.content.capabilities.contains(
                    "WPA2"
                ) || data.content.capabilities.contains(
                    "WEP"
                ))
                binding.ivWifiImage.setImageDrawable(context.resources.getDrawable(if (isOpenNetwork) R.drawable.ic_wifi_signal_strength else R.drawable.ic_wifi_signal_lock))
            } else {
                binding.itemLayout.visibility = View.GONE
                binding.itemLayout.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            // With selectedPos 3, card 3 gets stroke width 6 in theme_wifi, and every other card
            // gets width 2 in theme_other.
            if (selectedPos == position) {
                binding.cardMainView.strokeWidth = 6
                binding.cardMainView.strokeColor = ContextCompat.getColor(context, com.module.R.color.theme_wifi)
            } else {
                binding.cardMainView.strokeWidth = 2
                binding.cardMainView.strokeColor = ContextCompat.getColor(context, com.module.R.color.theme_other)
            }

            // The listener is told first. Then setSelectedPosition rebinds the old and the new
            // card so their strokes swap.
            itemView.setOnClickListener {
                clickListener.onItemClick(position)
                setSelectedPosition(position)
            }
        }
    }

    /**
     * Its bind sets no data, so the row shows its layout exactly as inflated.
     */
    inner class WifiHeaderHolder(private val binding: ItemWifiTerminalDetectionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, data: WifiDataModel, position: Int, selectedPos: Int, clickListener: DeviceClickListener) {

        }
    }
}
