/*
 * Creates an AssessmentViewModel from an AssessmentComposed value supplied by the caller plus one
 * dependency taken from the scope.
 */
package app.di2

import app.question.history.AssessmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

object AssessmentComposedViewModelFactory :
    Function2<Scope, ParametersHolder, AssessmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AssessmentViewModel {
        // The AssessmentComposed must be the first injection parameter; without it Koin throws
        // when building the view model.
        return AssessmentViewModel(
            parameters.elementAt<AssessmentComposed>(0, AssessmentComposed::class),
            scope.get()
        )
    }
}
