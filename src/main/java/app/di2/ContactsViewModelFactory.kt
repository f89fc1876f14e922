/*
 * Builds a BillsRepository for Koin, resolving all three constructor arguments from the scope by
 * inferred type; definition parameters are ignored.
 */
package app.di2

import app.question.form.BillsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactsViewModelFactory : Function2<Scope, ParametersHolder, BillsRepository> {
    override fun invoke(scope: Scope, p2: ParametersHolder): BillsRepository =
        BillsRepository(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
