package app.vld.redirect

import payment.screen.HintProvider

class FixedRedirectFlag : HintProvider {
    private val code133 = 133

    /**
     * Fixed value; it does not depend on any input.
     */
    override fun getKdSection(): Int {
        return code133
    }
}
