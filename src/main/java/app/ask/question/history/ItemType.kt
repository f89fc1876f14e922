/*
 * Tags the kind of each history row and gives it an integer code.
 */
package app.ask.question.history

enum class ItemType(val code: Int) {
    QUESTION(0),
    DATE(1)
}
