/*
 * Opens the security question screen for a service id, with the required and default flags.
 */
package app.navigation.routes

import app.zensanix.presenter.ZensaNixFragment

class SecurityQuestionRoute(
    private val serviceId: String,
    private val isRequired: Boolean,
    private val isDefault: Boolean
) : ScreenBase() {
    val screenName = "SecurityQuestionViewController"

    /**
     * All three constructor values are passed on in the same order that newInstance expects.
     */
    override fun getFragment(): ZensaNixFragment {
        return ZensaNixFragment.newInstance(serviceId, isRequired, isDefault)
    }
}
