package cellinfo

/**
 * The "SIM 2" page: SimSignalFragment reading the second active subscription, or showing the
 * no-SIM state when there is none.
 */
class CellInfoFragment : SimSignalFragment() {
    override val subscriptionIndex: Int = 1

    companion object {
        /**
         * Like create2, the mode is stored in SimSignalFragment's shared companion.
         */
        fun newInstance(mode: Int): CellInfoFragment {
            SimSignalFragment.setMode(mode)
            return CellInfoFragment()
        }
    }
}
