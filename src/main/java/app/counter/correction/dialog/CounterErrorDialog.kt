/*
 * Shows a bottom-sheet dialog with confirm and cancel buttons and reports the choice to the
 * fragment that hosts it. setupDialog wires both buttons. Each handler looks up the parent
 * fragment and calls onConfirm or onCancel only if that fragment implements
 * CounterErrorDialogListener, then dismisses either way. requireParentFragment throws when there
 * is no parent fragment, so the dialog has to be shown from a fragment's child fragment manager.
 */
package app.counter.correction.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.R
import app.dialogs.ExpandedBottomSheetDialog

class CounterErrorDialog : ExpandedBottomSheetDialog() {
    override val layoutId: Int = R.layout.dialog_counter_error

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.findViewById<TextView?>(R.id.counter_error_confirm)?.setOnClickListener(View.OnClickListener { handleConfirm(it) })
        dialog.findViewById<TextView?>(R.id.counter_error_cancel)?.setOnClickListener(View.OnClickListener { handleCancel(it) })
    }

    private fun handleConfirm(view: View) {
        val listener = requireParentFragment() as? CounterErrorDialogListener
        listener?.onConfirm()
        dismiss()
    }

    private fun handleCancel(view: View) {
        val listener = requireParentFragment() as? CounterErrorDialogListener
        listener?.onCancel()
        dismiss()
    }

    companion object {
        fun create(): CounterErrorDialog = CounterErrorDialog()
    }

    interface CounterErrorDialogListener {
        fun onConfirm()

        fun onCancel()
    }
}
