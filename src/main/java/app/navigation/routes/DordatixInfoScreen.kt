/*
 * Route to one application's details: getFragment passes the nullable DordatixApplication given at
 * construction to DordatixDetailFragment.newInstance, so a null application goes through
 * unchanged.
 */
package app.navigation.routes

import app.energy.supply.DordatixDetailFragment
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication

/**
 * Перейти на страницу заявки на энергоснабжение.
 */
internal class DordatixInfoScreen(private val application: DordatixApplication?) : ScreenBase() {
    private val screenName = "InformationDordatixRequestFragment"
    override fun getFragment(): DordatixDetailFragment {
        return DordatixDetailFragment.newInstance(application)
    }
}
