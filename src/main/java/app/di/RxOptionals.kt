/*
 * Wraps a Single's value in Optional; with ignoreErrors, failures are logged and become an
 * error-carrying Optional rather than an onError signal.
 */
package app.di

import io.reactivex.Single

fun <T> Single<T>.toOptional(ignoreErrors: Boolean = false): Single<Optional<T>> {
    val wrapped: Single<Optional<T>> = map { it.wrap()
    }
    if (ignoreErrors.not()) return wrapped
    return wrapped.onErrorResumeNext {
        Logger.error(it)
        Single.just(it.wrapError<T>())
    }
}

fun <T> T?.wrap(): Optional<T> {
    return Optional.of<T>(this)
}

fun <T> Throwable.wrapError(): Optional<T> {
    return Optional.error(this)
}
