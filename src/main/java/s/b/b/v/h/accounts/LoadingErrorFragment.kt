/*
 * Binds a view model's add and refresh LoadableStates to the screen. Both states feed the same
 * progress and error display, so either operation shows the same way. The observers use
 * viewLifecycleOwner, so they stop when the view is destroyed. showRetryDialog offers a retry that
 * calls refreshAccounts.
 */
package s.b.b.v.h.accounts

import android.os.Bundle
import androidx.lifecycle.Observer
import app.base.ResourceIds
import app.ui.base.BaseFragment

abstract class LoadingErrorFragment : BaseFragment() {

    /**
     * Passed as the dialog's negative action, so dismissing the dialog does nothing.
     */
    object NoOpAction : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() {
            doNothing()
        }
    }

    abstract fun getViewModel(): AddAccountPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(getViewModel().addAccountState) {
            loading.observe(viewLifecycleOwner, Observer { isLoading ->
                isLoading?.let { showProgress(it) }
            })

            error.observe(viewLifecycleOwner, Observer { error ->
                error?.let { showError(it) }
            })
        }

        with(getViewModel().fetchAccountsState) {
            loading.observe(viewLifecycleOwner, Observer { isLoading ->
                isLoading?.let { showProgress(it) }
            })

            error.observe(viewLifecycleOwner, Observer { error ->
                error?.let { showError(it) }
            })
        }
    }

    fun showRetryDialog(message: String) {

        showConfirmDialog(
            title = getString(ResourceIds.dialogTitle),
            body = getString(ResourceIds.dialogMessage),
            onNegativeClick = NoOpAction,
            onPositiveClick = {
                getViewModel().refreshAccounts()
            }
        )
    }
}
