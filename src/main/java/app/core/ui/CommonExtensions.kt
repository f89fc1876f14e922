/*
 * Error logging through Timber, and a run-and-catch wrapper that returns either the block's result
 * or the caught exception in an Optional; safeCall and the @JvmName functions are other call
 * shapes of the same wrapper.
 */
package app.core.ui

import app.di.Optional
import timber.log.Timber

/**
 * Logs the throwable with its stack trace through Timber.
 */
fun Throwable.logError() {
    Timber.e(this)
}

@JvmName("logThrowable")
fun logError(throwable: Throwable) {
    throwable.logError()
}

/**
 * lazy without synchronization, for values only touched from the main thread.
 */
fun <T> lazyNone(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Runs block on this receiver. On success the result is the data; an exception is passed to
 * onError and returned as the error, with no data.
 */
fun <T, R> T.safeRun(block: T.() -> R, onError: (Throwable) -> Unit): Optional<R> =
    try {
        // Optional(data, null) is the success form; only Exception is caught, so an Error still
        // propagates.
        Optional(block(), null)
    } catch (e: Exception) {
        onError(e)
        Optional.error(e)
    }

@JvmName("safeRunOn")
fun <T, R> safeRun(receiver: T, block: T.() -> R, onError: (Throwable) -> Unit): Optional<R> =
    receiver.safeRun(block, onError)

/**
 * Same as [safeRun], for a block that takes the receiver as its argument.
 */
fun <T, R> T.safeCall(block: (T) -> R, onError: (Throwable) -> Unit): Optional<R> =
    safeRun({ block(this) }, onError)
