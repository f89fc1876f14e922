/*
 * Shows an attribute's tip through HintIconController and takes any attribute that has tip text,
 * whatever its type.
 */
package app.ui.field.hint

import android.view.View
import android.widget.EditText
import app.core.util.command.AttributeCommand
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Takes an attribute with a tip text: the tip is shown from the icon beside the input.
 */
class TipHintField(
    private val input: EditText,
    private val icon: View
) : AttributeCommand {

    override fun handle(e: Attribute): Boolean {
        // Returning early leaves the icon as an earlier call set it.
        if (e.tipText.isNullOrEmpty()) return false
        HintIconController(input, icon).showHint(e.tipText)
        return true
    }
}
