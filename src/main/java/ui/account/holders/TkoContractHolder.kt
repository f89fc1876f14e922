/*
 * Binds one collapsible contract card: title and contact text, a nested list of counters that have
 * both a service and a factory number, and a header that expands or collapses the details. The
 * header listener is set once in init. It toggles the details without reporting to any callback,
 * so the expanded state is kept only in the views of the recycled holder.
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
import app.account.info.adapters.TkoCountersAdapter
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfo

class TkoContractHolder(itemView: View, val context: Context) : DefaultViewHolder<TkoContractsInfo>(itemView) {

    private val detailsGroup: Group = itemView.findViewById(ViewIds.contractDetails)

    private val arrowIcon: ImageView = itemView.findViewById(ViewIds.contractArrow)

    private val nameView: TextView = itemView.findViewById(ViewIds.contractTitle)

    private val contactView: TextView = itemView.findViewById(ViewIds.contractContact)

    private val countersHeader: TextView = itemView.findViewById(ViewIds.countersHeader)

    private val countersList: RecyclerView = itemView.findViewById(ViewIds.countersList)


    init {
        val layout: ConstraintLayout = itemView.findViewById(ViewIds.contractHeader)
        // Registered once per holder. It does not capture an item, so it stays valid across
        // rebinds.
        layout.setOnClickListener {
            toggleDetails()
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindContract(item: TkoContractsInfo) {
        nameView.text = item.nmPu + " - " + item.nmService
        contactView.text = item.nmContact?.trim()

        // A null counterInfo leaves the counter views as the previous bind set them.
        item.counterInfo?.let { counterInfo ->

            context.let {
                if (filterCounters(counterInfo).isNotEmpty()) {
                    countersHeader.visibility = View.VISIBLE

                    // A new adapter and layout manager are attached on each bind. Nested scrolling
                    // is off so the inner list does not scroll separately.
                    val adapter = TkoCountersAdapter().apply {
                        setItems(filterCounters(counterInfo))
                    }
                    countersList.apply {
                        visibility = View.VISIBLE
                        isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(this@TkoContractHolder.context)
                        this.adapter = adapter
                    }
                } else {
                    countersHeader.visibility = View.GONE
                    countersList.visibility = View.GONE
                }
            }
        }
    }

    private fun toggleDetails() {
        // -90 degrees marks collapsed and 0 marks expanded. An INVISIBLE group matches neither
        // branch and is left as it is.
        if (detailsGroup.visibility == View.VISIBLE) {
            detailsGroup.visibility = View.GONE
            arrowIcon.rotation = -90f
        } else if (detailsGroup.visibility == View.GONE) {
            detailsGroup.visibility = View.VISIBLE
            arrowIcon.rotation = 0f
        }
    }

    // Keeps only counters that have both a service and a factory number
    private fun filterCounters(list: List<TkoCountersInfo>): List<TkoCountersInfo> {
        val filteredList = mutableListOf<TkoCountersInfo>()
        list.forEach { item ->
            if (item.nmService != null && item.nmFactory != null) {
                filteredList.add(item)
            }
        }
        return filteredList
    }
}
