/*
 * Makes bottom sheet dialogs open fully expanded and keeps them there. When the dialog is shown,
 * expandBottomSheet finds the sheet container and sets its behavior to STATE_EXPANDED. Each time a
 * drag begins, it sets the state back to STATE_EXPANDED.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import app.base.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class ExpandedBottomSheetDialog : BaseDialogFragment() {

  companion object {
    fun expandBottomSheet(di: DialogInterface) {
      val bottomSheetDialog = di as BottomSheetDialog
      // If the container id is not found, let skips this step and the sheet keeps its default
      // state.
      val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(ViewIds.design_bottom_sheet)
      bottomSheetInternal?.let { frameLayout ->
        val behavior = BottomSheetBehavior.from<FrameLayout>(frameLayout)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
          override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
              behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
          }

          override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
      }
    }
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    // A Dialog holds a single show listener, so a subclass that sets its own replaces this one.
    dialog.setOnShowListener { di -> expandBottomSheet(di) }
  }

}
