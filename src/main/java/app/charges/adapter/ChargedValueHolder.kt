/*
 * Holds the title and value views of item_charged_value and provides the base adapter. That
 * adapter inflates the row for each item in rows and hands the pair to the subclass's bind.
 * Subclasses own updates: they assign rows and decide when to notify.
 */
package app.charges.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ui.inflate

class ChargedValueHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.chargedValueTitle)
    val valueView: TextView = view.findViewById(R.id.chargedValueText)
}

/**
 * A list of title/value rows; subclasses fill a row from their item.
 */
abstract class ChargedValueAdapter<T> : RecyclerView.Adapter<ChargedValueHolder>() {

    protected var rows: List<T> = emptyList()

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChargedValueHolder(parent.inflate(R.layout.item_charged_value))

    override fun onBindViewHolder(holder: ChargedValueHolder, position: Int) = bind(holder, rows[position])

    protected abstract fun bind(holder: ChargedValueHolder, item: T)
}
