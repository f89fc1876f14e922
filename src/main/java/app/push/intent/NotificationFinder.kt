/*
 * Picks the first notification whose idNotice equals id, or null when none match.
 */
package app.push.intent

import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

class NotificationFinder {
    fun find(id: Int, notifications: List<Notification>): Notification? =
        notifications.firstOrNull { it.idNotice == id }
}
