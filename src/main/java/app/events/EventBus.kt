/*
 * Implements EventHandler by passing each event and its parameters to every EventSubscriber in
 * listeners, in list order.
 */
package app.events

import android.app.Application

class EventBus(
    private val application: Application
) : EventHandler {

    private val listeners = mutableListOf<EventSubscriber>()

    override fun onEvent(event: AppEvent, param: Array<String>) {
        listeners.forEach { it.onEvent(event, param) }
    }

    interface EventSubscriber {
        fun onEvent(event: AppEvent, param: Array<String>)
    }
}
