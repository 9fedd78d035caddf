package listeners

/**
 * Row click of the device and access-point lists.
 */
interface DeviceClickListener {
    fun onItemClick(position: Int)
}
