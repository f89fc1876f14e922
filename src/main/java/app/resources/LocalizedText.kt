/*
 * Supplies screen texts and two formatters, one building text from two strings and one from a
 * string and a count.
 */
package app.resources

interface LocalizedText {

    fun getTitle(): String

    fun getSubtitle(): String

    fun getHint(): String

    fun getButtonText(): String

    fun formatPair(a: String, b: String): String

    fun formatCount(base: String, next: Int): String
}
