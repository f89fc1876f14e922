/*
 * What the gift button needs: title, target link and whether it is shown.
 */
package giftbutton

data class GiftButton(
    val title: String?,
    val link: String?,
    val isVisible: Boolean
)
