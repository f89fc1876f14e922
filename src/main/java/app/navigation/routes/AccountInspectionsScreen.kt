/*
 * Routes to the scheduled-inspections screen, carrying the inspection warnings it must show.
 */
package app.navigation.routes

import inspection.detail.ScheduledInspectionFragment
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning

/**
 * Плановые проверки по лицевому счёту
 */
class AccountInspectionsScreen(val inspections: ArrayList<ScheduledInspectionWarning>): ScreenBase() {

    private val screenKey = "AccountInspectionsFragment"
    /**
     * Each call builds a new fragment and hands it the same inspections list.
     */
    override fun getFragment(): ScheduledInspectionFragment = ScheduledInspectionFragment.newInstance(inspections)
}
