/*
 * Renders the date header rows of HistoryAdapter's list. It claims any position holding a
 * DateItem, inflates item_date, and writes that item's date, formatted by formatRu, into the date
 * TextView. The cast in onBindViewHolder depends on isForViewType having chosen this delegate for
 * the position.
 */
package app.ask.question.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ui.formatRu
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class DateDelegate : AdapterDelegate<List<ListItem>>() {

    // creates the holder for a date header row
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false))
    }

    // handles the rows that are date headers
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        return items[position] is DateItem
    }

    // binds a date header row
    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as DateViewHolder).bind(items[position] as DateItem)
    }

    inner class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(dateListItem: DateItem) = with(dateListItem) {
            // Only the date is shown, and formatRu alone decides how it reads.
            itemView.findViewById<TextView>(R.id.date).text = this.date.formatRu()
        }
    }
}
