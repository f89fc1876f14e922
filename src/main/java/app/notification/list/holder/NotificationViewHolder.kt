/*
 * Renders one notification row. It shows the header, date, formatted body, a nested list of action
 * buttons, an optional attachment button, a priority and read icon, and a collapsible details
 * section. bind fills the views and wires the callbacks, reports unread items, then opens the
 * details without animation. Tapping the header calls toggleDetails, which flips the details
 * through setDetailsVisible and rotates the arrow.
 */
package app.notification.list.holder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.DrawableRes
import app.base.ViewIds
import app.core.ui.ViewUtils
import s.b.b.v.h.v0.holder.DefaultViewHolder
import app.core.util.FormatUtils
import app.notification.list.NotificationActionAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

class NotificationViewHolder(itemView: View, val context: Context) :
    DefaultViewHolder<Notification>(itemView) {

    init {
        // The holder never enters the shared pool. So one-way changes made in bind stay with this
        // row and are not carried into another notification: the bold title, the shown attachment
        // button and the nested adapter.
        setIsRecyclable(false)
    }

    val titleText: TextView = itemView.findViewById(ViewIds.itemNotificationTitle)
    private val dateText: TextView = itemView.findViewById(ViewIds.itemNotificationDate)
    val container: ConstraintLayout = itemView.findViewById(ViewIds.itemNotificationHeader)
    private val itemNotificationBodyText: TextView = itemView.findViewById(ViewIds.itemNotificationBodyText)
    private val actionsList: RecyclerView = itemView.findViewById(ViewIds.itemNotificationActions)
    val nmAttachmentBtn: Button = itemView.findViewById(ViewIds.nmAttachmentBtn)
    private val detailsLayout: LinearLayout = itemView.findViewById(ViewIds.itemNotificationDetails)
    private val arrowIcon: AppCompatImageView = itemView.findViewById(ViewIds.itemNotificationArrow)
    private val priorityIcon: AppCompatImageView = itemView.findViewById(ViewIds.itemNotificationPriority)

    /**
     * Priority 1 picks the important icon; any other value gets the normal one.
     */
    private fun bindReadIcon(n: Notification) {
        if (n.nnPriority == 1) priorityIcon.setImageResource(DrawableRes.icNotificationImportantRead)
        else priorityIcon.setImageResource(DrawableRes.icNotificationRead)
    }

    private fun bindUnreadIcon(n: Notification) {
        // Keeps the current font family and only adds bold. Nothing here sets the title back to
        // normal weight.
        titleText.setTypeface(titleText.typeface, Typeface.BOLD)
        if (n.nnPriority == 1) priorityIcon.setImageResource(DrawableRes.icNotificationImportantUnread)
        else priorityIcon.setImageResource(DrawableRes.icNotificationUnread)
    }

    fun bind(
        notification: Notification,
        onNotificationRead: (n: Notification) -> Unit,
        onActionClick: (action: Action, noticeId: Int, priceId: String?, promoId: String?, context: Context) -> Unit,
        onNmAttachClick: (link: String) -> Unit,
        offset: Int,
    ) {
        // When the header or date is null, the view keeps whatever text it already holds.
        notification.nmHeader?.let { titleText.text = notification.nmHeader }
        notification.dtCreate?.let {
            dateText.text = FormatUtils.formatDotDate(it)
        }

        container.setOnClickListener {
            toggleDetails()
        }

        if (notification.nmText != null) {
            itemNotificationBodyText.visibility = View.VISIBLE
            ViewUtils.setFormattedText(itemNotificationBodyText, notification.nmText)
        } else itemNotificationBodyText.visibility = View.GONE

        // A new nested adapter is built on every bind. All setters run before it is attached so
        // the first layout already has the data. Nested scrolling is off, so the buttons move with
        // the outer list. A null addParam passes null to both id setters.
        if (notification.actions != null) {
            val adapter = NotificationActionAdapter(onActionClick)
            adapter.setActions(notification.actions!!)
            adapter.setNoticeId(notification.idNotice)
            adapter.setPriceId(notification.addParam?.priceId)
            adapter.setPromoId(notification.addParam?.promoId)
            actionsList.layoutManager = LinearLayoutManager(context)
            actionsList.isNestedScrollingEnabled = false
            actionsList.visibility = View.VISIBLE
            actionsList.adapter = adapter
        } else actionsList.visibility = View.GONE

        // The button is shown only for a non-empty link. An empty link still gets a listener, but
        // the button keeps its layout visibility.
        notification.nmAttachLink?.let { link ->
            if (!notification.nmAttachLink.isNullOrEmpty()) ViewUtils.show(nmAttachmentBtn)
            nmAttachmentBtn.setOnClickListener {
                onNmAttachClick(
                    link
                )
            }
        }

        // The callback runs before the icon is drawn and gets the same object. The icon reflects
        // prReaded as it is after the callback returns. Example: prReaded false with nnPriority 1
        // calls the callback, then shows a bold title and the important-unread icon, unless the
        // callback has already set prReaded.
        if (!notification.prReaded) onNotificationRead.invoke(notification)
        bindReadState(notification)
        // Every bind leaves the details open with the arrow at 180 degrees, set directly with no
        // animation.
        setDetailsVisible(visible = true, animate = false)
    }

    private fun bindReadState(n: Notification) {
        if (n.prReaded) bindReadIcon(n)
        else bindUnreadIcon(n)
    }

    /**
     * Only VISIBLE and GONE are handled. An INVISIBLE details layout is left unchanged.
     */
    fun toggleDetails() {
        if (detailsLayout.visibility == View.VISIBLE) {
            setDetailsVisible(false, animate = true)
        } else if (detailsLayout.visibility == View.GONE) {
            setDetailsVisible(true, animate = true)
        }
    }

    /**
     * Open means the arrow is at 180 degrees and closed means 360. Example: closing animates 180
     * to 360, a forward half turn. Reopening animates 360 back to 180.
     */
    private fun setDetailsVisible(visible: Boolean, animate: Boolean) {
        if (visible) {
            detailsLayout.visibility = View.VISIBLE
            if (animate) {
                arrowIcon.animate().rotation(180f).start()
            } else {
                arrowIcon.rotation = 180f
            }
        } else {
            detailsLayout.visibility = View.GONE
            if (animate) {
                arrowIcon.animate().rotation(360f).start()
            } else {
                arrowIcon.rotation = 360f
            }
        }
    }

    companion object {
    }
}
