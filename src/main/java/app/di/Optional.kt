/*
 * Holds a nullable value plus an optional error, so absence and failure can be passed as one
 * object. Presence depends only on data, so an error-carrying instance still reports isEmpty.
 */
package app.di

data class Optional<out T>(val data: T?, val error: Throwable? = null) {

    fun isEmpty(): Boolean {
        return data == null
    }

    fun isPresent(): Boolean {
        return data != null
    }


    fun getOrNull(): T? {
        return data
    }

    fun orElse(o: @UnsafeVariance T?): T? {
        return if (data == null) o else data
    }

    companion object {
        fun <T> empty(): Optional<T> {
            return Optional(null, null)
        }

        /**
         * A null argument gives the same result as empty(), with no error attached.
         */
        fun <T> of(data: T?): Optional<T> {
            if (data == null)
                return empty()
            return Optional(data, null)
        }

        fun <T> error(throwable: Throwable): Optional<T> {
            return Optional(null, throwable)
        }
    }
}
