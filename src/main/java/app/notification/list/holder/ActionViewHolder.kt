/*
 * Binds one action button. The label comes from the action's nmTitle, and a click hands the
 * callback the action, the notice id, the price and promo strings and the row's context, read at
 * click time. The listener is replaced on every bind, so a reused holder reports only its current
 * action.
 */
package app.notification.list.holder

import android.content.Context
import android.view.View
import android.widget.Button
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action

class ActionViewHolder(itemView: View) : DefaultViewHolder<Action>(itemView) {

    fun bind(
        action: Action,
        onActionClick: (action: Action, noticeId: Int, priceId: String?, promoId: String?, context: Context) -> Unit,
        noticeId: Int,
        notificationAddParamPriceId: String,
        notificationAddParamPromoId: String
    ) {
        // The same button is looked up twice, once for the label and once for the listener.
        itemView.findViewById<Button>(ViewIds.itemNotificationActionButton).text =
            action.nmTitle

        itemView.findViewById<Button>(ViewIds.itemNotificationActionButton).setOnClickListener {
            onActionClick.invoke(
                action,
                noticeId,
                notificationAddParamPriceId,
                notificationAddParamPromoId,
                itemView.context
            )
        }
    }
}
