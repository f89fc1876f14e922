/*
 * Supplies the notification list. The list is fixed at construction and getItemCount follows its
 * size. Each position is handed to NotificationViewHolder.bind along with the read, action and
 * attachment callbacks and the offset. That holder renders the row and may call onNotificationRead
 * while binding.
 */
package app.notification.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.notification.list.holder.NotificationViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

class NotificationsAdapter(
    private val onNotificationRead: (Notification) -> Unit,
    private val onActionClick: (action: Action, noticeId: Int, priceId: String?, promoId: String?, context: Context) -> Unit,
    private val notifications: List<Notification>,
    private val onNmAttachLinkClick: (link: String) -> Unit,
    private var offset: Int = 0,
) : RecyclerView.Adapter<NotificationViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemNotification, parent, false)

        // The parent's context goes to the holder, which uses it to build the layout manager of
        // each nested actions list.
        return NotificationViewHolder(v, parent.context)
    }

    /**
     * For an unread notification, bind calls onNotificationRead at once. Binding the same item
     * again reports it again while its prReaded flag is still false.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(
            notifications[position],
            onNotificationRead,
            onActionClick,
            onNmAttachLinkClick,
            offset
        )
    }

    override fun getItemCount(): Int = notifications.size
}
