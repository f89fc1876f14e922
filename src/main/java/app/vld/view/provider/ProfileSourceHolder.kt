package app.vld.view.provider

import app.di.Logger
import app.events.AppEvent
import app.events.EventHandler

class ProfileSourceHolder : EventHandler {
    override fun onEvent(event: AppEvent, param: Array<String>) {
        Logger.info("${event.name} (${event.code}) ${param.joinToString()}")
    }
}
