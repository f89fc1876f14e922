package app.ui.base

/**
 * Marks a screen for BaseFragment.onResume: while such a screen is resumed, and it is not an
 * active ActiveToggle, the activity's VisibilityControl is told setVisible(false).
 */
interface ProgressPresenter
