/*
 * An adapter that lists title and details pairs from WifiCurrentDataModel items, one row per item,
 * each row with two text views. The details text is shown with every parenthesis removed.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCurrentWifiDetailBinding
import com.quaroria.signalscanner.datalayers.model.WifiCurrentDataModel

class WifiCurrentAdapter(private val context: Context, lstCurrentWifiDetail: ArrayList<WifiCurrentDataModel>) : RecyclerView.Adapter<WifiCurrentAdapter.WifiCurrentViewHolder>() {
    private var lstCurrentWifiDetail = ArrayList<WifiCurrentDataModel>()

    init {
        this.lstCurrentWifiDetail = lstCurrentWifiDetail
    }

    class WifiCurrentViewHolder(val binding: ItemCurrentWifiDetailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: WifiCurrentViewHolder, position: Int) {
        /**
         * When the list is empty, getItemCount is zero, so this guard only matters if the list is
         * emptied after binding has started.
         */
        if (lstCurrentWifiDetail.isNotEmpty()) {
            holder.binding.title.text = lstCurrentWifiDetail[position]?.title
            // Both replace calls remove every "(" and ")". For example, "(-45 dBm)" becomes "-45
            // dBm". Null details turn into the text "null" before the replacements run.
            holder.binding.details.text = "${lstCurrentWifiDetail[position]?.details}".replace("(", "", true).replace(")", "", true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiCurrentViewHolder {
        return WifiCurrentViewHolder(
            ItemCurrentWifiDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return lstCurrentWifiDetail.size
    }
}
