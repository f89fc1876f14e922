/*
 * Binds one collapsible contract card: a title and contact line, a nested list of counters, and a
 * header that expands or collapses the details group. Counters are filtered to those with both a
 * service and a factory number, and a new MoeCountersAdapter is attached on each bind. Each header
 * tap first reports the item through onDropDown, then flips the details visibility and the arrow
 * rotation.
 */
package ui.account.holders

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.info.adapters.MoeCountersAdapter
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeContractHolder(
    itemView: View,
    val context: Context,
    val onDropDown: (MoeContractsInfo) -> Unit
) : DefaultViewHolder<MoeContractsInfo>(itemView) {

    private val titleView: TextView = itemView.findViewById(ViewIds.contractTitle)

    private val contactView: TextView = itemView.findViewById(ViewIds.contractContact)

    private val countersHeader: TextView = itemView.findViewById(ViewIds.countersHeader)

    private val countersList: RecyclerView = itemView.findViewById(ViewIds.countersList)

    private val headerLayout: ConstraintLayout = itemView.findViewById(ViewIds.contractHeader)

    private val detailsGroup: Group = itemView.findViewById(ViewIds.contractDetails)

    private val arrowIcon: ImageView = itemView.findViewById(ViewIds.contractArrow)


    @SuppressLint("SetTextI18n")
    fun bindContract(item: MoeContractsInfo) {
        titleView.text = "${item.nmPu} - ${item.nmService}"
        // trim removes surrounding whitespace. A null contact sets the text to null.
        contactView.text = item.nmContact?.trim()

        // When counterInfo is null, the counter header and list keep whatever visibility the
        // previous bind of this recycled holder left.
        item.counterInfo?.let { countersInfo ->

            if (filterCounters(countersInfo).isNotEmpty()) {
                countersHeader.visibility = View.VISIBLE
                val adapter = MoeCountersAdapter().apply {
                    setItems(filterCounters(countersInfo))
                }
                countersList.apply {
                    visibility = View.VISIBLE
                    // Nested scrolling is turned off so the inner list does not scroll on its own
                    // inside the outer list.
                    isNestedScrollingEnabled = false
                    // Each bind creates a new layout manager and a new adapter for the inner list.
                    layoutManager = LinearLayoutManager(this@MoeContractHolder.context)
                    this.adapter = adapter
                }
            } else {
                countersHeader.visibility = View.GONE
                countersList.visibility = View.GONE
            }
        }

        // Set on each bind, replacing the previous listener, so a tap always refers to the item
        // bound last.
        headerLayout.setOnClickListener {
            toggleDetails(item)
        }

    }

    private fun toggleDetails(item: MoeContractsInfo) {

        // The callback runs before the details visibility changes.
        onDropDown(item)

        // A collapsed card shows the arrow at -90 degrees and an expanded one at 0. If the group
        // is INVISIBLE, neither branch runs and nothing changes.
        if (detailsGroup.visibility == View.VISIBLE) {
            detailsGroup.visibility = View.GONE
            arrowIcon.rotation = -90f
        } else if (detailsGroup.visibility == View.GONE) {
            detailsGroup.visibility = View.VISIBLE
            arrowIcon.rotation = 0f
        }
    }

    // Keeps only counters that have both a service and a factory number
    private fun filterCounters(list: List<MoeCountersInfo>): List<MoeCountersInfo> {
        val filteredList = mutableListOf<MoeCountersInfo>()
        list.forEach { item ->
            if (item.nmService != null && item.nmFactory != null) {
                filteredList.add(item)
            }
        }
        return filteredList
    }
}
