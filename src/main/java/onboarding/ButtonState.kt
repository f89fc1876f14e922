/*
 * Visibility and enablement states for the onboarding navigation buttons.
 */
package onboarding

sealed class ButtonState {
    object Enabled : ButtonState()
    object Disabled : ButtonState()
    object Invisible : ButtonState()
}
