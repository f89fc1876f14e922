/*
 * Shows one charged item as a header over a list of field rows. The layout is inflated once, and
 * its header and list are kept in nullable fields. Each bindItem call builds a new adapter from
 * the first child's fields and attaches it. An item with no children, or a first child with no
 * fields, yields an empty list.
 */
package app.charges.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import forms.adapter.FieldsAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem

class ChargedItemView @JvmOverloads constructor(
    context: Context?, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    var headerLayout: LinearLayout? = null
    var childRecycler: RecyclerView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.v_charged_item, this, true)

        headerLayout = findViewById<LinearLayout>(R.id.ChargedItemHeader)
        childRecycler = findViewById<RecyclerView>(R.id.ChargedItemChildRecycler)
    }

    fun bindItem(item: StatsMoeChargedItem) {
        val adapter = FieldsAdapter()
        // Only the fields of the first child are shown
        adapter.addFields(item.child.firstOrNull()?.innerFields.orEmpty())

        // Leaves scrolling to the enclosing container instead of this nested list.
        childRecycler?.setNestedScrollingEnabled(false)
        childRecycler?.layoutManager = LinearLayoutManager(context)
        childRecycler?.adapter = adapter
    }
}
