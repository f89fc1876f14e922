/*
 * Decides from an attribute's profile confirmation block whether the tint beside an email or phone
 * input appears. Attributes without that block, or of any other domain, return false and leave the
 * tint as it was. The icon and its listener are switched together, so a hidden tint has no
 * handler.
 */
package app.ui.iconfield

import android.view.View
import android.widget.EditText
import app.core.util.command.AttributeCommand
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Takes email and phone attributes that carry a confirmation state: the tint icon is shown while
 * the value is unconfirmed and can be confirmed, and a tap on it goes to onClick.
 */
class AccountConfirmationWarningHint(
    private val input: EditText,
    private val tint: View,
    private val onClick: (View) -> Unit
) : AttributeCommand {

    override fun handle(e: Attribute): Boolean {
        val confirmation = e.profileConfirmation ?: return false
        // For example, an email attribute with isEmailConfirmed false and
        // isEmailConfirmationAvailable true shows the tint, while the same attribute with
        // confirmation unavailable hides it.
        val needsConfirmation = when {
            e.isEmailDomain() -> !confirmation.isEmailConfirmed && confirmation.isEmailConfirmationAvailable
            e.isPhoneDomain() -> !confirmation.isPhoneConfirmed && confirmation.isPhoneConfirmationAvailable
            else -> return false
        }
        tint.visibility = if (needsConfirmation) View.VISIBLE else View.GONE
        tint.setOnClickListener(if (needsConfirmation) View.OnClickListener { onClick(it) } else null)
        return true
    }
}
