package app.client.main.util.ext

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Tints the text view's compound drawables with its current text colour.
 */
fun TextView.updateTint() = TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(currentTextColor))
