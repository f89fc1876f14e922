/*
 * Route to rating the answer to a question, carrying one AssessmentComposed value that
 * AssessmentDetailsFragment receives when it is built.
 */
package app.navigation.routes

import app.ask.question.main.AssessmentDetailsFragment
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

/**
 * Оценка ответа на вопрос
 */
class QuestionAssessmentScreen(
    val assessmentComposed: AssessmentComposed
) : ScreenBase() {

    private val screenKey = "QuestionAssessmentViewController"
    override fun getFragment(): AssessmentDetailsFragment = AssessmentDetailsFragment.newInstance(
        assessmentComposed
    )
}
