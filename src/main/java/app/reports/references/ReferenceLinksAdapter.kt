/*
 * Shows an array of link responses as a RecyclerView list with one text row per entry, and hands
 * taps back to the owner. Each row displays the entry's nmFile, and a tap passes that entry's
 * nmlink to onLinkClick.
 */
package app.reports.references

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.R
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.LinksResponse

class ReferenceLinksAdapter(
    private val onLinkClick: (String) -> Unit
) : RecyclerView.Adapter<ReferenceLinksAdapter.ViewHolder>() {

    /**
     * Assigning a new array is the only way the rows change; notifyDataSetChanged then rebinds
     * every row, with no per-item diffing.
     */
    var links: Array<LinksResponse> = emptyArray()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_link_bank_idea, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = links[position].nmFile
        holder.nameView.setOnClickListener {
            onLinkClick(links[position].nmlink)
        }
    }

    override fun getItemCount(): Int = links.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so rebinding a recycled row only swaps its text and click
         * listener.
         */
        val nameView: TextView = view.findViewById(R.id.tv_link_name)
    }
}
