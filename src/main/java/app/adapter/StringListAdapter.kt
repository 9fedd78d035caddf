/*
 * An adapter that lists plain strings, reusing the wifi ping detail row with its icon and IP
 * address views hidden. addItem appends a string only if it is not already present and notifies
 * just that new row. clear empties the list and redraws everything.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWifiPingDetailsBinding
import com.module.R

class StringListAdapter(private val context: Context, lstWifiDetail: MutableList<String>) : RecyclerView.Adapter<StringListAdapter.StringListHolder>() {
    private var lstWifiDetail = mutableListOf<String>()

    init {
        this.lstWifiDetail = lstWifiDetail
    }

    class StringListHolder(val binding: ItemWifiPingDetailsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: StringListHolder, position: Int) {
        holder.binding.apply {
            tvWifiName.text = lstWifiDetail[position]
            // The same smallPadding dimension is applied to all four sides.
            tvWifiName.setPadding(context.resources.getDimensionPixelSize(R.dimen.smallPadding),context.resources.getDimensionPixelSize(R.dimen.smallPadding),context.resources.getDimensionPixelSize(R.dimen.smallPadding),context.resources.getDimensionPixelSize(R.dimen.smallPadding))
            // These views are hidden on every bind, so a row only ever shows its text.
            ivIcon.visibility = View.GONE
            tvIpAddress.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringListHolder {
        return StringListHolder(
            ItemWifiPingDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return lstWifiDetail.size
    }

    /**
     * The duplicate check uses contains, which compares by equals. Adding "a" twice leaves one
     * row. With 3 items, a new string lands at index 3, and that index is what gets notified.
     */
    fun addItem(string: String) {
        if (!lstWifiDetail.contains(string)) {
            lstWifiDetail.add(string)
            notifyItemInserted(lstWifiDetail.size - 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        lstWifiDetail.clear()
        notifyDataSetChanged()
    }

}
