/*
 * Route to a support question's details, handing the CrmLS record and the archived flag to
 * QuestionHistoryDetailsFragment when the screen is built.
 */
package app.navigation.routes

import app.ask.question.main.QuestionHistoryDetailsFragment
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

/**
 * Служба поддержки вопрос
 */
class QuestionHistoryDetailsScreen(
    val crmLs: CrmLS,
    val archived: Boolean
) : ScreenBase() {

    private val screenKey = "QuestionHistoryDetailsViewController"
    override fun getFragment(): QuestionHistoryDetailsFragment = QuestionHistoryDetailsFragment.newInstance(
        crmLs, archived
    )
}
