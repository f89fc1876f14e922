/*
 * Binds one mail delivery row: an account title, a logo, an email option and an address option
 * whose checkboxes are linked through their toggle listeners. It also runs the one-time highlight.
 * When pendingItemPosition matches the item's idService, the row flashes, the holder clears its
 * value and calls itemWasShowed, and the adapter uses that call to clear its own copy.
 */
package app.profile.subscribes.holder

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import app.base.ResourceIds
import app.base.ViewIds
import app.mobile.client.core.ui.setToggleListener
import app.profile.subscribes.MesSubscribeCallback
import s.b.b.v.h.v0.holder.DefaultViewHolder

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes

class ProfileSubscribeMesViewHolder(
    itemView: View,
    private val callback: MesSubscribeCallback,
    private val itemWasShowed: (Int?) -> Unit
) : DefaultViewHolder<ProfileSubscribeMes>(itemView) {

    private val titleText = itemView.findViewById<TextView>(ViewIds.itemSubsMesTitle)
    private val logoImage = itemView.findViewById<AppCompatImageView>(ViewIds.itemLogo)
    private val highlightView = itemView.findViewById<View>(ViewIds.itemHighlight)

    private val emailBlock = itemView.findViewById<LinearLayout>(ViewIds.itemSubsMesEMailBlock)
    private val emailText = itemView.findViewById<AppCompatTextView>(ViewIds.itemSubsMesEMailText)
    private val emailCheckBox = itemView.findViewById<CheckBox>(ViewIds.itemSubsMesEMailRadiobutton)

    private val analogCheckBox = itemView.findViewById<CheckBox>(ViewIds.itemSubsMesAnalogRadiobutton)

    private val addressBlock = itemView.findViewById<LinearLayout>(ViewIds.itemSubsMesAnalogBlock)
    private val addressText = itemView.findViewById<AppCompatTextView>(ViewIds.itemSubsMesAnalogText)

    var pendingItemPosition: Int? = null

    override fun bind(item: ProfileSubscribeMes, payloads: List<Any>) {
        logoImage.setImageResource(item.logoImg as Int)
        titleText.apply {
            // The title comes from the nnLsString format resource, with item.nnLs as its argument.
            val ls = context.getString(ResourceIds.nnLsString, item.nnLs)
            text = ls
        }

        // Highlight the pending service's item for one second
        if (pendingItemPosition != null && item.idService == pendingItemPosition) {
            highlightView.visibility = View.VISIBLE
            // The timer result is delivered on the main thread, where views may be changed. One
            // second after bind, the highlight is set INVISIBLE, which keeps its layout space.
            Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                highlightView.visibility = View.INVISIBLE
            }
            // Both resets run as soon as the flash starts, so rebinding this holder does not flash
            // it again. The adapter clears its own copy through this call.
            itemWasShowed(null)
            pendingItemPosition = null
        }

        emailBlock.visibility = View.VISIBLE
        emailText.text = item.nmEmail
        emailCheckBox.isChecked = item.isEmailPrSubscr
        // Toggling one delivery channel also toggles the other one
        emailCheckBox.setToggleListener {
            analogCheckBox.isChecked = analogCheckBox.isChecked.not()
            // The flag passed is the negation of emailCheckBox.isChecked as read in the listener;
            // the self-assignment changes nothing.
            callback.onEmailChanged(adapterPosition, emailCheckBox.isChecked.also { emailCheckBox.isChecked = it }.not())
            false
        }

        // With no address, the address row is hidden and its state is reset for the current item.
        analogCheckBox.isChecked = item.isPhysPrSubscr
        // isNullOrEmpty treats both a null and an empty address as missing, so an address of only
        // spaces still shows the block.
        if (!item.nmAddress.isNullOrEmpty()) {
            addressBlock.visibility = View.VISIBLE
            addressText.text = item.nmAddress
            analogCheckBox.isChecked = item.isPhysPrSubscr
            analogCheckBox.setToggleListener {
                emailCheckBox.isChecked = emailCheckBox.isChecked.not()
                callback.onAddressChanged(adapterPosition, analogCheckBox.isChecked.also { analogCheckBox.isChecked = it }.not())
                false
            }
        } else {
            addressBlock.visibility = View.GONE
            addressText.text = null
            // With this listener, toggling the hidden address checkbox neither flips the email
            // checkbox nor calls onAddressChanged.
            analogCheckBox.setToggleListener {
                false
            }
        }
    }
}
