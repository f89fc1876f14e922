package app.ui.base

import org.koin.java.KoinJavaComponent

/**
 * Looks instances up in the global Koin container, for code that cannot use Koin's own
 * extensions (Java classes, Moxy @ProvidePresenter methods, plain classes). Throws when the class
 * has no definition; the lazy variants throw on first access instead.
 */
object ServiceLocator {

    /**
     * Gets an instance of the class now.
     */
    @JvmStatic
    fun <T : Any> resolve(clazz: Class<T>): T = KoinJavaComponent.get(clazz)

    /**
     * Same as [resolve], with the class taken from the type argument. Kotlin only.
     */
    @JvmSynthetic
    inline fun <reified T : Any> resolve(): T = resolve(T::class.java)

    /**
     * Gets the instance on the first access to the returned Lazy's value.
     */
    @JvmStatic
    fun <T : Any> resolveLazy(clazz: Class<T>): Lazy<T> = KoinJavaComponent.inject(clazz)
}
