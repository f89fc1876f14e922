/*
 * Bottom sheet that lists call-center contacts and passes the tapped one to a listener.
 * newInstance stores the list as a parcelable array in the arguments, and setupDialog reads it
 * back into a vertical list backed by ContactsAdapter. setContactListener has to be called before
 * a row is tapped.
 */
package ui.callcenter

import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact
import app.ui.decoration.DividerDecoration
import app.dialogs.ExpandedBottomSheetDialog

/**
 * Контакты Call Center
 */
class ContactPickerDialog : ExpandedBottomSheetDialog() {

    private val layoutResId = R.layout.dialog_call_center_contacts
    /**
     * lateinit: a tap before setContactListener has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onContractSelected: (TmkCallCenterContact) -> Unit

    override val layoutId: Int = layoutResId

    fun setContactListener(action: (TmkCallCenterContact) -> Unit) {
        onContractSelected = action
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val recyclerView:RecyclerView = dialog.findViewById(R.id.contactsList)
        recyclerView.layoutManager = layoutManager

        // A selection is forwarded first, and then the sheet is dismissed.
        val adapter = ContactsAdapter{ callCenterContact ->
            onContractSelected(callCenterContact)
            dialog.dismiss()
        }

        // filterIsInstance drops array entries of any other type. If the argument is missing,
        // contacts is null and no adapter is attached, so the list stays empty.
        val contacts = arguments?.getParcelableArray(ARG_CONTACTS)
            ?.filterIsInstance<TmkCallCenterContact>()?.toTypedArray()
        contacts?.let {
            adapter.contacts = it.asList()
            // Dividers are added only when there are at least two contacts; a single contact is
            // shown without one.
            if(it.size > 1){
                val draw = ContextCompat.getDrawable(requireContext(), R.drawable.divider)
                recyclerView.addItemDecoration(DividerDecoration(draw, false, false))
            }
            recyclerView.adapter = adapter
        }
    }


    companion object {
        private const val ARG_CONTACTS = "arg_contacts"

        fun newInstance(contacts: List<TmkCallCenterContact>) = ContactPickerDialog().apply {
            arguments = Bundle().apply {
                putParcelableArray(ARG_CONTACTS, contacts.toTypedArray())
            }
        }
    }
}
