/*
 * Binds one service's charge row: its name, its total and an inner list of detail fields. The list
 * opens and closes through a header click, `toggle` or `select`, and the arrow rotation follows
 * the list's visibility.
 */
package app.account.indications.mes

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.charges.adapter.SelectableHolder
import app.core.util.FormatUtils
import s.b.b.v.h.v0.holder.DefaultViewHolder
import forms.adapter.FieldsAdapter
import java.util.Locale
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItemChild

class TkoChargedViewHolder(itemView: View) :
    DefaultViewHolder<StatsTkoChargedItemChild>(itemView), SelectableHolder {
    private val mHeaderLayout: LinearLayout? by lazy {
        itemView.findViewById(ViewIds.tko_charged_header)
    }

    private val mNameView: TextView? by lazy {
        itemView.findViewById(ViewIds.tko_charged_name)
    }

    private val mSumView: TextView? by lazy {
        itemView.findViewById(ViewIds.tko_charged_sum)
    }

    private val mArrowView: ImageView? by lazy {
        itemView.findViewById(ViewIds.tko_charged_arrow)
    }

    private val mListView: RecyclerView? by lazy {
        itemView.findViewById(ViewIds.tko_charged_list)
    }

    override fun bind(item: StatsTkoChargedItemChild, payloads: List<Any>) {
        if (item.nmService.isNullOrEmpty()) {
            mNameView?.visibility = View.GONE
        } else {
            // Calls the member extension defined below, which takes precedence over the library
            // `capitalize`. For example, "WASTE removal" becomes "Waste removal".
            mNameView?.text = item.nmService!!.capitalize()
            mNameView?.visibility = View.VISIBLE
        }
        if (item.smTotal == null) {
            mSumView?.visibility = View.GONE
        } else {
            mSumView?.text = FormatUtils.formatAmountWithCurrency(item.smTotal.toFloat(), containerView!!.context)
            mSumView?.visibility = View.VISIBLE
        }
        // A new adapter is built on each bind. When `innerFieldsDetail` is null, the list is left
        // empty but is still attached.
        val adapter = FieldsAdapter()
        if (item.innerFieldsDetail != null) {
            adapter.addFields(item.innerFieldsDetail)
        }
        if (mListView != null) {
            // With nested scrolling off, the inner list does not scroll on its own inside an outer
            // scrolling list.
            mListView?.isNestedScrollingEnabled = false
            mListView?.layoutManager = LinearLayoutManager(containerView!!.context)
            mListView?.adapter = adapter
        }
        // The listener is set again on every bind, which replaces the one from the previously
        // bound item.
        mHeaderLayout?.setOnClickListener { v -> onHeaderClick(v) }
    }

    private fun onHeaderClick(view: View) {
        toggleList()
    }

    // Lower-cases the whole string and upper-cases its first character
    fun String.capitalize(): String {
        // Needs a non-empty receiver, because `lower[0]` fails on an empty string. `bind` only
        // calls it after the `isNullOrEmpty` check.
        val lower = this.lowercase(Locale.getDefault())
        val first = lower[0].uppercaseChar()
        val builder = StringBuilder()
        builder.append(lower)
        builder.setCharAt(0, first)
        return builder.toString()
    }

    override fun toggle() {
        toggleList()
    }

    override fun select() {
        // Only ever opens the list and never collapses it.
        if (mListView?.visibility == View.GONE) toggleList()
    }

    /**
     * An INVISIBLE or missing list matches neither branch and is left as it is. A visible list has
     * the arrow at 0 degrees, and a hidden one at 270 degrees.
     */
    private fun toggleList() {
        if (mListView?.visibility == View.GONE) {
            mListView?.visibility = View.VISIBLE
            mArrowView?.rotation = 0f
        } else if (mListView?.visibility == View.VISIBLE) {
            mListView?.visibility = View.GONE
            mArrowView?.rotation = 270f
        }
    }
}
