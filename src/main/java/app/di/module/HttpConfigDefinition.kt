package app.di.module

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the Gson instance used as the converter by every Retrofit service in this module.
 */
object HttpConfigDefinition : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Gson {
        return createGson()
    }
}
