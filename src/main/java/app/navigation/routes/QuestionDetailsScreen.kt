/*
 * Route to the question history of one service, given as ServiceComposed; getFragment exposes only
 * the general Fragment type.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment
import app.question.history.ui.QuestionHistoryFragment
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed

/**
 * Вопросы
 */
class QuestionDetailsScreen(
    val serviceComposed: ServiceComposed
) : ScreenBase() {

    private val screenKey = "QuestionDetailsViewController"
    override fun getFragment(): Fragment = QuestionHistoryFragment.newInstance(serviceComposed)
}
