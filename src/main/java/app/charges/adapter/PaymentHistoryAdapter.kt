/*
 * Lists payment history rows of date, status and sum. Assigning items replaces the whole list and
 * redraws it.
 */
package app.charges.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ui.inflate

class PaymentHistoryAdapter : RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHolder>() {

    var items: List<PaymentHistoryItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentHolder(parent.inflate(R.layout.item_payment_history))

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        val item = items[position]
        holder.dateView.text = item.payDate
        holder.statusView.text = item.payStatus
        // A row without a status hides the status view. Because holders are reused, the visibility
        // is set on every bind, not only when hiding. A null date or sum leaves that text empty.
        holder.statusView.visibility = if (item.payStatus.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.sumView.text = item.paySum
    }

    class PaymentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.payment_history_date)
        val statusView: TextView = itemView.findViewById(R.id.payment_history_status)
        val sumView: TextView = itemView.findViewById(R.id.payment_history_sum)
    }
}
