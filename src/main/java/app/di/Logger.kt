/*
 * Fans each log call out to every registered sink, tagged with the caller's file, line and method.
 * The level-named helpers build the tag and forward to i, w, e or d, which pass the matching
 * android.util.Log priority to each sink in list order. With no sinks registered, calls have no
 * effect and no stack trace is taken.
 */
package app.di

import android.util.Log

object Logger {

    /**
     * Messages reach only the sinks present here at call time, and registering a sink means adding
     * it to this list.
     */
    @JvmField
    val sinks = ArrayList<LogSink>()

    @JvmStatic
    fun debug(message: String) {
        debug(message, null)
    }

    @JvmStatic
    fun debug(message: String, throwable: Throwable? = null) {
        d(tag(), message, throwable)
    }

    @JvmStatic
    fun error(message: String, throwable: Throwable? = null) {
        e(tag(), message, throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        e(tag(), "", throwable)
    }

    @JvmStatic
    fun info(message: String, throwable: Throwable? = null) {
        i(tag(), message, throwable)
    }

    @JvmStatic
    fun warning(message: String) {
        warning(message, null)
    }

    @JvmStatic
    fun warning(message: String, throwable: Throwable? = null) {
        w(tag(), message, throwable)
    }

    @JvmStatic
    fun warning(throwable: Throwable) {
        w(tag(), "", throwable)
    }

    @JvmStatic
    fun i(tag: String, message: String, throwable: Throwable?) {
        sinks.forEach { it.write(Log.INFO, tag, message, throwable) }
    }

    @JvmStatic
    fun w(tag: String, message: String, throwable: Throwable?) {
        sinks.forEach { it.write(Log.WARN, tag, message, throwable) }
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?) {
        sinks.forEach { it.write(Log.ERROR, tag, message, throwable) }
    }

    @JvmStatic
    fun d(tag: String, message: String, throwable: Throwable?) {
        sinks.forEach { it.write(Log.DEBUG, tag, message, throwable) }
    }

    /**
     * The frame index is fixed, so an extra wrapper method between the caller and the logger
     * shifts the reported location.
     */
    fun tag(): String {
        if (sinks.isEmpty())
            return "Logger"
        val stackTrace = Thread.currentThread().stackTrace
        if (stackTrace.size <= 3) {
            return "Logger"
        }
        // Frame of the code that called the logger
        val element = stackTrace[5]
        // For example, "(Main.kt:42) onCreate"; a frame with no file name gives "(:42) onCreate".
        return "(${element.fileName ?: ""}:${element.lineNumber}) ${element.methodName}"
    }

    interface LogSink {
        fun write(priority: Int, tag: String?, message: String?, t: Throwable?)
    }

}
