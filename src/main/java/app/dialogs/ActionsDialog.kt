/*
 * Offers period choices that write to the CrmHistoryViewModel shared with the parent fragment and
 * then close the dialog. setupDialog attaches a listener to each of four TextViews, and each
 * listener forwards to a companion handler that makes one view model change and calls dismiss.
 */
package app.dialogs

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.util.SingleUseValue
import app.question.history.CrmHistoryViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Диалог с кнопками действий для периода
 */
class ActionsDialog : ExpandedBottomSheetDialog() {

  companion object {

    fun onActionOneClick(actions: ActionsDialog, view: View) {
      actions.dismiss()
      actions.viewModel.setThreeMonthPeriod()
    }

    fun onActionTwoClick(actions: ActionsDialog, view: View) {
          actions.viewModel.setSixMonthPeriod()
          actions.dismiss()
    }
    fun onActionThreeClick(actions: ActionsDialog, view: View) {
      actions.viewModel.setOneYearPeriod()
      actions.dismiss()
    }

    fun onActionFourClick(actions: ActionsDialog, view: View) {
      // Rather than choosing a period, this assigns a fresh SingleUseValue(Unit) to closeEvent on
      // each click.
      actions.viewModel.closeEvent.value = SingleUseValue(Unit)
      actions.dismiss()
    }

    fun newInstance() = ActionsDialog()
  }

  override val layoutId = LayoutIds.dialogActions

  /**
   * Koin resolves the view model against the parent fragment, so that fragment and this dialog
   * share one instance; requireParentFragment throws if the dialog has no parent fragment.
   */
  val viewModel by sharedViewModel<CrmHistoryViewModel>(owner = { ViewModelOwner.from(requireParentFragment()) })

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    dialog.findViewById<TextView>(ViewIds.tvThreeMonths)?.setOnClickListener { v ->
      onActionOneClick(
          this, v
      )
    }
    dialog.findViewById<TextView>(ViewIds.tvSixMonths)?.setOnClickListener { v ->
      onActionTwoClick(
          this, v
      )
    }
    // The tvOneMonth view is wired to the handler that sets the one-year period.
    dialog.findViewById<TextView>(ViewIds.tvOneMonth)?.setOnClickListener { v ->
      onActionThreeClick(
          this, v
      )
    }
    dialog.findViewById<TextView>(ViewIds.tvClose)?.setOnClickListener { v ->
      onActionFourClick(
          this, v
      )
    }
  }

}
