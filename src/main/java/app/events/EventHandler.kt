/*
 * Single entry point for reporting an AppEvent, with param defaulting to empty.
 */
package app.events

interface EventHandler {
    fun onEvent(
        event: AppEvent,
        param: Array<String> = emptyArray()
    )
}
