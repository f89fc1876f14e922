/*
 * Binds one counter row and looks up its views on each call. It shows the factory number with a
 * leading numero sign and the service name, and a null value in either field leads to a view being
 * set to GONE.
 */
package ui.account.holders

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

class MoeCounterHolder(itemView: View) : DefaultViewHolder<MoeCountersInfo>(itemView) {

    @SuppressLint("SetTextI18n")
    fun bindCounter(countersInfo: MoeCountersInfo) {

        if (countersInfo.nmFactory != null) {
            // The numero sign U+2116 is put in front, so factory number 123 shows as "№123".
            itemView.findViewById<TextView>(ViewIds.counterFactory).text = "\u2116${countersInfo.nmFactory!!}"
        } else itemView.findViewById<TextView>(ViewIds.counterFactory).visibility = View.GONE

        if (countersInfo.nmService != null) {
            itemView.findViewById<TextView>(ViewIds.counterService).text = countersInfo.nmService
        } else itemView.findViewById<TextView>(ViewIds.counterFactory).visibility = View.GONE


    }
}
