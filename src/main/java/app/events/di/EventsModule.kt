/*
 * Koin binds one shared EventBus as EventHandler, building it with an injected Application.
 */
package app.events.di

import app.events.EventBus
import app.events.EventHandler
import org.koin.dsl.module

val eventsModule = module {
    single<EventHandler> { EventBus(get()) }
}
