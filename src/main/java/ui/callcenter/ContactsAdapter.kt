/*
 * RecyclerView adapter that shows each contact's provider name, phone and logo, and reports row
 * taps to the callback it is given. contacts is a plain var with no change notification, and
 * ContactPickerDialog assigns it before attaching the adapter.
 */
package ui.callcenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import app.core.ui.inflate
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import app.ui.office.icon.IconMapper

class ContactsAdapter(
    private val onContactSelected: (TmkCallCenterContact) -> Unit
) : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>() {

    var contacts: List<TmkCallCenterContact> = emptyList()

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) =
        holder.bind(contacts[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactViewHolder(parent.inflate(R.layout.item_call_center_contact))

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameView = view.findViewById<TextView>(R.id.providerName)
        private val phoneView = view.findViewById<TextView>(R.id.phoneNumber)
        private val logoView = view.findViewById<ImageView>(R.id.icon)

        fun bind(callCenterContact: TmkCallCenterContact) {
            // setImageResource is called only when kdProvider is non-null and IconMapper returns
            // an icon for it.
            callCenterContact.kdProvider?.let { kd ->
                IconMapper().getIconResId(kd)?.let { iconRes ->
                    logoView.setImageResource(iconRes)
                }
            }
            // Set again on every bind so that the click reports the contact currently bound to
            // this row.
            itemView.setOnClickListener { onContactSelected(callCenterContact) }
            nameView.text = callCenterContact.nmProvider
            phoneView.text = callCenterContact.nnContactPhone
        }
    }
}
