/*
 * Shorthands for resource lookups, plus building initials from a name.
 */
package app.cabinet.core.utils.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Returns the resolved colour value, not the id.
 */
@ColorInt
fun Context.color(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

/**
 * getDimensionPixelSize rounds to whole pixels and never turns a non-zero size into 0.
 */
fun Context.dimen(@DimenRes resId: Int): Int = resources.getDimensionPixelSize(resId)

/**
 * Throws IllegalStateException for a missing drawable; requireContext also throws when the
 * fragment is not attached.
 */
fun Fragment.loadDrawable(@DrawableRes resId: Int): Drawable =
    checkNotNull(ContextCompat.getDrawable(requireContext(), resId))

/**
 * Upper-case first letters of the first two words of a name, e.g. "Иванов Иван" gives "ИИ".
 */
fun initials(name: String): String =
    name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
        .joinToString("") { it.first().uppercase() }
