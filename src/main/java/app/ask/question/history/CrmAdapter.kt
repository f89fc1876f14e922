/*
 * Shows a fixed list of CrmLS entries as clickable rows. Each row inflates item_crm_ls, shows a
 * localized prefix followed by the entry's number, and passes the bound entry to the onClick
 * lambda given at construction. Nothing here can change the list after construction.
 */
package app.ask.question.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

class CrmAdapter(private val crmList: List<CrmLS>,
                 private val onClick: (crmLS: CrmLS) -> Unit) : RecyclerView.Adapter<CrmAdapter.CrmViewHolder>() {

    override fun onBindViewHolder(holder: CrmViewHolder, position: Int) {
        holder.bind(crmList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrmViewHolder {
        return CrmViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_crm_ls, parent, false))
    }

    override fun getItemCount() = crmList.size

    inner class CrmViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            crmLs: CrmLS
        ) = with(crmLs) {
            // The listener is set again on every bind, so a recycled row reports the entry it
            // shows now.
            view.setOnClickListener { onClick(crmLs) }
            view.findViewById<TextView>(R.id.idCrmLS).text = view.context.getString(R.string.number_crm_ls) + crmLs.number
        }
    }
}
