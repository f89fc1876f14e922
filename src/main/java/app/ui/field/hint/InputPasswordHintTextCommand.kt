/*
 * Sends password attributes to a new HintIconController on each call; non-password attributes
 * return false and leave the tint untouched.
 */
package app.ui.field.hint

import android.view.View
import android.widget.EditText
import app.core.util.command.AttributeCommand
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Takes password attributes: the tint icon shows the password tip, if the attribute has one.
 */
class InputPasswordHintTextCommand(
    private val input: EditText,
    private val tint: View
) : AttributeCommand {

    override fun handle(e: Attribute): Boolean {
        if (!e.isPasswordType()) return false
        // A null or empty tip still counts as handled: the tint is hidden and true is returned.
        HintIconController(input, tint).showHint(e.tipText)
        return true
    }
}
