/*
 * Reports changes to a row's ad channel switches as the row position and a checked flag.
 */
package app.profile.subscribes

interface AdsSubscribeCallback {
    fun onPhoneChanged(position: Int, checked: Boolean)
    fun onEmailChanged(position: Int, checked: Boolean)
    fun onWhatsappChanged(position: Int, checked: Boolean)
    fun onViberChanged(position: Int, checked: Boolean)
}
