/*
 * A JUnit rule ties one BackendServer to each test: before() starts it and publishes its URL as
 * backend.url, and after() stops Koin, then the server.
 */
package ru.valledex.lkkomu.vld

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import stubs.server.BackendServer

/** Starts the backend replacement before each test and points the app at it (backend.url); afterwards ends the app's Koin and the server. */
class Backend(private val server: BackendServer) : ExternalResource() {
    lateinit var url: String

    override fun before() {
        url = server.start()
        System.setProperty("backend.url", url)
    }

    override fun after() {
        stopKoin()
        server.shutdown()
    }
}
