package app.ui.base

/**
 * Marks a tab's screen that back leaves for the accounts tab: NavigatorFragment then navigates
 * to the accounts screen instead of passing the back press to the screen.
 */
interface ProgressView
