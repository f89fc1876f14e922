/*
 * Shows a fixed list of PaymentType2 choices and reports the tapped one to onItemClick. The list
 * is supplied at construction and never changes, so getItemCount and onBindViewHolder read it
 * directly. Each bind looks up the title and icon views, fills them from the enum's resources and
 * replaces the row's click listener.
 */
package app.catalog.payment.ordered

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.getDrawableCompat
import app.core.ui.getStringCompat
import app.core.ui.inflate

class PaymentTypeAdapter(
    private val paymentTypes: List<PaymentType2>,
    private val onItemClick: (PaymentType2) -> Unit
) : RecyclerView.Adapter<PaymentTypeAdapter.PaymentTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTypeViewHolder {
        val view = parent.inflate(LayoutIds.itemPaymentType)
        return PaymentTypeViewHolder(view)
    }

    override fun getItemCount() = paymentTypes.size

    override fun onBindViewHolder(holder: PaymentTypeViewHolder, position: Int) {
        holder.bind(paymentTypes[position], onItemClick)
    }

    inner class PaymentTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(paymentType: PaymentType2, onItemClick: (PaymentType2) -> Unit) {
            itemView.findViewById<TextView>(ViewIds.itemPaymentTypeTitle).text = itemView.context.getStringCompat(paymentType.titleRes)
            // The drawable is set as the view's background, not as its image content.
            itemView.findViewById<ImageView>(ViewIds.itemPaymentTypeIcon).background = itemView.context.getDrawableCompat(paymentType.iconRes)
            // The listener captures this bind's paymentType, so a recycled row reports the entry
            // it currently shows.
            itemView.setOnClickListener { onItemClick.invoke(paymentType) }
        }
    }
}
