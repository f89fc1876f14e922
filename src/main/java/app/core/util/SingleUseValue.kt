/*
 * Hands out the wrapped value once; later take() calls return null.
 */
package app.core.util

open class SingleUseValue<T>(
	val value: T
) {

	private var consumed = false

	fun take(): T? = when {
		consumed -> null
		else -> {
			consumed = true
			value
		}
	}

}
