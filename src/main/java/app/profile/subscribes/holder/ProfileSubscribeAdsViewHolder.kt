/*
 * Binds one ad subscription row: the provider logo and name, plus up to four channel rows for
 * email, phone, Viber and WhatsApp, each with its own switch. Email is always shown, and the other
 * three are hidden when the item reports that channel as unavailable. Every switch reports toggles
 * through the shared callback together with the row's current adapter position.
 */
package app.profile.subscribes.holder

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import app.base.ViewIds
import app.core.ui.setGone
import app.mobile.client.core.ui.setToggleListener
import app.profile.subscribes.AdsSubscribeCallback
import s.b.b.v.h.v0.holder.DefaultViewHolder

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

class ProfileSubscribeAdsViewHolder(
    itemView: View,
    private val callback: AdsSubscribeCallback
) : DefaultViewHolder<ProfileSubscribeAds>(itemView) {

    private val logoImage = itemView.findViewById<AppCompatImageView>(ViewIds.itemLogo)
    private val providerName = itemView.findViewById<AppCompatTextView>(ViewIds.itemSubsAdName)

    private val emailBlock = itemView.findViewById<LinearLayout>(ViewIds.itemSubsAdEmailBlock)
    private val emailText = itemView.findViewById<AppCompatTextView>(ViewIds.itemSubsAdEmailText)
    private val emailSwitch = itemView.findViewById<SwitchCompat>(ViewIds.itemSubsAdEmailSwitch)

    private val phoneBlock = itemView.findViewById<LinearLayout>(ViewIds.itemSubsAdPhoneBlock)
    private val phoneText = itemView.findViewById<AppCompatTextView>(ViewIds.itemSubsAdPhoneText)
    private val phoneSwitch = itemView.findViewById<SwitchCompat>(ViewIds.itemSubsAdPhoneSwitch)

    private val viberBlock = itemView.findViewById<LinearLayout>(ViewIds.itemSubsAdViberBlock)
    private val viberText = itemView.findViewById<AppCompatTextView>(ViewIds.itemSubsAdViberText)
    private val viberSwitch = itemView.findViewById<SwitchCompat>(ViewIds.itemSubsAdViberSwitch)

    private val whatsappBlock = itemView.findViewById<LinearLayout>(ViewIds.itemSubsAdWhatsappBlock)
    private val whatsappText = itemView.findViewById<AppCompatTextView>(ViewIds.itemSubsAdWhatsappText)
    private val whatsappSwitch = itemView.findViewById<SwitchCompat>(ViewIds.itemSubsAdWhatsappSwitch)

    override fun bind(item: ProfileSubscribeAds, payloads: List<Any>) {
        // logoImg must hold an Int drawable resource id, otherwise this cast throws.
        logoImage.setImageResource(item.logoImg as Int)
        providerName.text = item.nmProvider

        emailBlock.visibility = View.VISIBLE
        emailText.text = item.nmEmail
        emailSwitch.isChecked = item.isEmailPrSubscr
        emailSwitch.setToggleListener {
            // Listeners are reinstalled on every bind and read adapterPosition only when toggled,
            // so a recycled holder reports the row it currently shows. The flag passed is the
            // negation of isChecked as read inside the listener. Assigning isChecked its own value
            // leaves the switch unchanged.
            callback.onEmailChanged(position = adapterPosition, emailSwitch.isChecked.also { emailSwitch.isChecked = it }.not())
            false
        }

        // The text and switch below are bound even when the block is gone, so a recycled holder
        // does not keep values from an earlier item.
        phoneBlock.setGone(item.isPhoneNotAvailable())
        phoneText.text = item.nnPhone
        phoneSwitch.isChecked = item.isPhonePrSubscr
        phoneSwitch.setToggleListener {
            callback.onPhoneChanged(position = adapterPosition, phoneSwitch.isChecked.also { phoneSwitch.isChecked = it }.not())
            false
        }

        viberBlock.setGone(item.isViberNotAvailable())
        // The Viber and WhatsApp rows show the same nnPhone number as the phone row; only their
        // switch flags differ.
        viberText.text = item.nnPhone
        viberSwitch.isChecked = item.isViberPrSubscr
        viberSwitch.setToggleListener {
            callback.onViberChanged(position = adapterPosition, viberSwitch.isChecked.also { viberSwitch.isChecked = it }.not())
            false
        }

        whatsappBlock.setGone(item.isWhatsappNotAvailable())
        whatsappText.text = item.nnPhone
        whatsappSwitch.isChecked = item.isWhatsappPrSubscr
        whatsappSwitch.setToggleListener {
            callback.onWhatsappChanged(position = adapterPosition, whatsappSwitch.isChecked.also { whatsappSwitch.isChecked = it }.not())
            false
        }
    }
}
