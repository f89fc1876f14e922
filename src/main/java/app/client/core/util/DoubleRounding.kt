package app.client.core.util

import app.core.util.FormatUtils

// Rounds to kopecks (two decimal places, half up).
fun Double.round(): Double = FormatUtils.roundToTwoPlaces(this)
