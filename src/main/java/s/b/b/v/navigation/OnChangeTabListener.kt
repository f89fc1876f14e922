package s.b.b.v.navigation

/**
 * Tab listener for processing command for createTab
 */

interface OnChangeTabListener {

    /**
     * Fires when tab changes
     */
    fun onTabChanged(command: SelectTabCommand)
}
