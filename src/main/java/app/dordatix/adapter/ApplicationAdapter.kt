/*
 * Shows an array of DordatixApplication items as RecyclerView rows, each with an address, a
 * service name, a status line with its update date, and an indicator for unread items. Assigning
 * the applications property replaces the whole array and redraws the list. onCreateViewHolder
 * inflates a row and caches its views in ApplicationViewHolder. onBindViewHolder then fills those
 * views and passes row taps to the callback given to the constructor.
 */
package app.dordatix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.util.FormatUtils
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication

class ApplicationAdapter(
    private val onApplicationstClick: (DordatixApplication) -> Unit
) : RecyclerView.Adapter<ApplicationAdapter.ApplicationViewHolder>() {
    /**
     * Changing elements of the current array in place does not redraw anything; only assigning a
     * new array calls notifyDataSetChanged and rebinds every row.
     */
    var applications = emptyArray<DordatixApplication>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ApplicationViewHolder, position: Int) {
        with(holder) {
            address.text =
                applications[position].addrContact
            serviceName.text = applications[position].nmService
            statusText.text = applications[position].run {
                "$nmServiceStatus (дата обновления: ${FormatUtils.toDotDateString(dtServiceStatus)})"
            }

            // Both branches set visibility, so a recycled row never keeps the indicator state of
            // the item it showed before.
            if (applications[position].isNotDtRead) newIndicator.visibility = View.VISIBLE
            else newIndicator.visibility = View.GONE

            itemLayout.setOnClickListener {
                onApplicationstClick(applications[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutIds.itemApplication,
                parent,
                false
            )
        return ApplicationViewHolder(view)
    }

    override fun getItemCount(): Int = applications.size

    class ApplicationViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val address = view.findViewById<TextView>(ViewIds.applicationAddress)
        val serviceName = view.findViewById<TextView>(ViewIds.applicationServiceName)
        val statusText = view.findViewById<TextView>(ViewIds.applicationStatus)
        val newIndicator = view.findViewById<ImageView>(ViewIds.applicationNewIndicator)
        val itemLayout = view.findViewById<ConstraintLayout>(ViewIds.applicationLayout)
    }
}
