/*
 * Mutable holder of the InputFilter.filter arguments plus an extra index i.
 */
package app.core.util

import android.text.Spanned

data class StringObject(
    var source: CharSequence,
    var start: Int,
    var end: Int,
    var dest: Spanned?,
    var dstart: Int,
    var dend: Int,
    var i: Int
)
