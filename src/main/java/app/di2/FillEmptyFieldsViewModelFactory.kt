/*
 * Creates a FillEmptyFieldsViewModel for a FillEmptyFieldsMode passed as a Koin parameter, with
 * four further dependencies taken from the scope.
 */
package app.di2

import app.fillempty.form.FillEmptyFieldsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode

object FillEmptyFieldsViewModelFactory :
    Function2<Scope, ParametersHolder, FillEmptyFieldsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FillEmptyFieldsViewModel {
        // The mode is read from parameter index 0, so callers must pass it when requesting this
        // view model or creation fails.
        return FillEmptyFieldsViewModel(
            parameters.elementAt<FillEmptyFieldsMode>(0, FillEmptyFieldsMode::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
