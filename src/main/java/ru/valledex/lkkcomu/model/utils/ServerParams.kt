/*
 * Constants composing SERVER_URL from SCHEME and HOST at compile time.
 */
package ru.valledex.lkkcomu.model.utils

object ServerParams {
    const val HOST = "mock"
    const val SCHEME = "https"
    const val GATE = "mock"

    const val SERVER_URL = "$SCHEME://$HOST"
}
