/*
 * Binds call center contacts to list rows and passes a tapped row's contact to the callback given
 * by the owner. Each row shows the provider name, the phone number and, when IconMapper finds one,
 * a provider icon.
 */
package app.office.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.inflate
import app.ui.office.icon.IconMapper
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

internal class OfficeContactsAdapter(
  private val onContactSelected: (CallCenterContact) -> Unit,
) :
    RecyclerView.Adapter<OfficeContactsAdapter.ContactHolder>() {

  /**
   * Assigning a new list does not notify the adapter, so the owner sets it before attaching the
   * adapter, as the dialog does.
   */
  var contacts = emptyList<CallCenterContact>()

  override fun onBindViewHolder(holder: ContactHolder, position: Int) {
    val contact = contacts[position]
    holder.bind(contact)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
    val view = parent.inflate(LayoutIds.itemCallCenterContact)
    return ContactHolder(view)
  }

  override fun getItemCount(): Int {
    return contacts.size
  }

  inner class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The click listener is set again on every bind because holders are recycled and must report
     * the contact now at their position.
     */
    fun bind(callCenterContact: CallCenterContact) {
      val iconResId = IconMapper().getIconResId(callCenterContact.kdProvider)
      itemView.setOnClickListener { onContactSelected(callCenterContact) }
      itemView.findViewById<TextView>(ViewIds.providerName).text = callCenterContact.providerName
      itemView.findViewById<TextView>(ViewIds.phoneNumber).text = callCenterContact.phoneNumber
      // When the mapper gives null for the provider, the icon view's background is not changed.
      if (iconResId != null) {
        val icon = ContextCompat.getDrawable(itemView.context, iconResId)
        itemView.findViewById<ImageView>(ViewIds.icon).background = icon
      }
    }
  }
}
