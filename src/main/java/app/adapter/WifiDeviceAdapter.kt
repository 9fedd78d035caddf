/*
 * Lists WifiDeviceModel entries newest first, from a mutable list that addDevice prepends to and
 * clear empties. Each row shows the device name, its IP address after the ipAddress_space string,
 * and the model's icon resource.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWifiTerminalDetectionBinding
import com.quaroria.signalscanner.datalayers.model.WifiDeviceModel
import com.module.R

class WifiDeviceAdapter(
    private val context: Context?, private var lstWifiDetail: MutableList<WifiDeviceModel>
) : RecyclerView.Adapter<WifiDeviceAdapter.WifiViewHolder>() {

    /**
     * Blank names and entries equal to one already listed are skipped. A new device is inserted at
     * index 0, so earlier rows shift down by one, and notifyItemInserted(0) lets RecyclerView
     * animate that shift.
     */
    fun addDevice(data: WifiDeviceModel) {
        if (!data.deviceName.isBlank()) {
            if (!lstWifiDetail.contains(data)) {
                lstWifiDetail.add(0, data)
                notifyItemInserted(0)
            }
        }
    }

    class WifiViewHolder(val binding: ItemWifiTerminalDetectionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
        holder.binding.tvWifiName.text = lstWifiDetail[position].deviceName
        holder.binding.tvIpAddress.text =
            context?.resources?.getString(R.string.ipAddress_space) + lstWifiDetail[position].ipAddress
        holder.binding.ivIcon.setImageResource(lstWifiDetail[position].imgDrawable)

    }

    override fun getItemCount() = lstWifiDetail.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
        val binding = ItemWifiTerminalDetectionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WifiViewHolder(binding)
    }

    fun clear() {
        lstWifiDetail.clear()
        notifyDataSetChanged()
    }
}
