/*
 * Navigation events that the view model sends to the pager.
 */
package onboarding

enum class PageDirection {
    FORWARD,
    BACK,
    LOOP
}
