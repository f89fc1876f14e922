/*
 * Answers HintProvider's KD_SECTION with one constant value that never changes.
 */
package app.vld.redirect

import payment.screen.HintProvider

class FixedRedirectFlag : HintProvider {
    private val code133 = 133

    override val KD_SECTION: Int get() {
        return code133
    }
}
