package app.ui.base

/**
 * Lets the host decide whether a back press continues to default handling.
 */
fun interface BackPressHandler {

    /**
     * Handle back button pressed action
     *
     * @return - consume this back press action or not
     */
    fun handleBackPressed(): Boolean
}
