/*
 * Singleton route to the meter-correction screen backed by CounterCorrectionFragment2, created
 * anew on each getFragment call.
 */
package app.navigation.routes

import app.counter.correction4.CounterCorrectionFragment2

/**
 * Корректировка счётчика
 */
object CounterCorrectScreen : ScreenBase() {

    private val screenKey = "CounterCorrectViewController"
    override fun getFragment(): CounterCorrectionFragment2 = CounterCorrectionFragment2.create()
}
