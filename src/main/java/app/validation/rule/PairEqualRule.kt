package app.validation.rule

import app.validation.ValidationRule

class PairEqualRule : ValidationRule<Pair<String, String>> {
    /**
     * Matches when both strings are equal.
     */
    override fun matches(t: Pair<String, String>): Boolean {
        return t.first == t.second
    }
}
