/*
 * Binds one charged-service row. Its header shows the service name and amount, and a nested
 * RecyclerView lists the item's detail fields through a FieldsAdapter. Views are found lazily and
 * may be null. bind attaches the header click to toggleDetails itself, and select and toggle drive
 * that same method, which shows or hides the nested list and rotates the arrow.
 */
package app.account.indications.mes

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import app.charges.adapter.SelectableHolder
import app.core.util.FormatUtils
import forms.adapter.FieldsAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItemChild
import java.util.Locale

class ChargedItemViewHolder(itemView: View) : 
    DefaultViewHolder<StatsMoeChargedItemChild>(itemView), SelectableHolder {
    
    val headerLayout: LinearLayout? by lazy { 
        itemView.findViewById(ViewIds.charged_item_header) 
    }
    
    val nameText: TextView? by lazy { 
        itemView.findViewById(ViewIds.charged_item_name) 
    }
    
    val amountText: TextView? by lazy { 
        itemView.findViewById(ViewIds.charged_item_amount) 
    }
    
    val arrowIcon: ImageView? by lazy { 
        itemView.findViewById(ViewIds.charged_item_arrow) 
    }
    
    val detailsRecycler: RecyclerView? by lazy { 
        itemView.findViewById(ViewIds.charged_item_details) 
    }
    
    override fun bind(item: StatsMoeChargedItemChild, payloads: List<Any>) {
        // A null or empty name hides the view. Otherwise the name is lowercased and its first
        // letter uppercased, so "WATER SUPPLY" shows as "Water supply".
        if (item.nmService != null && item.nmService != "") {
            nameText?.text = item.nmService!!.capitalize()
            nameText?.visibility = View.VISIBLE
        } else {
            nameText?.visibility = View.GONE
        }
        
        if (item.smTotal != null) {
            amountText?.text = FormatUtils.formatAmountWithCurrency(item.smTotal.toFloat(), itemView.context)
            amountText?.visibility = View.VISIBLE
        } else {
            amountText?.visibility = View.GONE
        }
        
        // A fresh adapter is made on each bind. With no innerFieldsDetail it stays empty, so the
        // list never shows the fields of a previously bound item.
        val fieldAdapter = FieldsAdapter()
        if (item.innerFieldsDetail != null) {
            fieldAdapter.addFields(item.innerFieldsDetail)
        }

        if (detailsRecycler != null) {
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer list.
            detailsRecycler?.isNestedScrollingEnabled = false
            detailsRecycler?.layoutManager = LinearLayoutManager(itemView.context)
            detailsRecycler?.adapter = fieldAdapter
        }
        
        // The listener is set again on every bind and always toggles this holder's own list.
        headerLayout?.setOnClickListener { toggleDetails() }
    }

    // Строка в нижнем регистре с заглавной первой буквой
    fun String.capitalize(): String {
        // This member extension is chosen over the standard library's capitalize inside this
        // class. lower[0] needs a non-empty string, and bind ensures one by rejecting "" first.
        val lower = this.lowercase(Locale.getDefault())
        val upperFirst = Character.toUpperCase(lower[0])
        val builder = StringBuilder()
        builder.append(lower)
        builder.setCharAt(0, upperFirst)
        return builder.toString()
    }
    
    override fun select() {
        if (detailsRecycler?.visibility == View.GONE) {
            toggleDetails()
        }
    }
    
    override fun toggle() {
        toggleDetails()
    }
    
    /**
     * GONE expands and sets the arrow to 0 degrees. VISIBLE collapses and sets it to 270. Any
     * other state, or a missing list, is left unchanged.
     */
    fun toggleDetails() {
        if (detailsRecycler?.visibility == View.GONE) {
            detailsRecycler?.visibility = View.VISIBLE
            arrowIcon?.rotation = 0f
        } else if (detailsRecycler?.visibility == View.VISIBLE) {
            detailsRecycler?.visibility = View.GONE
            arrowIcon?.rotation = 270f
        }
    }
}
