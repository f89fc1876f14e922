/*
 * Route to the notification history for one kind of account item, given as a
 * NotificationsFragment.Factory.AccountItemType.
 */
package app.navigation.routes

import app.account.notifications.NotificationsFragment

class NotificationHistoryScreen(
    val accountItemType: NotificationsFragment.Factory.AccountItemType
) : ScreenBase() {

    private val screenKey = "NotificationHistoryViewController"
    override fun getFragment(): NotificationsFragment = NotificationsFragment.newInstance(accountItemType)
}
