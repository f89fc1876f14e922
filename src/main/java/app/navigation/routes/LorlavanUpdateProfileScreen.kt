/*
 * Route to the profile-update screen: getFragment forwards the non-null VlParam list and the
 * subscribed flag, false unless given, in that order to
 * LorlavanCongratulationFragment.newInstance.
 */
package app.navigation.routes

import app.auth.lorlavan.screen.LorlavanCongratulationFragment
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam

/**
 * Возвращает роут на окно обновления профиля Lorlavan из СУДИР параметров
 */
internal class LorlavanUpdateProfileScreen(
    private val vlParams: List<VlParam>,
    private val subscribed: Boolean = false
) : ScreenBase() {
    private val screenName: String = "LorlavanUpdateProfileViewController"

    override fun getFragment(): LorlavanCongratulationFragment {
        return LorlavanCongratulationFragment.newInstance(vlParams, subscribed)
    }
}
