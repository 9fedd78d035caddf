/*
 * A RecyclerView adapter that shows one card per nearby cell record from the list given to its
 * constructor. Each bind fills the card's header with the record's identifiers and a fixed label.
 * Rows for level, rssnr, tac, asu level and dbm are always filled. The remaining rows are shown or
 * hidden per record, depending on whether their field is null. The list is kept as the same object
 * the caller passed in, and getItemCount reads its current size.
 */
package app.adapter

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNearbyCellDetailsBinding
import com.quaroria.signalscanner.datalayers.model.PhoneCellInfoNearby
import com.module.R

/**
 * The constructor list becomes the adapter's data, so its order is the row order on screen.
 */
class CellInfoAdapter(private val context: Context, lstNearByCellDataModel: ArrayList<PhoneCellInfoNearby>) : RecyclerView.Adapter<CellInfoAdapter.CellInfoHolder>() {
    /**
     * This starts as an empty list, and the init block below replaces it with the constructor
     * argument.
     */
    private var lstNearByCellDataModel = ArrayList<PhoneCellInfoNearby>()

    init {
        // This assigns a reference and makes no copy, so later changes to the caller's list are
        // seen here.
        this.lstNearByCellDataModel = lstNearByCellDataModel
    }

    /**
     * The holder keeps the generated binding, so binding a row reaches its views directly without
     * looking them up again.
     */
    class CellInfoHolder(val binding: ItemNearbyCellDetailsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Sizes, paddings and label texts are set again on every bind along with the data. Each
     * optional row also resets its own visibility, so a holder reused from another record never
     * keeps stale state.
     */
    override fun onBindViewHolder(holder: CellInfoHolder, position: Int) {
        holder.binding.apply {
            // The header joins mcc, mnc, tacORlac and nci with the single_dash string resource
            // between each pair. With mcc 310, mnc 260, tacORlac 1234 and nci 5678, it shows those
            // four values in that order with that separator between them. A null field, or a null
            // record, is written as the text "null" by the string template.
            simNameText.text = "${lstNearByCellDataModel[position]?.mcc}${context.resources.getString(R.string.single_dash)}${lstNearByCellDataModel[position]?.mnc}${context.resources.getString(R.string.single_dash)}${lstNearByCellDataModel[position]?.tacORlac}${context.resources.getString(R.string.single_dash)}${lstNearByCellDataModel[position]?.nci}"
            // getDimension already returns pixels scaled for the screen, so the size is applied as
            // COMPLEX_UNIT_PX. Passing it as sp or dp would scale it a second time.
            simNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.extraMediumSize))
            simNameText.setPadding(0, context.resources.getDimensionPixelSize(R.dimen.mediumPadding), 0, 0)

            // This subtitle is a fixed label, the same on every card. It does not depend on the
            // record.
            simNetworkTypeText.text = context.resources.getString(R.string.mcc_mnc_lac_tac_ci)
            simNetworkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.mediumSize))
            simNetworkTypeText.setTextColor(context.resources.getColor(R.color.theme_font_50_tp))
            simNetworkTypeText.setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.mediumSize))

            titleText1.text = context.resources.getString(R.string.level)
            // The fixed rows have no null check, so a missing value appears as "null" rather than
            // hiding the row.
            detailsText1.text = "${lstNearByCellDataModel[position]?.level}"

            titleText2.text = context.resources.getString(R.string.srssnr)
            detailsText2.text = "${lstNearByCellDataModel[position]?.rssnr}"

            titleText3.text = context.resources.getString(R.string.tac)
            // This row shows the same tacORlac value as the third part of the header.
            detailsText3.text = "${lstNearByCellDataModel[position]?.tacORlac}"

            titleText4.text = context.resources.getString(R.string.asu_level)
            detailsText4.text = "${lstNearByCellDataModel[position]?.asuLevel}"

            // This is the pattern for each optional row. The let yields Unit when the field is
            // set, and null when the field or the item is null. A set field shows the row and its
            // separator again, since a recycled holder may have hidden them. Only a null result
            // reaches the run block, which hides the row and its separator.
            lstNearByCellDataModel[position]?.let {
                if (it.mcc != null) {
                    descLayout5.visibility = View.VISIBLE
                    separator5.visibility = View.VISIBLE
                    titleText5.text = context.resources.getString(R.string.mcc)
                    detailsText5.text = "${lstNearByCellDataModel[position]?.mcc}"
                } else null
            } ?: run {
                descLayout5.visibility = View.GONE
                separator5.visibility = View.GONE
            }

            lstNearByCellDataModel[position]?.let {
                if (it.mnc != null) {
                    descLayout6.visibility = View.VISIBLE
                    separator6.visibility = View.VISIBLE
                    titleText6.text = context.resources.getString(R.string.mnc)
                    detailsText6.text = "${lstNearByCellDataModel[position]?.mnc}"
                } else null
            } ?: run {
                descLayout6.visibility = View.GONE
                separator6.visibility = View.GONE
            }

            lstNearByCellDataModel[position]?.let {
                if (it.pci != null) {
                    descLayout7.visibility = View.VISIBLE
                    separator7.visibility = View.VISIBLE
                    titleText7.text = context.resources.getString(R.string.pci)
                    detailsText7.text = "${lstNearByCellDataModel[position]?.pci}"
                } else null
            } ?: run {
                descLayout7.visibility = View.GONE
                separator7.visibility = View.GONE
            }

            // The dbm row is always visible. No visibility is set for it, unlike the optional rows
            // around it.
            titleText8.text = context.resources.getString(R.string.dbm)
            detailsText8.text = "${lstNearByCellDataModel[position]?.dbm}"

            lstNearByCellDataModel[position]?.let {
                if (it.rsrp != null) {
                    descLayout9.visibility = View.VISIBLE
                    separator9.visibility = View.VISIBLE
                    titleText9.text = context.resources.getString(R.string.ssrsrp)
                    // The rsrp value already carries its dBm unit.
                    detailsText9.text = "${lstNearByCellDataModel[position]?.rsrp}"
                } else null
            } ?: run {
                descLayout9.visibility = View.GONE
                separator9.visibility = View.GONE
            }

            lstNearByCellDataModel[position]?.let {
                if (it.rsrq != null) {
                    descLayout10.visibility = View.VISIBLE
                    separator10.visibility = View.VISIBLE
                    titleText10.text = context.resources.getString(R.string.ssrsrq)
                    detailsText10.text = "${lstNearByCellDataModel[position]?.rsrq}"
                } else null
            } ?: run {
                descLayout10.visibility = View.GONE
                separator10.visibility = View.GONE
            }

            // The bands row adds an SDK check inside the null check. On Android R or later it is
            // shown when bands is set. On older versions it is hidden by the inner else. That
            // branch yields Unit, so the run block is not reached in that case.
            lstNearByCellDataModel[position]?.let {
                if (it.bands != null) {
                    // With bands = [3, 7] on an older SDK, the row and its separator are still
                    // hidden.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        descLayout11.visibility = View.VISIBLE
                        separator11.visibility = View.VISIBLE
                        titleText11.text = context.resources.getString(R.string.bands)
                        detailsText11.text = "${lstNearByCellDataModel[position]?.bands}"
                    } else {
                        descLayout11.visibility = View.GONE
                        separator11.visibility = View.GONE
                    }

                } else null
            } ?: run {
                // This block is reached only when the record is null or bands is null.
                descLayout11.visibility = View.GONE
                separator11.visibility = View.GONE
            }

            lstNearByCellDataModel[position]?.let {
                if (it.earfcn != null) {
                    descLayout12.visibility = View.VISIBLE
                    separator12.visibility = View.VISIBLE
                    titleText12.text = context.resources.getString(R.string.nrarfcn)
                    detailsText12.text = "${lstNearByCellDataModel[position]?.earfcn}"
                } else null
            } ?: run {
                descLayout12.visibility = View.GONE
                separator12.visibility = View.GONE
            }

            lstNearByCellDataModel[position]?.let {
                if (it.cqi != null) {
                    descLayout13.visibility = View.VISIBLE
                    separator13.visibility = View.VISIBLE
                    titleText13.text = context.resources.getString(R.string.csicqi)
                    detailsText13.text = "${lstNearByCellDataModel[position]?.cqi}"
                } else null
            } ?: run {
                descLayout13.visibility = View.GONE
                separator13.visibility = View.GONE
            }

            lstNearByCellDataModel[position]?.let {
                if (it.nci != null) {
                    descLayout14.visibility = View.VISIBLE
                    separator14.visibility = View.VISIBLE
                    titleText14.text = context.resources.getString(R.string.nci)
                    detailsText14.text = "${lstNearByCellDataModel[position]?.nci}"
                } else null
            } ?: run {
                descLayout14.visibility = View.GONE
                separator14.visibility = View.GONE
            }

            // The time-stamp title is set before the null check, so it is written even when the
            // row ends up hidden.
            titleText15.text = context.resources.getString(R.string.time_stamp)
            lstNearByCellDataModel[position]?.let {
                if (it.timeStamp != null) {
                    // This last row toggles only descLayout15. No separator is shown or hidden for
                    // it.
                    descLayout15.visibility = View.VISIBLE
                    detailsText15.text = "${lstNearByCellDataModel[position]?.timeStamp}"
                } else null
            } ?: run {
                descLayout15.visibility = View.GONE
            }
        }
    }

    /**
     * The inflater is given the parent for layout parameters but told not to attach, because
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellInfoHolder {
        return CellInfoHolder(
            ItemNearbyCellDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * An empty list yields zero, so no cards are bound.
     */
    override fun getItemCount(): Int {
        return lstNearByCellDataModel.size
    }

}
