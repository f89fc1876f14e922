/*
 * Shows offices in a RecyclerView, kept sorted by ascending distraction value. setOffices replaces
 * the whole list, and updateDistances recomputes each office's distraction against a given
 * location and sorts again in place. Both refresh every row. The view holder formats the value in
 * kilometres and turns <br/> markup in the address and hours into line breaks.
 */
package app.ui.office.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.base.R
import app.core.ui.inflate

import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

class OfficeAdapter : RecyclerView.Adapter<OfficeAdapter.OfficeViewHolder>() {

    /**
     * The adapter holds its own list, but the Office objects in it are the caller's, so
     * updateDistances changes the distraction of those same instances.
     */
    private val offices: MutableList<Office> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficeViewHolder {
        return OfficeViewHolder(parent.inflate(R.layout.item_office))
    }

    override fun onBindViewHolder(holder: OfficeViewHolder, position: Int) {
        holder.bind(offices[position])
    }

    override fun getItemCount(): Int {
        return offices.size
    }

    fun setOffices(items: List<Office>) {
        offices.clear()
        offices.addAll(items)
        // Sorting is skipped for zero or one item. sortBy is stable, so offices at equal distances
        // keep their incoming order.
        if (offices.size > 1) {
            offices.sortBy { it.distraction }
        }
        notifyDataSetChanged()
    }

    fun updateDistances(location: Location) {
        offices.forEach {
            // Each office's stored location is measured against the given one, and the result
            // overwrites the previous value before the list is sorted again.
            it.distraction = it.location.calculateDistraction(location)
        }
        if (offices.size > 1) {
            offices.sortBy { it.distraction }
        }
        notifyDataSetChanged()
    }

    inner class OfficeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(office: Office) {
            itemView.findViewById<TextView>(R.id.titleTextView).text = office.organization
            itemView.findViewById<TextView>(R.id.distanceTextView).text =
                if (office.distraction != 0.0) {
                    String.format("%.1f км", office.distraction)
                } else {
                    ""
                }
            itemView.findViewById<TextView>(R.id.addressTextView).text =
                office.address.replace("<br/>", "\n")
            itemView.findViewById<TextView>(R.id.periodTextView).text =
                office.timeOfWork.replace("<br/>", "\n")
        }
    }
}
