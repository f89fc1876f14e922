/*
 * Declares a single no-argument callback, onError, for implementers.
 */
package app.jalbetia

interface FilterErrorListener {

    fun onError()
}
