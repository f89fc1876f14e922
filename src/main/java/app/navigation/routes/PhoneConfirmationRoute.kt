/*
 * A singleton route; each call to getFragment builds a new phone confirmation fragment.
 */
package app.navigation.routes

import app.signup.phone.PhoneConfirmFragment

object PhoneConfirmationRoute : ScreenBase() {

    val screenName = "PhoneConfirmationViewController"

    override fun getFragment(): PhoneConfirmFragment {
        return PhoneConfirmFragment.newInstance()
    }
}
