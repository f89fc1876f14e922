package app.common.base.util.ext

/**
 * lazy without synchronization (LazyThreadSafetyMode.NONE): the initializer runs on the first read
 * and its result is kept. Use it only for values read from a single thread, such as the main
 * thread; concurrent first reads may run the initializer more than once.
 */
fun <T> lazyNone(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
