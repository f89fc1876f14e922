/*
 * Route to certificate and document links, passing the SaveLsReportDetails given at construction
 * to SaveLsReportFragment each time the screen is built.
 */
package app.navigation.routes

import app.reports.references.SaveLsReportFragment
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails

/**
 * Справка и документы / ссылки
 */
class ReferenceAndDocumentsLinksScreen(
    val saveLsReportDetails: SaveLsReportDetails
) : ScreenBase() {
    private val screenKey = "ReferenceAndDocumentsLinksFragment"
    override fun getFragment(): SaveLsReportFragment  = SaveLsReportFragment.newInstance(saveLsReportDetails)
}
