/*
 * Shows one account and lets the user request removal of its info. The account number comes from
 * the fragment arguments set by newInstance and is handed to AccountInfoViewModel in
 * onActivityCreated, which loads the account. The title and subtitle are then filled from that
 * account. The action button opens a confirmation dialog whose positive action calls
 * requestAccountInfo.
 */
package app.account.lock

import android.os.Bundle
import android.view.View
import app.R
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.binding.GuidelinesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountInfoFragment : BaseFragment(), ProgressPresenter {

  private var _binding: GuidelinesBinding? = null

  /**
   * Throws IllegalStateException if read before onViewCreated has bound the view.
   */
  private val binding: GuidelinesBinding
    get() = checkNotNull(_binding) { "binding is not initialized" }

  private val layoutId = R.layout.guidelines

  private val viewModel: AccountInfoViewModel by viewModel()

  /**
   * Returns an empty string when the argument is absent.
   */
  private val accountNumber: String
    get() = requireArguments().getString(ARG_ACCOUNT_NUMBER, "")

  override val layoutRes get() = layoutId

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // This runs after onViewCreated, so the binding is already set; assigning the number starts
    // the account lookup in the view model.
    viewModel.accountNumber = accountNumber

    // The removal request is sent only when the user confirms with the dialog's OK action.
    binding.actionButton.setOnClickListener {
      showConfirmDialog()
    }

    viewModel.accountLiveData.observe(
        onNext = { account ->
          binding.titleView.text = account.nmLsGroup
          binding.subtitleView.text = account.nmLockMsg
        },
        onLoading = {})
    // Subscribed with empty handlers, so the removal result changes nothing on screen.
    viewModel.submitEvents.observe(
        onNext = {},
        onLoading = {})
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    _binding = GuidelinesBinding.bind(requireView())
  }

  private fun showConfirmDialog() {
    showMessage(
      title = getString(R.string.confirmTitle),
      message = getString(R.string.confirmMessage),
      positiveAction = getString(R.string.confirmButton) to { viewModel.requestAccountInfo() }
    )
  }

  companion object {

    private const val ARG_ACCOUNT_NUMBER = "accountNumber"

    fun newInstance(accountNumber: String) = AccountInfoFragment()
      .apply {
        arguments = Bundle().apply {
          putString(ARG_ACCOUNT_NUMBER, accountNumber)
        }
      }
  }
}
