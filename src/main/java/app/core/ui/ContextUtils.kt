/*
 * Static @JvmStatic versions of the resource look-ups, so Java can call them on ContextUtils
 * without a receiver; getFormatted and formatString pass straight to the Context overload of
 * getString.
 */
package app.core.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment

/**
 * Resource look-ups for callers that hold a Context or a Fragment. Format arguments are passed to
 * Context.getString(resId, args); without arguments the string is returned as it is, so a literal
 * "%" in it is never treated as a placeholder.
 */
object ContextUtils {

    /**
     * A Java call with only context and id passes an empty array and takes the plain branch.
     */
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) context.getString(resId) else context.getString(resId, *formatArgs)

    /**
     * The fragment must be attached.
     */
    @JvmStatic
    fun getString(fragment: Fragment, @StringRes resId: Int): String = fragment.getString(resId)

    /**
     * Same as getString(fragment, resId).
     */
    @JvmStatic
    fun string(fragment: Fragment, @StringRes resId: Int): String = fragment.getString(resId)

    @JvmStatic
    fun getFormatted(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
        getString(context, resId, *formatArgs)

    @JvmStatic
    fun formatString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
        getString(context, resId, *formatArgs)

    /**
     * The label of a type whose code is a string resource id.
     */
    @JvmStatic
    fun getLabel(context: Context, @StringRes code: Int): String = context.getString(code)

    /**
     * Same look-up as Context.getDrawableCompat, so vectors inflate through AppCompat; the result
     * is nullable.
     */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
        AppCompatResources.getDrawable(context, resId)
}
