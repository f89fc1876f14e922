/*
 * Enumerates the four PinAction values: APPLY, DISABLE, CHANGE and UNLOCK.
 */
package app.fingerprint

enum class PinAction {
    APPLY, DISABLE, CHANGE, UNLOCK, ;
}
