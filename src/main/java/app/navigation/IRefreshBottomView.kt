/*
 * Declares one callback, with no arguments or result, for that activity.
 */
package app.navigation

/**
 * Implemented by the activity that shows the bottom navigation, so screens can ask it to refresh.
 */
interface IRefreshBottomView {
    fun refreshBottomView()
}
