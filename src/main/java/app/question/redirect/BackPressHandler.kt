/*
 * Lets a screen consume a back press, returning true when handled.
 */
package app.question.redirect

interface BackPressHandler {
    fun handleBackPressed(): Boolean
}
