/*
 * Shows a dialog with two email subscription checkboxes. It observes the view model's load and
 * save states, hides the checkboxes until subscriptions arrive, and sends the checked values when
 * the progress button is pressed. Loading and saving share the same loading and error views. A
 * successful save dismisses the dialog, and every call to dismiss notifies a parent fragment that
 * implements EmailSubscriptionsDialogResult.
 */
package profile.contacts.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.core.ui.setGone
import app.dialogs.BaseDialogFragment
import app.ui.binding.ProgressCheckBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EmailSubscriptionsDialog : BaseDialogFragment() {

    private var _binding: ProgressCheckBinding? = null

    /**
     * This throws if it is read before onViewCreated has bound the view.
     */
    private val binding get() = _binding ?: throw IllegalStateException("binding is not initialized")

    companion object EmailSubscriptionsDialogFactory {

        fun show(manager: FragmentManager) {
            val dialog = EmailSubscriptionsDialog()
            dialog.show(manager, "EmailSubscriptionsDialog")
        }
    }

    /**
     * The view model is resolved through Koin on first use, with this fragment as owner. NONE
     * skips locking, since it is only read from onViewCreated and a click listener, both on the
     * main thread.
     */
    private val viewModel: EmailSubscriptionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<EmailSubscriptionsViewModel>(null, { ViewModelOwner.from(this) })
    }

    override val layoutId = app.base.R.layout.dialog_email_subscriptions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ProgressCheckBinding.bind(requireView())
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        // checkboxes stay hidden until the subscriptions are loaded
        setCheckboxesVisible(false)

        // Load and save report to the same setLoading and showError, so whichever emitted last
        // decides what the checkboxes and button show.
        viewModel.emailSubscriptions.loading.observe(this) {
            setLoading(it)
        }
        viewModel.emailSubscriptions.error.observe(this) {
            showError(it)
        }
        viewModel.emailSubscriptions.data.observe(this) {
            setCheckboxesVisible(true)
            binding.checkBoxOne.text = it.mailingCountersMessage
            binding.checkBoxTwo.text = it.mailingAdsMessage
        }
        viewModel.saveResult.loading.observe(this) {
            setLoading(it)
        }
        viewModel.saveResult.error.observe(this) {
            showError(it)
        }
        viewModel.saveResult.data.observe(this) {
            dismiss()
        }

        // The current checkbox states are read at click time, so whatever the user toggled is what
        // gets saved.
        binding.progressButton.setOnClickListener {
            viewModel.saveSubscriptions(
                binding.checkBoxOne.isChecked,
                binding.checkBoxTwo.isChecked
            )
        }
        binding.imageView.setOnClickListener { dismiss() }
        binding.textTwo.setOnClickListener { dismiss() }
    }

    private fun setLoading(isLoading: Boolean) {
        binding.checkBoxOne.isEnabled = !isLoading
        binding.checkBoxTwo.isEnabled = !isLoading
        binding.progressButton.setLoading(isLoading)
    }

    fun showError(it: Throwable) {
        binding.textThree.setGone(false)
        binding.textThree.text = it.message
    }

    private fun setCheckboxesVisible(isVisible: Boolean) {
        binding.checkBoxOne.setGone(!isVisible)
        binding.checkBoxTwo.setGone(!isVisible)
    }

    /**
     * This runs after a successful save and for both close clicks, so the parent's
     * onSubscriptionsSaved fires even when the user closes without saving.
     */
    override fun dismiss() {
        if (parentFragment is EmailSubscriptionsDialogResult) {
            (parentFragment as EmailSubscriptionsDialogResult).onSubscriptionsSaved()
        }
        super.dismiss()
    }
}
