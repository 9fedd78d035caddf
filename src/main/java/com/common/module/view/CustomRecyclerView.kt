/*
 * Keeps a RecyclerView and a separate empty-state view in step. An observer on the current adapter
 * calls updateEmptyView on change, insert and remove. updateEmptyView fills in the empty view's
 * text and image, then shows the empty view or the list but not both. setEmptyView, setEmptyData
 * and setAdapter each refresh the views at once.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.module.R

/**
 * A RecyclerView that shows an empty view in its place while its adapter holds no item.
 */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private var emptyView: View? = null
    private var emptyText: String? = null
    private var emptyImage = 0

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter first stops it from toggling this view after it has
        // been replaced.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyView()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        updateEmptyView()
    }

    /**
     * The empty view's message and image; showNow shows it whatever the adapter holds.
     */
    fun setEmptyData(message: String, @DrawableRes image: Int, showNow: Boolean) {
        emptyText = message
        emptyImage = image
        updateEmptyView()
        if (showNow) {
            emptyView?.visibility = View.VISIBLE
            // Lasts only until the next refresh. Any later adapter change, or a call to
            // setAdapter, recomputes visibility from the item count.
            visibility = View.GONE
        }
    }

    private fun updateEmptyView() {
        val view = emptyView ?: return
        view.findViewById<TextView>(R.id.tvEmptyView)?.text = emptyText
        // Zero means no image was given, so the view's current image is left as it is.
        if (emptyImage != 0) view.findViewById<ImageView>(R.id.ivEmptyView)?.setImageResource(emptyImage)
        // A null adapter counts as empty. For example, before setAdapter the empty view shows and
        // the list is gone.
        val empty = (adapter?.itemCount ?: 0) == 0
        view.visibility = if (empty) View.VISIBLE else View.GONE
        visibility = if (empty) View.GONE else View.VISIBLE
    }
}
