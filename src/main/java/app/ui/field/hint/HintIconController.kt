/*
 * Drives a hint icon from a nullable text and keeps no state of its own. Every showHint call
 * resets both visibility and the tap handler, so the icon always reflects the latest text.
 */
package app.ui.field.hint

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.core.ui.fromHtml

/**
 * The icon beside an input is shown only while there is a hint; a tap on it shows the hint text.
 */
class HintIconController(
    private val input: EditText,
    private val icon: View
) {

    fun showHint(text: String?) {
        if (text.isNullOrEmpty()) {
            icon.visibility = View.GONE
            // Clears the handler an earlier non-empty call installed; null and empty text are
            // treated alike.
            icon.setOnClickListener(null)
            return
        }
        icon.visibility = View.VISIBLE
        icon.setOnClickListener {
            AlertDialog.Builder(input.context)
                .setMessage(text.fromHtml())
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
