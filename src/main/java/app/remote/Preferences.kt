/*
 * Declares typed key-value reads with caller-supplied defaults, and writes that take a flag named
 * apply.
 */
package app.remote

interface Preferences {

    fun readString(key: String, default: String? = ""): String?

    fun <T> getValue(key: String, type: Class<T>, default: T): T

    fun putString(key: String, value: String, apply: Boolean)

    fun <T> putValue(key: String, value: T, apply: Boolean)

    fun <T> getWithType(key: String, type: Class<T>): T
}
