/*
 * Singleton route to notifications, built by calling the NotificationFragment constructor
 * directly.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.notification.NotificationFragment

object NotificationsScreen : ScreenBase() {

    private val screenKey = "NotificationsViewController"
    override fun getFragment(): NotificationFragment = NotificationFragment()
}
