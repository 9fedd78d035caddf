/*
 * Fills each row of a device list from a caller-owned list of scanned Bluetooth devices, which the
 * adapter reads by position and never changes. onBindViewHolder derives a signal bar and label
 * from the RSSI, picks an icon from the device's major class, and chooses a display name. It
 * checks the connect permission once per bind, so the class and name reads are skipped when that
 * permission is missing. Row clicks hand the row index to DeviceClickListener.
 */
package app.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBluetoothDeviceBinding
import com.quaroria.signalscanner.datalayers.model.ScannedBlueToothDeviceModel
import com.module.R
import listeners.DeviceClickListener
import utils.AppUtils
import kotlin.math.abs

class BluetoothDeviceAdapter(
    private val context: Context,
    private val onClickListener: DeviceClickListener,
    private val lstScanDevice: ArrayList<ScannedBlueToothDeviceModel>
) :
    RecyclerView.Adapter<BluetoothDeviceAdapter.BluetoothViewHolder>() {

    class BluetoothViewHolder(val binding: ItemBluetoothDeviceBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Reading the device name, alias and class needs BLUETOOTH_CONNECT on API 31+, and alias needs
     * API 30. Without them the row shows no icon and the placeholder name.
     */
    @SuppressLint("MissingPermission", "NewApi")
    override fun onBindViewHolder(holder: BluetoothViewHolder, position: Int) {
        val model = lstScanDevice[position]
        /**
         * True below API 31, where no runtime permission guards these reads, or when
         * BLUETOOTH_CONNECT is granted; it gates both the icon lookup and the name choice below.
         */
        val readable = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
            context, Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
        /**
         * Maps RSSI onto the bar: abs(rssi) - 100 is negative for readings between -100 and 0, and
         * its magnitude is then used. So -60 dBm gives 60 - 100 = -40 and a bar value of 40, while
         * -30 gives 70: stronger signals fill more of the bar.
         */
        val progress = abs(lstScanDevice[position].rssiValue) - 100
        holder.binding.progressBar.progress = abs(progress)
        /**
         * SRC_IN keeps the drawable's shape and alpha and replaces its colour with the one
         * AppUtils.getSignalColor returns for the RSSI magnitude; it is set on every bind, so a
         * recycled row's colour is overwritten.
         */
        holder.binding.progressBar.progressDrawable.setColorFilter(
            (AppUtils.getSignalColor(context, abs(model.rssiValue))),
            PorterDuff.Mode.SRC_IN
        )
        /**
         * Builds the label from the raw RSSI and the dbm and space strings, then the same bar
         * value wrapped by the round_left, percentage and round_right strings; for -60 the numbers
         * shown are -60 and 40.
         */
        holder.binding.tvRssi.text =
            model.rssiValue.toString() + context.resources.getString(R.string.dbm) + context.resources.getString(
                R.string.space
            ) + context.resources.getString(R.string.round_left) + abs(progress) + context.resources.getString(
                R.string.percentage
            ) + context.resources.getString(R.string.round_right)
        /**
         * A null device or class, or an unlisted major class, hits the else branch, which clears
         * the icon. The tint is cleared first, since only the uncategorized branch sets it.
         */
        holder.binding.ivIcon.clearColorFilter()
        /**
         * Without permission the subject is forced to null, so the class is never read and the row
         * falls to the else branch.
         */
        when (if (readable) model.bluetoothDevice?.bluetoothClass?.majorDeviceClass else null) {
            BluetoothClass.Device.Major.COMPUTER -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_wifi_vector
                    )
                )
            }

            BluetoothClass.Device.Major.PHONE -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_wifi_mobile_phone
                    )
                )
            }

            BluetoothClass.Device.Major.NETWORKING -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_wifi_router
                    )
                )
            }


            BluetoothClass.Device.Major.AUDIO_VIDEO -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_wifi_headphone
                    )
                )
            }

            BluetoothClass.Device.Major.TOY -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_car
                    )
                )
            }

            BluetoothClass.Device.Major.WEARABLE -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_wifi_watch
                    )
                )
            }

            BluetoothClass.Device.Major.PERIPHERAL -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_printer
                    )
                )
            }

            BluetoothClass.Device.Major.HEALTH -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        com.quaroria.signalscanner.R.drawable.ic_health
                    )
                )
            }

            // Only this branch tints the icon, with theme_font, and takes its drawable from
            // com.module.R; the other branches use com.quaroria.signalscanner drawables untinted.
            BluetoothClass.Device.Major.UNCATEGORIZED -> {
                holder.binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_bluetooth
                    )
                )
                holder.binding.ivIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.theme_font
                    )
                )
            }

            else -> holder.binding.ivIcon.setImageDrawable(null)
        }
        /**
         * The listener gets the index captured at this bind, not the model, so it must look up the
         * device in the same list by that index.
         */
        holder.itemView.setOnClickListener {
            onClickListener.onItemClick(position)
        }
        /**
         * Name precedence: a non-empty alias on API 30+, then a non-empty name, then the
         * null_value string; both device reads also need readable to be true.
         */
        holder.binding.tvName.text =
            if (readable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !model.bluetoothDevice?.alias.isNullOrEmpty()) {
                model.bluetoothDevice?.alias
            } else if (readable && !model.bluetoothDevice?.name.isNullOrEmpty()) {
                model.bluetoothDevice?.name
            } else {
                context.getString(R.string.null_value)
            }
    }

    override fun getItemCount() = lstScanDevice.size

    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothViewHolder {
        val binding =
            ItemBluetoothDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BluetoothViewHolder(binding)
    }
}
