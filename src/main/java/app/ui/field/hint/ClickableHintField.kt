/*
 * Binds a tip element to the icon beside an input. A tip element sets the icon's visibility from
 * the element's visible flag and gets a tap handler that opens an alert titled with the element
 * name. Any other element returns false and leaves the icon alone.
 */
package app.ui.field.hint

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.core.ui.fromHtml
import app.core.util.command.ElementCommand
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Takes the tip element of an input: the icon beside the input is shown when the tip is visible,
 * and a tap on it shows the tip's text.
 */
class ClickableHintField(
    private val input: EditText,
    private val icon: View
) : ElementCommand {

    override fun handle(e: Element): Boolean {
        if (e.nmElementType != Element.TIP_ELEMENT_TYPE) return false
        icon.visibility = if (e.isPrVisible) View.VISIBLE else View.GONE
        // The listener is set even while the icon is hidden, and it captures this element, so a
        // later handle call replaces it with the newer tip.
        icon.setOnClickListener {
            AlertDialog.Builder(input.context)
                .setTitle(e.nmElement)
                .setMessage(e.vlContent.orEmpty().fromHtml())
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        return true
    }
}
