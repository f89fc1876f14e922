/*
 * Binds one counter row using views found once, at construction. It shows the factory number with
 * a leading numero sign and the service name, and a null value leads to a view being set to GONE.
 */
package ui.account.holders

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfo

class TkoCounterHolder(itemView: View) : DefaultViewHolder<TkoCountersInfo>(itemView) {

    private val factoryView: TextView = itemView.findViewById(ViewIds.counterFactory)
    private val serviceView: TextView = itemView.findViewById(ViewIds.counterService)

    @SuppressLint("SetTextI18n")
    fun bindCounter(countersInfo: TkoCountersInfo) {

        if (countersInfo.nmFactory != null) {
            // The !! only re-reads the property checked just above. For example, "A17" shows as
            // "№A17".
            val number = countersInfo.nmFactory!!
            factoryView.text = "\u2116$number"
        } else
            factoryView.visibility = View.GONE

        if (countersInfo.nmService != null) {
            serviceView.text = countersInfo.nmService
        } else factoryView.visibility = View.GONE
    }
}
