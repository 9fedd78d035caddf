package cellinfo

import android.os.Bundle

/**
 * The "SIM 2" page: SimSignalFragment reading the second active subscription, or showing the
 * no-SIM state when there is none.
 */
class CellInfoFragment : SimSignalFragment() {
    override val subscriptionIndex: Int = 1

    companion object {
        /**
         * Like SimSignalFragment.newInstance, the fragment carries its mode in its arguments.
         */
        fun newInstance(mode: Int): CellInfoFragment {
            SimSignalFragment.setMode(mode)
            return CellInfoFragment().apply { arguments = Bundle().apply { putInt(SimSignalFragment.MODE_ARG, mode) } }
        }
    }
}
