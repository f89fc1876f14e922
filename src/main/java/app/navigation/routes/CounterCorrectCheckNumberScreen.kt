/*
 * Singleton route to the meter-correction step that checks the meter number; getFragment returns a
 * new CounterCorrectionFragment each time.
 */
package app.navigation.routes

import app.counter.correction4.CounterCorrectionFragment

/**
 * Корректировка счётчика: проверка номера
 */
object CounterCorrectCheckNumberScreen : ScreenBase() {
    private const val screenKey = "CounterCorrectCheckNumberViewController"
    override fun getFragment(): CounterCorrectionFragment = CounterCorrectionFragment.newInstance()
}
