/*
 * Turns the three-callback TextWatcher into one lambda; ViewExtensions uses it to clear input
 * errors on every change.
 */
package app.core.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that only reports onTextChanged, with the new text, start, before and count.
 * A null text from the framework is passed on as an empty string.
 */
class TextWatcherAdapter(
    private val onTextChanged: (CharSequence, Int, Int, Int) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not reported
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The lambda gets the framework's values: at start, before characters were replaced by
        // count new ones.
        onTextChanged.invoke(s ?: "", start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        // Not reported
    }
}
