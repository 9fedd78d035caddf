/*
 * Shows traceroute hops, one row per Trace, from a caller-supplied list that addTrace appends to
 * and clear empties, with each change reported to RecyclerView.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTracerouteDetailBinding
import com.quaroria.signalscanner.datalayers.model.Trace
import com.module.R

class TraceAdapter(
    private var context: Context,
    private var lstTrace: ArrayList<Trace>
) :
    RecyclerView.Adapter<TraceAdapter.TraceViewHolder>() {

    /**
     * Ignores entries with a null or blank ip and any entry equal to one already listed, so a
     * repeated hop adds no row; new hops go at the end and only that index is notified.
     */
    fun addTrace(data: Trace) {
        if (!data.ip.isNullOrBlank()) {
            if (!lstTrace.contains(data)) {
                lstTrace.add(data)
                notifyItemInserted(lstTrace.size - 1)
            }
        }
    }


    class TraceViewHolder(val binding: ItemTracerouteDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: TraceViewHolder, position: Int) {
        holder.binding.tvHostCount.text = lstTrace[position].step.toString()
        holder.binding.tvIPAddress.text = lstTrace[position].ip
        /**
         * timeHost is passed as a Float to the _2f format string and followed by the ms string.
         */
        holder.binding.tvTime.text =
            String.format(context.getString(R.string._2f), lstTrace[position].timeHost?.toFloat()) + context.resources.getString(
                R.string.ms
            )
    }

    override fun getItemCount() = lstTrace.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraceViewHolder {
        val binding =
            ItemTracerouteDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TraceViewHolder(binding)
    }

    fun clear() {
        lstTrace.clear()
        notifyDataSetChanged()
    }
}
