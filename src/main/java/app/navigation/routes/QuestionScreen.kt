/*
 * Route to the question history: the RedirectComposed and the PushRedirectParams are both optional
 * and null by default, and getFragment passes them in that order to
 * QuestionHistoryFragment.newInstance; QuestionScreen() with no arguments, as NavigationGroup uses
 * it, passes two nulls.
 */
package app.navigation.routes

import app.question.redirect.QuestionHistoryFragment
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

/**
 * Перейти на страницу с историей вопросов с указанием редиректа в ответе.
 */
internal class QuestionScreen(
    private val redirect: RedirectComposed? = null,
    private val params: PushRedirectParams? = null
) : ScreenBase() {
    private val screenName: String = "QuestionViewController"
    override fun getFragment(): QuestionHistoryFragment {
        return QuestionHistoryFragment.newInstance(redirect, params)
    }

}
