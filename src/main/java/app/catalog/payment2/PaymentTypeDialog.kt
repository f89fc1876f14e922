/*
 * Shows a bottom-sheet dialog that lists two payment types vertically, with dividers between rows.
 * When a row is tapped, the dialog closes itself and passes the chosen type to the caller's action
 * callback.
 */
package app.catalog.payment2

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ViewIds
import app.catalog.payment.ordered.PaymentType2 as PaymentType
import app.catalog.payment.ordered.PaymentTypeAdapter
import app.dialogs.ExpandedBottomSheetDialog
import app.ui.decoration.DividerDecoration

class PaymentTypeDialog : ExpandedBottomSheetDialog() {

    override val layoutId = LayoutIds.paymentTypeDialog

    /**
     * The caller must assign this before the user taps a row, because reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var action: (PaymentType) -> Unit

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val recyclerView = dialog.findViewById<RecyclerView>(ViewIds.paymentTypesList)

        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )

        // The order of this list is the order shown on screen, so bank appears first.
        val types = listOf(PaymentType.BANK, PaymentType.GOOGLE_PAY)

        with (requireContext().getDrawable(DrawableRes.listDivider)) {
            recyclerView.addItemDecoration(DividerDecoration(this, false, false))
        }
        // The dialog is dismissed before the callback runs, so the callback never sees this dialog
        // still open.
        val adapter = PaymentTypeAdapter(types) {
            dialog.dismiss()
            action.invoke(it)
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
    }

    companion object {
        fun create(): PaymentTypeDialog = PaymentTypeDialog()
    }
}
