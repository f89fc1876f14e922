/*
 * Carries the source and destination ranges of a text edit, plus a mutable index.
 */
package app.core.util

import android.text.Spanned

class InputFilterArgs(
    val source: CharSequence,
    val start: Int,
    val end: Int,
    val dest: Spanned?,
    val dstart: Int,
    val dend: Int,
    var index: Int
)
