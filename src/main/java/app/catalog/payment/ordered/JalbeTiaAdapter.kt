/*
 * Shows a list of ordered services, each row with a title, a price, a status, an expandable
 * details section and an optional pay section. setServices or clear replaces the adapter's own
 * list and triggers a full rebind, and onBindViewHolder then hands each OrderedService to its
 * holder's bind. bind fills the header texts and feeds seven label/value pairs to a nested
 * PropertyListAdapter. It also turns the arrow icon as the details section expands or collapses,
 * and passes the service's payment link to actionPayment when the pay section is tapped.
 */
package app.catalog.payment.ordered

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.hide
import app.core.ui.inflate
import app.core.ui.show
import app.catalog.adapter.PropertyListAdapter
import net.cachapa.expandablelayout.ExpandableLayout
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService

/**
 * actionPayment receives the paymentLink of the row whose pay section was tapped.
 */
class JalbeTiaAdapter(
    private val actionPayment: (String) -> (Unit)
) : RecyclerView.Adapter<JalbeTiaAdapter.OrderedServiceViewHolder>() {

    /**
     * Holds its own copy of the element references passed to setServices, so later changes to the
     * caller's list do not reach the adapter until setServices is called again.
     */
    private val jalbeTia = mutableListOf<OrderedService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderedServiceViewHolder(parent.inflate(LayoutIds.itemOrderedService))

    override fun getItemCount() = jalbeTia.size

    override fun onBindViewHolder(holder: OrderedServiceViewHolder, position: Int) {
        holder.bind(jalbeTia[position])
    }

    fun clear() {
        jalbeTia.clear()
        notifyDataSetChanged()
    }

    fun setServices(orderedService: List<OrderedService>) {
        // Clearing first makes the new services replace the old ones instead of being appended
        // after them.
        jalbeTia.clear()
        jalbeTia.addAll(orderedService)
        notifyDataSetChanged()
    }

    inner class OrderedServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val iconView: ImageView = itemView.findViewById(ViewIds.itemOrderedServiceArrow)
        private val titleView: TextView = itemView.findViewById(ViewIds.itemOrderedServiceTitle)
        private val priceView: TextView = itemView.findViewById(ViewIds.itemOrderedServicePrice)
        private val statusView: TextView = itemView.findViewById(ViewIds.itemOrderedServiceStatus)
        private val detailsList: RecyclerView = itemView.findViewById(ViewIds.itemOrderedServiceProperties)
        private val detailsLayout: ExpandableLayout = itemView.findViewById(ViewIds.itemOrderedServiceDetails)
        private val payLayout: ExpandableLayout = itemView.findViewById(ViewIds.itemOrderedServicePay)

        /**
         * There is one animator per holder, reused on every expansion change; with a single target
         * value, each start rotates the icon from its current angle to that value.
         */
        private val arrowAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 270f).apply {
            interpolator = AccelerateInterpolator()
        }

        fun bind(service: OrderedService) {
            titleView.text = service.title
            // Formats with the device's default locale, so a price of 1500.0 shows as "1500.00 ₽"
            // or "1500,00 ₽" depending on that locale's decimal separator.
            priceView.text = String.format("%.2f ₽", service.price)
            statusView.text = service.status

            val properties = listOf(
                "Номер лицевого счета" to "№${service.accountNumber}",
                "Номер заявки" to "№${service.bidNumber}",
                "Номер квитанции" to "№${service.billNumber}",
                "Дата" to service.formattedDate,
                "Заказанная услуга" to service.title,
                "Стоимость" to String.format("%.2f ₽", service.price),
                "Статус" to service.status
            )

            // Each bind gives the nested list a new layout manager and adapter, so a recycled
            // holder shows only the properties of the service it currently holds.
            detailsList.layoutManager = LinearLayoutManager(itemView.context)
            detailsList.adapter = PropertyListAdapter(properties)

            itemView.setOnClickListener {
                detailsLayout.g()
            }

            // state 0 = collapsed, 3 = expanded
            detailsLayout.setOnExpansionUpdateListener { expansionFraction, state ->
                when (state) {
                    0 -> {
                        arrowAnimator.setFloatValues(270f)
                        arrowAnimator.start()
                    }
                    3 -> {
                        arrowAnimator.setFloatValues(360f)
                        arrowAnimator.start()
                    }
                }
            }

            if (service.prPay) {
                payLayout.show()
                // The click listener is replaced on each bind and captures this service, so a
                // recycled row sends the link of the service it currently shows.
                payLayout.setOnClickListener { actionPayment.invoke(service.paymentLink) }
            } else {
                payLayout.hide()
            }
        }
    }
}
