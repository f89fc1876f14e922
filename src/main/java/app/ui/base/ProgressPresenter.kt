package app.ui.base

/**
 * Marks a tab's own screen for BaseFragment.onResume: while such a screen is resumed, and it is not
 * an active ActiveToggle, the activity's VisibilityControl is told setVisible(false) and keeps its
 * bottom navigation.
 */
interface ProgressPresenter
