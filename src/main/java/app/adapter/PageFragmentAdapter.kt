/*
 * Supplies a ViewPager2 with its pages: the page count and a type value are fixed at construction
 * and copied into fields by init.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cellinfo.CellInfoFragment
import cellinfo.SimSignalFragment

class PageFragmentAdapter(
    fragmentActivity: FragmentActivity,
    itemCount: Int,
    type: Int
) :
    FragmentStateAdapter(fragmentActivity) {

    private var itemCount: Int = 0
    private var type: Int = 0

    init {
        this.itemCount = itemCount
        this.type = type
    }

    /**
     * Position 0 builds a SimSignalFragment and every other position a CellInfoFragment, both
     * given the same type.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> SimSignalFragment.newInstance(type)
            else -> CellInfoFragment.newInstance(type)
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
