/*
 * Route to changing a subscription: on every getFragment call, the nullable ProfileSubscribeMes
 * and the required subscribed flag are passed in that order to SubscribeEmailFragment.create.
 */
package app.navigation.routes

import profile.subscribe.screen.SubscribeEmailFragment
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes

/**
 * Возвращает роут для открытия экрана изменения подписки
 */
class SubscriptionChangeScreen(
    private val profile: ProfileSubscribeMes?,
    private val subscribed: Boolean
) : ScreenBase() {
    private val screenName: String = "SubsrcChangeSubscriptionFragment"

    override fun getFragment(): SubscribeEmailFragment {
        return SubscribeEmailFragment.create(profile, subscribed)
    }
}
