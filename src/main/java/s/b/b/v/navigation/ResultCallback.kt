package s.b.b.v.navigation

/**
 * Callback receiving a result
 */
interface ResultCallback {

    /**
     * Receives the result value
     */
    fun onResult(result: Any)
}
