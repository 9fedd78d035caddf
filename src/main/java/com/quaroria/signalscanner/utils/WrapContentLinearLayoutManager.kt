/*
 * Gives a RecyclerView a linear layout that skips a layout pass instead of crashing when the base
 * layout throws IndexOutOfBoundsException.
 */
package com.quaroria.signalscanner.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager(private val context: Context,orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context,orientation,reverseLayout) {

    /**
     * Only that exception is caught, so any other exception still propagates.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Layout is skipped when the adapter data changed mid-layout
        }
    }
}
