/*
 * RecyclerView adapter that shows a list of Attribute items, each rendered by one of five
 * delegates chosen by the item's type. A TextAttribute is split further by its isMultiple flag.
 * The five callbacks passed in go straight to the matching delegates, which report user edits back
 * by attribute title. updateItems swaps both the attributes and the default values, fills empty
 * attributes from those defaults and then redraws the whole list.
 */
package app.question.state.adapter

import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DateAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute

class AttributesAdapter(
    onTextChanges: (title: String, value: String) -> Unit,
    onDictChanges: (Pair<String, List<DictValue>>) -> Unit,
    onCheckedChange: (title: String, value: Boolean) -> Unit,
    onMultivalsChange: (title: String, index: Int, value: String) -> Unit,
    onDateChanges: (title: String, value: EditText) -> Unit,
) : ListDelegationAdapter<List<Attribute>>() {
    private val defaultValues = mutableListOf<CrmDefaultValues>()

    init {
        // Starts as a mutable list because updateItems casts items to MutableList and edits it in
        // place.
        items = mutableListOf()

        // Each delegate gets its view type from the order it is added: text 0, dict 1, checkbox 2,
        // multivals 3, date 4. The companion constants returned by getItemViewType must keep this
        // same order.
        delegatesManager.addDelegate(TextAttributeAdapter(onTextChanges))
        delegatesManager.addDelegate(DictAttributeDelegate(onDictChanges))
        delegatesManager.addDelegate(CheckboxDelegate(onCheckedChange))
        delegatesManager.addDelegate(MultiValsAttributeDelegate(onMultivalsChange))
        delegatesManager.addDelegate(DateDelegate(onDateChanges))
    }

    fun updateItems(newItems: List<Attribute>, newDefaultValues: List<CrmDefaultValues>) {
        (items as MutableList<Attribute>).clear()
        (items as MutableList<Attribute>).addAll(newItems)
        defaultValues.clear()
        defaultValues.addAll(newDefaultValues)
        // Defaults are filled in before the redraw, so rows bind with the filled values.
        applyDefaultValues()
        notifyDataSetChanged()
    }

    fun getDefaultValues() = defaultValues

    // Fills empty attributes with the first matching default value.
    fun applyDefaultValues() {
        // Defaults are scanned in list order. The first default whose nmCrmAttr equals the
        // attribute's columnName ends the scan when the value is empty, even if vlAttribute is
        // null. So with defaults ("addr", null) then ("addr", "X"), an empty "addr" stays empty. A
        // value that is already set is never replaced.
        items!!.forEach { attribute ->
            for (crmDefaultValue in getDefaultValues()) {
                if (attribute.columnName == crmDefaultValue.nmCrmAttr) {
                    if (attribute.value.isNullOrEmpty()) {
                        (crmDefaultValue.vlAttribute)?.let { vl -> attribute.value = vl }
                        break
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        return when (items!![position]) {
            is TextAttribute -> {
                // A multi-valued text attribute gets its own row type and its own delegate.
                if (items!![position].isMultiple) ITEM_MULTIVALS else ITEM_TEXT
            }
            is DictAttribute -> {
                ITEM_DICT
            }
            is BooleanAttribute -> {
                ITEM_CHECKBOX
            }
            is DateAttribute -> {
                ITEM_DATE
            }
            else -> throw IllegalArgumentException("Unknown attribute type: ${items!![position]}")
        }
    }

    companion object {
        private const val ITEM_TEXT = 0
        private const val ITEM_DICT = 1
        private const val ITEM_CHECKBOX = 2
        private const val ITEM_MULTIVALS = 3
        private const val ITEM_DATE = 4
    }
}
