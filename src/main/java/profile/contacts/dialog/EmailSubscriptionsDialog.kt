package profile.contacts.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.core.util.view.setGone
import app.dialogs.BaseDialogFragment
import app.ui.binding.ProgressCheckBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A dialog for editing the two email mailing subscriptions. It closes after a successful save.
 */
class EmailSubscriptionsDialog : BaseDialogFragment() {

    /**
     * Set in onViewCreated. Any access before that throws through binding.
     */
    private var _binding: ProgressCheckBinding? = null

    private val binding get() = _binding ?: throw IllegalStateException("binding is not initialized")

    companion object EmailSubscriptionsDialogFactory {

        fun show(manager: FragmentManager) {
            val dialog = EmailSubscriptionsDialog()
            dialog.show(manager, "EmailSubscriptionsDialog")
        }
    }

    private val viewModel: EmailSubscriptionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, { ViewModelOwner.from(this) }, EmailSubscriptionsViewModel::class, null)
    }

    override fun getLayoutResId() = app.base.R.layout.dialog_email_subscriptions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ProgressCheckBinding.bind(requireView())
        // Uses !! on the window, so this throws if the dialog has no window at this point.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        // checkboxes stay hidden until the subscriptions are loaded
        setCheckboxesVisible(false)

        // Loading and saving share setLoading, so either one in progress disables the checkboxes.
        viewModel.subscriptions.observe(this) {
            setLoading(it)
        }
        viewModel.subscriptions.observeError(this) {
            showError(it)
        }
        viewModel.subscriptions.observeData(this) {
            setCheckboxesVisible(true)
            binding.emailSubscriptionsCountersMailingCheckBox.text = it.mailingCountersMessage
            binding.emailSubscriptionsAdsMailingCheckBox.text = it.mailingAdsMessage
        }
        viewModel.saveResult.observe(this) {
            setLoading(it)
        }
        viewModel.saveResult.observeError(this) {
            showError(it)
        }
        // A successful save closes the dialog, which also notifies the parent through dismiss.
        viewModel.saveResult.observeData(this) {
            dismiss()
        }

        binding.progressButton.setOnClickListener {
            viewModel.saveSubscriptions(
                binding.emailSubscriptionsCountersMailingCheckBox.isChecked,
                binding.emailSubscriptionsAdsMailingCheckBox.isChecked
            )
        }
        binding.imageView.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }
    }

    private fun setLoading(isLoading: Boolean) {
        binding.emailSubscriptionsCountersMailingCheckBox.isEnabled = !isLoading
        binding.emailSubscriptionsAdsMailingCheckBox.isEnabled = !isLoading
        binding.progressButton.setLoading(isLoading)
    }

    /**
     * Shows the throwable's message as is, so a null message leaves the error text empty.
     */
    fun showError(it: Throwable) {
        binding.errorText.setGone(false)
        binding.errorText.text = it.message
    }

    private fun setCheckboxesVisible(isVisible: Boolean) {
        binding.emailSubscriptionsCountersMailingCheckBox.setGone(!isVisible)
        binding.emailSubscriptionsAdsMailingCheckBox.setGone(!isVisible)
    }

    /**
     * Every close path calls this, including the close buttons and a successful save. The parent
     * is therefore notified even when nothing was saved.
     */
    override fun dismiss() {
        if (parentFragment is EmailSubscriptionsDialogResult) {
            (parentFragment as EmailSubscriptionsDialogResult).onSubscriptionsSaved()
        }
        super.dismiss()
    }
}
