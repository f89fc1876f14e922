/*
 * Extension helpers for visibility, conditional text, inflation and clearing input errors. Many
 * names are aliases (show and visible, hide and gone, setVisible, visibility and setVisibleLayer,
 * setGone, setHidden and hideIf, isVisible and isDisplayed, setup and setupInput), and hide and
 * gone each set GONE themselves, so a change must reach every copy. ViewProperties.kt has
 * properties with the same names whose setters differ.
 */
package app.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout

/**
 * Visibility helpers. Hiding always means GONE, so a hidden view takes no space in its layout.
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * true shows the view, false makes it GONE.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Same as [setVisible]; meant for ConstraintLayout layers and groups, whose visibility is passed
 * on to the views they reference.
 */
fun View.setVisibleLayer(visible: Boolean) = setVisible(visible)

fun View.visibility(visible: Boolean) = setVisible(visible)

/**
 * true makes the view GONE, false shows it.
 */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.setHidden(hidden: Boolean) = setGone(hidden)

/**
 * hideIf(false) makes the view VISIBLE, so it also shows a view that was hidden before.
 */
fun View.hideIf(condition: Boolean) = setGone(condition)

/**
 * Only VISIBLE counts; an INVISIBLE view is neither visible nor gone.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE

fun View.isDisplayed(): Boolean = isVisible()

/**
 * Null or empty text hides the view; otherwise the text is set and the visibility is left as it
 * is, so a view hidden on purpose is not shown again here.
 */
fun TextView.setTextOrHide(value: CharSequence?) {
    if (value.isNullOrEmpty()) {
        // Only the visibility changes; the old text stays in the view.
        visibility = View.GONE
    } else {
        text = value
    }
}

/**
 * Inflates a layout with this group as the parent, not attached by default (as adapters need).
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Typing into the field clears the error of the TextInputLayout around it, if there is one.
 */
fun EditText.setup() {
    clearLayoutErrorOnInput()
}

/**
 * Same as [setup]: the enclosing TextInputLayout's error is cleared on every text change.
 */
fun EditText.setupInput() {
    clearLayoutErrorOnInput()
}

private fun EditText.clearLayoutErrorOnInput() {
    // Each call adds another listener, so calling setup twice registers two that do the same
    // clearing.
    addTextChangedListener(TextWatcherAdapter { _, _, _, _ ->
        findInputLayout()?.apply {
            // Both are reset: the message is cleared and, with errors disabled, the layout drops
            // its error area.
            error = null
            isErrorEnabled = false
        }
    })
}

// The EditText sits in the layout's inner frame, so the parents are walked up to the layout.
private fun View.findInputLayout(): TextInputLayout? {
    // Starts at the parent, so the view itself is never returned; reaching the root gives null,
    // and then nothing is cleared.
    var current = parent
    while (current != null && current !is TextInputLayout) {
        current = current.parent
    }
    return current as? TextInputLayout
}
