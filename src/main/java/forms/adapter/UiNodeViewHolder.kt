/*
 * Binds one UiNodeMeta row: UiNodeFormatter turns the node into a title and value pair using the
 * item's context. Both strings are rendered through the fromHtml extension, imported here as
 * toDisplayText.
 */
package forms.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.core.util.UiNodeFormatter
import app.core.ui.fromHtml as toDisplayText
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

class UiNodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(uiNodeNew: UiNodeMeta) {
        // The views are looked up again on every bind instead of being kept in fields.
        val titleTv = itemView.findViewById<TextView>(ViewIds.uiNodeTitle)
        val valueTv = itemView.findViewById<TextView>(ViewIds.uiNodeValue)

        val (title, value) = UiNodeFormatter.formatTitleAndValue(itemView.context, uiNodeNew)
        titleTv.text = title.toDisplayText()
        valueTv.text = value.toDisplayText()
    }
}
