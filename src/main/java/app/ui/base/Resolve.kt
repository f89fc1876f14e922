package app.ui.base

import org.koin.java.KoinJavaComponent

/**
 * Gets an instance of the class from the global Koin container, e.g. a presenter for Moxy's
 * @ProvidePresenter. Throws when the class has no definition.
 */
fun <T : Any> resolve(clazz: Class<T>): T = KoinJavaComponent.get(clazz)
