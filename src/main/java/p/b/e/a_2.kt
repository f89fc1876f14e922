/*
 * Resolves Koin dependencies by Java Class from the global Koin context, either at once through a
 * or deferred through c; b supplies the context.
 */
package p.b.e

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

object a_2 {

    @JvmStatic
    fun <T> c(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
        parametrs: (() -> ParametersHolder)? = null
    ): Lazy<T> {
        // The lookup runs on first access to the value, not here, so Koin only needs to be started
        // by then.
        return lazy(mode) { a(clazz, qualifier, parametrs) }
    }

    @JvmStatic
    fun <T> a(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parametrs: (() -> ParametersHolder)? = null
    ): T {
        val kClass = (clazz as Class<*>).kotlin

        val res:T? = b().get(kClass, qualifier, parametrs)
        return res?: b().get(kClass, qualifier, parametrs)
    }

    @JvmStatic
    fun b(): Koin {
        // Koin's global context throws if no Koin application has been started.
        return GlobalContext.get()
    }
}
