/*
 * Gives fragments shared helpers for progress display, dialogs, keyboard handling, error reporting
 * and LiveData observation. Progress goes either to a dialog fragment or to a second inflated
 * container, and showProgress chooses between them. Errors from LoadableState observers pass
 * through showError to showErrorMessage or showUpdateAppDialog, both of which open their dialog
 * through showMessage. Rx subscriptions sit in two CompositeDisposables cleared in onStop and
 * onDestroyView. Observers bind to viewLifecycleOwner, so they must be registered while the view
 * exists.
 */
package app.ui.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StyleRes
import app.R
import app.base.LayoutIds
import app.account.view.AccountView
import app.core.ui.getStringRes
import app.core.ui.hide
import app.core.ui.logError
import app.core.ui.show
import app.core.util.SingleUseValue
import app.di.Logger
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import moxy.MvpAppCompatFragment
import org.koin.android.ext.android.inject
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : MvpAppCompatFragment(), BackPressHandler {

    /**
     * Toast
     */
    open fun showToast(message: String) {
        // Returns when the activity is null or finishing: a null activity makes the comparison
        // null != false, which is true.
        if (activity?.isFinishing != false) return
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Root inflated from containerLayoutRes in onCreateView; onDestroyView detaches it from its
     * parent and nulls it, so it is non-null only while the view exists.
     */
    private var progressView: ViewGroup? = null

    fun setProgressViewsVisible(isProgress: Boolean) {
        val view = view
        // true hides the content view and shows progressView; false does the reverse.
        if (isProgress) {
            view?.hide()
            progressView?.show()
        } else {
            view?.show()
            progressView?.hide()
        }
    }

    fun showProgressDialog(progress: Boolean) {
        // The tag lookup keeps repeated calls from stacking a second dialog or dismissing one that
        // is absent.
        val progressDialogFragment = childFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as ProgressDialogFragment?
        if (childFragmentManager.isStateSaved()) { // Защита от использования после onSaveInstanceState()
            return
        }
        // Only a change of state acts: true with a dialog already present, or false with none,
        // does nothing.
        if (!progress && progressDialogFragment != null) {
            progressDialogFragment.dismissAllowingStateLoss()
        } else if (progressDialogFragment == null && progress) {
            ProgressDialogFragment().show(childFragmentManager, PROGRESS_DIALOG_TAG)
        }
        // Running the transactions now lets the next findFragmentByTag see the added or removed
        // dialog, so two quick calls with true add only one.
        childFragmentManager.executePendingTransactions() // Применить изменения шторки прогресса
    }

    fun hideKeyboard(view: View?) {
        // A null view has no window token to hide the keyboard from, so the method returns early.
        if (view == null) {
            return
        }
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Injected by Koin on first access; handleBackPressed calls hideLoading on it.
     */
    val requestManager: AccountView by inject()


    open val containerLayoutRes: Int = LayoutIds.fragment_progress

    /**
     * clear() disposes the members but keeps the composite usable, so subscriptions added after
     * the view is recreated still work.
     */
    val destroyDisposables = CompositeDisposable()

    /**
     * Cleared in every onStop, so subscriptions added here must be re-added after a restart.
     */
    private val stopDisposables = CompositeDisposable()

    fun Disposable.addStopDisposable() = stopDisposables.add(this)

    fun Disposable.addDestroyDisposable() = destroyDisposables.add(this)

    /**
     * Layout resource ID
     */
    abstract val layoutRes: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The progress container is added to the container directly, while the content layout is
        // returned for the fragment manager to attach. If the container layout's root is not a
        // ViewGroup, the cast leaves progressView null.
        val rootView = inflater.inflate(containerLayoutRes, container, false) as? ViewGroup
        this.progressView = rootView
        container?.addView(rootView)
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View-bound subscriptions are disposed before the progress container is detached and
        // released.
        destroyDisposables.clear()
        (progressView?.parent as? ViewGroup)?.removeView(progressView)
        progressView = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? VisibilityControl)?.dismiss2()
        // A ProgressPresenter that is not an ActiveToggle gives hide = true and setVisible(false).
        // An ActiveToggle with isActive true gives setVisible(true), as does any fragment that is
        // not a ProgressPresenter.
        val hide = this is ProgressPresenter && !(this is ActiveToggle && this.isActive)
        (activity as? VisibilityControl)?.setVisible(!hide)
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard(view)
        stopDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass hook that runs after the base onViewCreated, when viewLifecycleOwner is
        // available for the observe helpers.
        onViewReady()
    }

    open fun onViewReady() {
    }

    override fun handleBackPressed(): Boolean {
        requestManager.hideLoading()
        return true
    }

    open fun showProgress(progress: Boolean, showDialog: Boolean = true) {
        // The default true is what withState's fallback uses; false swaps the content view and
        // progressView instead.
        if (showDialog) {
            showProgressDialog(progress)
        } else {
            setProgressViewsVisible(progress)
        }
    }

    /**
     * Confirm dialog from showConfirmDialog, or null; its dismiss listener clears it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Алерт диалог с двумя кнопками
     */
    open fun showConfirmDialog(
        title: String,
        body: String,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit = {}
    ) {
        if (activity?.isFinishing != false) return
        // Any exception while building or showing the dialog is logged, not thrown.
        try {
            // A confirm dialog still on screen is dismissed so this method keeps at most one
            // shown.
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            dialog = AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(R.string.positive_button) { _, _ -> onPositiveClick() }
                .setNegativeButton(R.string.negative_button) { _, _ -> onNegativeClick() }
                .setOnDismissListener { dialog = null }
                .create()
            dialog?.show()
        } catch (ex: Exception) {
            logError(ex)
        }
    }

    open fun showMessage2(message: String) {
        // Empty messages are skipped; newlines become <br> because HTML parsing collapses plain
        // line breaks.
        if (activity?.isFinishing != false || message.isEmpty()) return
        showMessage(
            title = resources.getString(R.string.error_title),
            message = HtmlCompat.fromHtml(message.replace("\n", "<br>"), 0),
            positiveAction = resources.getString(R.string.ok) to {}
        )
    }

    /**
     * Connection refusals, timeouts and unresolved hosts count as network errors; `or` evaluates
     * all three checks, with the same result as ||.
     */
    fun Throwable.isNetworkError() =
        (this is ConnectException) or (this is SocketTimeoutException) or (this is UnknownHostException)

    open fun showError(throwable: Throwable) {
        Logger.warning(throwable)
        val unknownErrorMessage = requireContext().getStringRes(R.string.default_error)
        // Network errors get a fixed text; others use the throwable's message, or the default text
        // when that is null.
        val message = when {
            throwable.isNetworkError() -> requireContext().getStringRes(R.string.network_error)
            else -> throwable.message ?: unknownErrorMessage
        }
        // For example, an ApiException with errorCode "302" and message "X" opens
        // showUpdateAppDialog("X"); every other error goes to showErrorMessage.
        if ((throwable as? ApiException)?.errorCode == "302") {
            showUpdateAppDialog(message)
        } else {
            showErrorMessage(message)
        }
    }

    open fun showErrorMessage(message: String) {
        // Unlike showMessage2, an empty message still opens a dialog.
        if (activity?.isFinishing != false) return
        showMessage(
            title = getString(R.string.error_title),
            message = HtmlCompat.fromHtml(message.replace("\n", "<br>"), 0),
            positiveAction = getString(R.string.ok) to {}
        )
    }

    fun showUpdateAppDialog(updateAppMessage: String) {
        // cancelable = false stops back presses and outside taps from closing the dialog, so only
        // the button does.
        showMessage(
            message = updateAppMessage,
            positiveAction = getString(R.string.update_app) to {
                val appPackageName = requireContext().packageName
                // Tries the market: scheme first; when no activity handles it,
                // ActivityNotFoundException falls back to the Google Play web page.
                try {
                    requireContext().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    requireContext().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            },
            cancelable = false
        )
    }

    /**
     * Централизованная передача состояний через LiveData в качестве входных параметров для функции
     */
    fun <T : LoadableState<R>, R> withState(
        receiver: T,
        data: ((R) -> Unit)? = null,
        loading: ((Boolean) -> Unit)? = null,
        error: ((Throwable) -> Unit)? = null
    ) {
        // loading?.invoke returns Unit, never null, so the elvis calls showProgress(it) only when
        // loading is null; error falls back to showError the same way. Null values are skipped, so
        // setData(null) never reaches data.
        receiver.loading.observe(viewLifecycleOwner, { if (it != null) loading?.invoke(it) ?: showProgress(it) })
        receiver.error.observe(viewLifecycleOwner, { if (it != null) error?.invoke(it) ?: showError(it) })
        receiver.data.observe(viewLifecycleOwner, { it?.also { data?.invoke(it) } })
    }

    /**
     * Передача состояний через LiveData.
     * Также состояние data одноразовое, передается через SingleUseValue
     */
    fun <T : LoadableState<R>, R> observeResource(
        receiver: T,
        data: ((SingleUseValue<R>) -> Unit)?,
        loading: ((SingleUseValue<Boolean>) -> Unit)?,
        error: ((SingleUseValue<Throwable>) -> Unit)?
    ) {
        // Each emission gets a new SingleUseValue; the fallbacks receive the raw value.
        receiver.loading.observe(viewLifecycleOwner, { if (it != null) loading?.invoke(SingleUseValue(it)) ?: showProgress(it) })
        receiver.error.observe(viewLifecycleOwner, { if (it != null) error?.invoke(SingleUseValue(it)) ?: showError(it) })
        receiver.data.observe(viewLifecycleOwner, { it?.also { data?.invoke(SingleUseValue(it)) } })
    }

    /**
     * Fills in defaults, so omitted callbacks still show progress and errors.
     */
    fun <T> observeState(
        state: LoadableState<T>,
        result: (T) -> Unit = {},
        progress: (Boolean) -> Unit = { showProgress(it) },
        error: (Throwable) -> Unit = { showError(it) }
    ) = withState(state, result, progress, error)

    /**
     * No error callback is passed, so errors fall back to showError inside withState.
     */
    fun <T> observeLoadable(
        state: LoadableState<T>,
        onData: (T) -> Unit = {},
        refreshHook: (Boolean) -> Unit = { showProgress(it) }
    ) = withState(state, onData, refreshHook)

    /**
     * Only the first value reaches onValue; the observer then removes itself.
     */
    fun <T> observeOnce(data: LiveData<T>, onValue: (T) -> Unit) {
        // Bound to viewLifecycleOwner, so the observer is also dropped when the view is destroyed
        // before any value arrives.
        data.observe(viewLifecycleOwner, object : Observer<T> {
            override fun onChanged(value: T) {
                // Removing before calling onValue keeps a value set from inside onValue from
                // reaching it again.
                data.removeObserver(this)
                onValue(value)
            }
        })
    }

    /**
     * Extension form of observeLoadable, so subclasses can write state.observe { ... }.
     */
    fun <T> LoadableState<T>.observe(
        onNext: (T) -> Unit = {},
        onLoading: (Boolean) -> Unit = { showProgress(it) }
    ) = withState(this, onNext, onLoading)

    open fun showMessage(
        title: CharSequence? = null,
        message: CharSequence? = null,
        positiveAction: Pair<CharSequence, () -> Unit>? = null,
        negativeAction: Pair<CharSequence, () -> Unit>? = null,
        neutralAction: Pair<CharSequence, () -> Unit>? = null,
        cancelable: Boolean = true,
        doOnDismiss: (() -> Unit)? = null,
        doOnCancel: (() -> Unit)? = null,
        @StyleRes styleRes: Int = 0
    ) {
        if (activity?.isFinishing != false) return

        // Only non-null arguments are applied: each button appears only when its pair is given,
        // with the pair's first value as label and second as click action. styleRes 0 lets the
        // builder take the theme from the context.
        val builder = AlertDialog.Builder(requireContext(), styleRes).apply {
            title?.let { setTitle(it) }
            message?.let { setMessage(it) }
            positiveAction?.let { setPositiveButton(it.first) { _, _ -> it.second() } }
            negativeAction?.let { setNegativeButton(it.first) { _, _ -> it.second() } }
            neutralAction?.let { setNeutralButton(it.first) { _, _ -> it.second() } }
            setCancelable(cancelable)
            doOnDismiss?.let { action -> setOnDismissListener { action() } }
            doOnCancel?.let { action -> setOnCancelListener { action() } }
        }
        builder.show()
    }

    fun showKeyboardOnView(view: View) {
        // Posting defers the work to the view's message queue. Focus is requested first because
        // showSoftInput acts on the focused view.
        view.post {
            view.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    companion object {
        /**
         * Used both to add and to find the progress dialog fragment.
         */
        private const val PROGRESS_DIALOG_TAG = "progress"
    }

}
