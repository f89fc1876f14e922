/*
 * Declares a single no-argument callback, onResult, for implementers.
 */
package app.jalbetia

interface FilterResultListener {
    fun onResult()
}
