/*
 * Collects the calls that screens make on the hosting activity. dismiss2 and setVisible arrive as
 * a pair on every BaseFragment resume, while the two flag setters have no fixed order.
 */
package app.ui.base

/**
 * Implemented by the main activity: lets its screens change the visibility of the activity's
 * bottom navigation.
 */
interface VisibilityControl {

    /**
     * Called by BaseFragment on every resume, after dismiss2: true for a screen opened over a tab's
     * own screens (not a ProgressPresenter, or an active one), which the bottom navigation gives way to.
     */
    fun setVisible(overTab: Boolean)

    /**
     * Called by BaseFragment on every resume, before setVisible.
     */
    fun dismiss2()

    /**
     * Makes the bottom navigation invisible while isNeedInvisible is true, e.g. while a screen has
     * its own back stack.
     */
    fun setCancelable(isNeedInvisible: Boolean)

    /**
     * Takes only the flag; how it combines with setCancelable is left to the activity's
     * implementation.
     */
    fun hideBottomNavigation(isNeedHide: Boolean)
}
