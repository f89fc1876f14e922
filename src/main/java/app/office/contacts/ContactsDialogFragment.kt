/*
 * Shows a bottom sheet listing the call center contacts passed to it and reports the one the user
 * taps. newInstance puts the contacts into the fragment arguments, and setupDialog reads them
 * back, fills an OfficeContactsAdapter and attaches it to the list. Tapping a row calls the
 * listener given to setOnContractSelectedListener and then dismisses the sheet.
 */
package app.office.contacts

import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ViewIds
import app.dialogs.ExpandedBottomSheetDialog
import app.ui.decoration.DividerDecoration
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

internal class ContactsDialogFragment : ExpandedBottomSheetDialog() {

  /**
   * This must be assigned before any row is tapped, because reading an unassigned lateinit
   * property throws.
   */
  private lateinit var onContractSelected: (CallCenterContact) -> Unit

  override val layoutId: Int = LayoutIds.dialogCallCenterContacts

  fun setOnContractSelectedListener(action: (CallCenterContact) -> Unit) {
    onContractSelected = action
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    val contactsList = dialog.findViewById<RecyclerView>(ViewIds.contactsList)
    contactsList.layoutManager = layoutManager

    // A tap forwards the contact before dismissing, so one selection both reports the choice and
    // closes the sheet.
    val adapter = OfficeContactsAdapter {
      onContractSelected(it)
      dialog.dismiss()
    }

    // Entries are filtered by type, since a restored array is a plain Parcelable array; if the
    // arguments are missing, the list gets no adapter and stays empty.
    val contacts = arguments?.getParcelableArray(ARG_CONTACTS)
      ?.filterIsInstance<CallCenterContact>()?.toTypedArray()

    if (contacts != null) {
      adapter.contacts = contacts.toList()
      // Dividers separate rows, so only lists of two or more get the decoration; a single contact
      // gets none.
      if (contacts.size > 1) {
        val divider = ContextCompat.getDrawable(requireContext(), DrawableRes.divider)
        contactsList.addItemDecoration(DividerDecoration(divider, false, false))
      }
      contactsList.adapter = adapter
    }
  }

  companion object {

    private const val ARG_CONTACTS = "arg_contacts"

    /**
     * The contacts are stored as a Parcelable array in the arguments, which the framework restores
     * when it recreates the fragment.
     */
    fun newInstance(contacts: List<CallCenterContact>) =
      ContactsDialogFragment().apply {
        arguments = Bundle()
            .apply { putParcelableArray(ARG_CONTACTS, contacts.toTypedArray()) }
      }
  }
}
