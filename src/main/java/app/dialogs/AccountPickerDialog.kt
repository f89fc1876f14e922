/*
 * Shows the accounts emitted by the CrmHistoryViewModel shared with the parent fragment and
 * reports the tapped one back to it. setupDialog subscribes to accountsSubject, and
 * bindAccountList binds each emitted list. A row click goes to onAccountClicked, which passes that
 * account's number to selectAccount and dismisses the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.logError
import app.question.history.CrmHistoryViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

/**
 * Диалог для выбора лицевого счета из списка
 */
class AccountPickerDialog : ExpandedBottomSheetDialog() {
  companion object {
    fun logError(e: Throwable) = e.logError()
    fun onAccountClicked(
        accountPicker: AccountPickerDialog,
        list: List<CrmLS>,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
      val viewModel = accountPicker.viewModel
      // position indexes the same list the adapter was built from, so the tapped row and the
      // account match.
      val account = list[position]
      viewModel.selectAccount(account.number)
      accountPicker.dismiss()
    }

    /**
     * A new adapter is built for every emission, so a later list replaces the earlier one;
     * ArrayAdapter shows each CrmLS through its toString. If lvAccount is not found, the ?. calls
     * skip binding.
     */
    fun bindAccountList(
        accountPicker: AccountPickerDialog,
        dialog: Dialog,
        list: List<CrmLS>
    ) {

      val adapter = ArrayAdapter<CrmLS>(
          accountPicker.requireContext(),
          android.R.layout.simple_list_item_1, list
      )

      val listView = dialog.findViewById<ListView>(ViewIds.lvAccount)
      listView?.adapter = adapter
      listView?.setOnItemClickListener { parent, view, position, id ->
        onAccountClicked(
            accountPicker,
            list, parent, view, position, id
        )
      }
    }

    fun newInstance() = AccountPickerDialog()
  }

  val viewModel by sharedViewModel<CrmHistoryViewModel>(owner = { ViewModelOwner.from(requireParentFragment()) })

  override val layoutId = LayoutIds.dialogAccountPicker

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    viewModel.accountsSubject.subscribe({ list ->
      bindAccountList(this, dialog, list)
    }, { logError(it) }
    ).addDisposable()
  }
}
