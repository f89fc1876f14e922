/*
 * Binds one section row: two left and two right values from the first two elements of each side's
 * field list, plus a bottom list of fields shown through a FieldsAdapter. bindItem clears all four
 * text views before filling them, so a recycled holder never keeps a previous item's values.
 */
package app.account.indications.mes

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import forms.adapter.FieldsAdapter
import app.core.ui.ContextUtils
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem

class SectionHolder(
    val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    private val leftValue1View by lazy { itemView.findViewById<TextView>(R.id.leftValue1) }
    private val leftValue2View by lazy { itemView.findViewById<TextView>(R.id.leftValue2) }

    private val rightValue1View by lazy { itemView.findViewById<TextView>(R.id.rightValue1) }
    private val rightValue2View by lazy { itemView.findViewById<TextView>(R.id.rightValue2) }

    private val bottomList by lazy { itemView.findViewById<RecyclerView>(R.id.bottomList) }

    fun bindItem(item: MoeIndicationsItem) {
        val left = item.leftFields
        val right = item.rightFields
        val bottom = item.bottomFields

        // This writes into the item's own first bottom field, so the title change stays in the
        // model and is applied again on every bind.
        if (!bottom.isNullOrEmpty()) {
            bottom.first().title =
                    ContextUtils.getString(rootView.context, R.string.bottomFieldTitle)
        }

        leftValue1View?.text = null
        leftValue2View?.text = null
        rightValue1View?.text = null
        rightValue2View?.text = null

        if (left != null) {
            if (left.isNotEmpty()) {
                // Only the first two elements of each side are shown; views without an element
                // stay cleared.
                leftValue1View?.text = left.first().value
                if (left.size > 1) {
                    leftValue2View?.text = left[1].value
                }
            }
        }

        if (right != null) {
            if (right.isNotEmpty()) {
                rightValue1View?.text = right.first().value
                if (right.size > 1) {
                    rightValue2View?.text = right[1].value
                }
            }
        }

        // If the bottom list view is missing, no adapter is built; otherwise a new adapter
        // replaces the old one on each bind, and the list may be null.
        bottomList?.let { list ->
            val adapter = FieldsAdapter()
            adapter.addFields(bottom)
            with(list) {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(itemView.context)
                setAdapter(adapter)
            }
        }


    }

}
