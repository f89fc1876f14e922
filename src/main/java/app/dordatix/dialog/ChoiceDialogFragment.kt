/*
 * Bottom-sheet dialog with two buttons that reports the choice to its parent fragment and then
 * closes itself. The parent gets the result only if it implements ChoiceListener; otherwise a
 * click just dismisses the dialog.
 */
package app.dordatix.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.base.LayoutIds
import app.base.ViewIds
import app.dialogs.ExpandedBottomSheetDialog

class ChoiceDialogFragment: ExpandedBottomSheetDialog() {
    interface ChoiceListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    companion object {
        fun create(): ChoiceDialogFragment = ChoiceDialogFragment()
    }

    override val layoutId: Int = LayoutIds.dialogChoice

    /**
     * requireParentFragment throws if the dialog has no parent fragment, so it must be shown
     * through a fragment's child fragment manager.
     */
    fun onFirstButtonClick(view: View) {
        (requireParentFragment() as? ChoiceListener)?.onPositiveClick()
        dismiss()
    }

    fun onSecondButtonClick(view: View) {
        (requireParentFragment() as? ChoiceListener)?.onNegativeClick()
        dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val firstButton = dialog.findViewById<TextView>(ViewIds.choiceFirstButton)
        firstButton?.setOnClickListener {onFirstButtonClick(it)}

        val secondButton = dialog.findViewById<TextView>(ViewIds.choiceSecondButton)
        secondButton?.setOnClickListener {onSecondButtonClick(it)}
    }
}
