/*
 * Holds an optional message text, null when none is given.
 */
package app.catalog.order.service

class ServiceMessageArgs(
    val message: String? = null
)
