package app.validation.rule

import app.validation.ValidationRule

class PairNotEqualRule : ValidationRule<Pair<String, String>> {

    /**
     * Matches when the two strings differ.
     */
    override fun matches(t: Pair<String, String>): Boolean {
        return t.first != t.second
    }
}
