/*
 * Shows the account number tint and forwards its taps to onClick. Only attributes flagged as the
 * account number are taken.
 */
package app.ui.iconfield

import android.view.View
import android.widget.EditText
import app.core.util.command.AttributeCommand
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Takes the account number attribute: the tint icon is shown and a tap on it goes to onClick.
 */
class AccountNumberHint(
    private val input: EditText,
    private val tint: View,
    private val onClick: (View) -> Unit
) : AttributeCommand {

    override fun handle(e: Attribute): Boolean {
        if (!e.isAccountNumber) return false
        // Nothing in this class ever hides the tint again.
        tint.visibility = View.VISIBLE
        tint.setOnClickListener { onClick(it) }
        return true
    }
}
