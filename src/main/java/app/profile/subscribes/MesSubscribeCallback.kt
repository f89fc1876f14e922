/*
 * Reports a row's address or email delivery change with its position and a flag.
 */
package app.profile.subscribes

interface MesSubscribeCallback {
    fun onAddressChanged(position: Int, checked: Boolean)
    fun onEmailChanged(position: Int, checked: Boolean)
}
