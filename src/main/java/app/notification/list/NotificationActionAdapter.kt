/*
 * Shows one button for each Action of a single notification. The owner fills the action list and
 * the notice, price and promo values through the setters. Every row bound afterwards gets those
 * same shared values plus the click callback, so a click reports the pressed action together with
 * its notification's ids.
 */
package app.notification.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.notification.list.holder.ActionViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action

class NotificationActionAdapter(
    private val onActionClick: (Action, Int, String?, String?, Context) -> Unit
) : RecyclerView.Adapter<ActionViewHolder>() {
    /**
     * Owned copy of the caller's list. setActions clears and refills it, so an old list never
     * mixes with a new one.
     */
    private val actions = ArrayList<Action>()
    private var noticeId = 0
    private var priceId: String = ""
    private var promoId: String = ""

    /**
     * Raises no change notification itself. Callers set the data before attaching the adapter, as
     * NotificationViewHolder does.
     */
    fun setActions(actions: List<Action>) {
        this.actions.clear()
        this.actions.addAll(actions)
    }

    fun setNoticeId(id: Int) {
        noticeId = id
    }

    // A null id is stored as the text "null"
    fun setPriceId(id: String?) {
        priceId = id.toString()
    }

    fun setPromoId(id: String?) {
        promoId = id.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemNotificationAction, parent, false)

        return ActionViewHolder(view)
    }



    /**
     * All rows receive the same notice, price and promo values. Only the action differs by
     * position.
     */
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(
            actions[position],
            onActionClick,
            noticeId,
            priceId,
            promoId
        )
    }

    override fun getItemCount(): Int = actions.size
}
