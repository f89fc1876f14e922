/*
 * Thin wrappers on Context and Fragment for strings, colours, dimensions, drawables, dp
 * conversion, permissions and system services. Many names are aliases of the same platform call,
 * so a change to one leaves its aliases as they are.
 */
package app.core.ui

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

/*
 * Resource look-ups on a Context. The formatting variants pass their arguments to
 * Context.getString(resId, args), so "%1$s"-style placeholders are filled in order.
 */

fun Context.getStringResource(@StringRes resId: Int): String = getString(resId)

fun Context.getStringRes(@StringRes resId: Int): String = getString(resId)

fun Context.getStringCompat(@StringRes resId: Int): String = getString(resId)

fun Context.stringOf(@StringRes resId: Int): String = getString(resId)

/**
 * Formatting runs even when args is empty, so a literal percent sign in the string must be written
 * as %% here, unlike with ContextUtils.getString.
 */
fun Context.getFormattedStringResource(@StringRes resId: Int, vararg args: Any?): String =
    getString(resId, *args)

/**
 * Same as getFormattedStringResource.
 */
fun Context.formattedStringOf(@StringRes resId: Int, vararg args: Any?): String =
    getString(resId, *args)

/**
 * Same as getFormattedStringResource.
 */
fun Context.formatString(@StringRes resId: Int, vararg args: Any?): String =
    getString(resId, *args)

/**
 * Vector drawables are inflated through AppCompat, so they also work on old platforms.
 */
fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable? =
    AppCompatResources.getDrawable(this, resId)

/*
 * The same look-ups from a Fragment. All but getStringSafe need the fragment to be attached and
 * throw IllegalStateException otherwise.
 */

fun Fragment.stringOf(@StringRes resId: Int): String = getString(resId)

fun Fragment.stringRes(@StringRes resId: Int): String = getString(resId)

/**
 * Unlike getString, a detached fragment or a missing resource gives an empty string.
 */
fun Fragment.getStringSafe(@StringRes resId: Int): String =
    try {
        // context?. skips the look-up when detached, so no IllegalStateException arises; only
        // NotFoundException is caught below, and any other exception propagates.
        context?.getString(resId).orEmpty()
    } catch (e: Resources.NotFoundException) {
        // Resolves to the Timber-based logError of this package.
        e.logError()
        ""
    }

/**
 * A packed ARGB colour int, not the resource id.
 */
fun Fragment.colorOf(@ColorRes resId: Int): Int = ContextCompat.getColor(requireContext(), resId)

fun Fragment.getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(requireContext(), resId)

/**
 * Rounds to whole pixels, and a non-zero size gives at least one pixel.
 */
fun Fragment.dimenPx(@DimenRes resId: Int): Int = resources.getDimensionPixelSize(resId)

/**
 * Density-independent pixels to pixels for this fragment's display, rounded.
 */
fun Fragment.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/**
 * Checks the current grant only and never asks the user; any result other than granted gives
 * false.
 */
fun Fragment.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

/**
 * The system service of the given name (a Context.*_SERVICE constant), cast to the type the
 * caller expects.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.systemService(name: String): T = requireContext().getSystemService(name) as T
