/*
 * Numeric helpers: zero tests for Float and Double, a zero default for a null Float, and dp to
 * pixels using the system display rather than a context.
 */
package app.core.ui

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Both 0f and -0f count as zero.
 */
fun Float.isNonZero(): Boolean = this != 0f

fun Float?.orZero(): Float = this ?: 0f

/**
 * A non-zero amount counts as a value; 0.0 is what a missing amount is mapped to.
 */
fun Double.hasValue(): Boolean = this != 0.0

/**
 * Density-independent pixels to pixels with the system display density, rounded.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
