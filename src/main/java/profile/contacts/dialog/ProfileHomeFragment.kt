/*
 * Binds a profile screen to ProfileHomeViewModel. onViewCreated first creates the binding and
 * looks up the panel views, then wires clicks to view-model calls and observes the profile, popup,
 * loading, error and passport data. Each profile update fills the email and phone rows and styles
 * them with bindConfirmation; tapping an unconfirmed row asks the view model to open the panel.
 * Popup states come back through handlePopup, which sets the status text and expands or collapses
 * the panel, and a sent email turns the panel into its retry layout.
 */
package profile.contacts.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.client.core.R
import app.ui.binding.CollapsingHeaderBinding
import app.di2.FragmentTransitions
import app.ui.base.BaseFragment
import app.core.ui.colorOf as getColorCompat
import app.core.ui.getDrawableCompat
import net.cachapa.expandablelayout.ExpandableLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.utils.ProgressButtonView

/**
 * Profile screen showing the email and phone with their confirmation state, plus an expandable
 * status panel driven by the view model's popup state.
 */
class ProfileHomeFragment : BaseFragment() {

    /**
     * Stays null until onViewCreated; reading binding before then throws IllegalStateException
     * with the given message.
     */
    private var _binding: CollapsingHeaderBinding? = null
    private val binding: CollapsingHeaderBinding
        get() = checkNotNull(_binding) { "binding is not initialized" }

    /**
     * These panel views are looked up by id in bindViews rather than through the binding, so each
     * use goes through a safe call and is skipped if the id is absent.
     */
    private var emailButton: ProgressButtonView? = null
    private var phoneButton: ProgressButtonView? = null
    private var expandableLayout: ExpandableLayout? = null
    private var statusText: AppCompatTextView? = null
    private var statusImage: AppCompatImageView? = null
    private var retryButton: Button? = null

    private val viewModel: ProfileHomeViewModel by viewModel()
    override val layoutRes: Int = R.layout.fragmentProfileHome
    private fun bindViews(view: View) {
        emailButton = view.findViewById(R.id.emailButton)
        phoneButton = view.findViewById(R.id.phoneButton)
        expandableLayout = view.findViewById(R.id.expandableLayout)
        statusText = view.findViewById(R.id.statusText)
        statusImage = view.findViewById(R.id.statusImage)
        retryButton = view.findViewById(R.id.retryButton)
    }

    /**
     * Runs during construction, before any view exists, so only the fragment and the root id are
     * passed.
     */
    init {
        FragmentTransitions.applyTransitions(this, R.id.transitionRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the listeners and observers below, since they all read binding.
        _binding = CollapsingHeaderBinding.bind(requireView())
        bindViews(view)
        binding.toolbar.setNavigationOnClickListener { viewModel.goBack() }
        // resendConfirmation acts on whichever popup is current and does nothing when the panel is
        // hidden.
        emailButton?.setOnClickListener { viewModel.resendConfirmation() }
        // Passing false makes the view model post HiddenPopup, which collapses the panel.
        phoneButton?.setOnClickListener {
            viewModel.updateConfirmationState(false)
        }
        // dateText shows the email and footerText the phone, so each tap opens the edit screen for
        // the attribute it displays.
        binding.dateText.setOnClickListener { viewModel.navigateToEmail() }
        binding.footerText.setOnClickListener { viewModel.navigateToPhone() }
        // Every emission rewrites both rows; a profile whose email or phone data is null leaves
        // that row as it was.
        viewModel.getProfileComponents().observe({ profile ->
            profile.email.data?.let { attribute ->
                binding.dateText.text = attribute.value
                // A missing confirmation object counts as not confirmed because of the == true
                // comparison.
                bindConfirmation(
                    binding.infoText,
                    profile.confirmationOptional.data?.isEmailConfirmed == true,
                    R.string.emailConfirmed,
                    R.string.emailNotConfirmed
                )

            }
            // Values longer than 9 characters are formatted, e.g. "79161234567" becomes
            // "+7(916)123-45-67". Shorter values are shown raw, with null passed to the view model
            // as "".
            profile.phone.data?.let { attribute->
                if ((attribute.value?.length?:0) > 9) {
                    // Shown as +7(XXX)XXX-XX-XX, skipping the first stored digit
                    val phone = "+7(${attribute.value?.substring(1, 4)})${attribute.value?.substring(4, 7)}-${attribute.value?.substring(7, 9)}-${attribute.value?.substring(9)}"
                    // Stored so the SMS code is later requested for exactly the text shown on
                    // screen.
                    viewModel.setPhoneText(phone)
                    binding.footerText.text = phone
                } else {
                    viewModel.setPhoneText(attribute.value ?: "")
                    binding.footerText.text = attribute.value
                }
                // This is the binding's statusText row, not the panel's statusText field.
                bindConfirmation(
                    binding.statusText,
                    profile.confirmationOptional.data?.isPhoneConfirmed == true,
                    R.string.phoneConfirmed,
                    R.string.phoneNotConfirmed
                )
            }
        })
        // Null values are skipped, so only real popup states reach handlePopup.
        viewModel.getConfirmationState().observe(viewLifecycleOwner) { popup ->
            popup?.let(::handlePopup)
        }
        // Loading and error both feed the shared handlers; the data observer does nothing.
        viewModel.getEmailConfirmationState().apply {
            loading.observe(viewLifecycleOwner) { isLoading -> isLoading?.let(::setLoadingState) }
            error.observe(viewLifecycleOwner) { throwable -> throwable?.let(::showError) }
            data.observe(viewLifecycleOwner) { }
        }
        // Shares the same handlers, so a phone request also spins the email button and disables
        // the phone button.
        viewModel.getPhoneConfirmationState().apply {
            loading.observe(viewLifecycleOwner) { isLoading -> isLoading?.let(::setLoadingState) }
            error.observe(viewLifecycleOwner) { throwable -> throwable?.let(::showError) }
        }
        viewModel.getPaspDetails().observe({ paspDetails ->
            paspDetails?.let(::showPaspDetails)
        })
    }

    /**
     * prNmEmail true hides imageView; false shows it.
     */
    private fun showPaspDetails(data: PaspDetailsFailed) {
        if (data.chkInfo.prNmEmail) {
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.VISIBLE
        }
    }

    /**
     * For example, true shows progress on emailButton and disables phoneButton, and false reverses
     * both.
     */
    private fun setLoadingState(loading: Boolean) {
        emailButton?.showProgress(loading)
        phoneButton?.isEnabled = !loading
    }

    /**
     * Replaces both action buttons with retryButton and clears their listeners; nothing in this
     * class shows them again or rebinds them, so later popups in this view keep this layout.
     */
    private fun showRetryState() {
        statusImage?.visibility = View.INVISIBLE
        statusText?.setText(R.string.errorStatus)
        emailButton?.visibility = View.GONE
        phoneButton?.visibility = View.GONE
        emailButton?.setOnClickListener(null)
        phoneButton?.setOnClickListener(null)
        retryButton?.visibility = View.VISIBLE
        // Retry does the same fade and c(true) call as handling HiddenPopup.
        retryButton?.setOnClickListener {
            binding.dividerTop.animate().alpha(0f).start()
            expandableLayout?.c(true)
        }
    }

    private fun handlePopup(popup: ConfirmationPopupState) {
        // Nothing to hide when the panel is not expanded
        if (popup is HiddenPopup && expandableLayout?.isExpanded != true)
            return
        when (popup) {
            is EmailConfirmationPopup -> {
                // wasSent is true only after the email request completes in the view model; the
                // false case from updateConfirmationState shows the pending text.
                if (popup.wasSent) {
                    showRetryState()
                } else {
                    statusText?.setText(R.string.emailPendingStatus)
                }
                showExpandable()
            }

            is PhoneConfirmationPopup -> {
                statusText?.setText(if (popup.wasSent) R.string.phonePendingStatus else R.string.phonePendingStatus)
                showExpandable()
            }

            is HiddenPopup -> {
                binding.dividerTop.animate().alpha(0f).start()
                expandableLayout?.c(true)
            }
        }
    }

    /**
     * Sets icon, colour and text for one contact row. Only an unconfirmed row is clickable, and
     * its tap calls updateConfirmationState(true), which picks email first; for example, tapping
     * the phone row while the email is also unconfirmed opens the email popup.
     */
    private fun bindConfirmation(
        textView: TextView,
        isConfirmed: Boolean,
        confirmedText: Int,
        notConfirmedText: Int,
    ) {
        if (isConfirmed) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                requireContext().getDrawableCompat(R.drawable.icConfirmed),
                null,
                null,
                null
            )
            textView.setTextColor(getColorCompat(R.color.colorConfirmed))
            textView.setText(confirmedText)
            // Clearing the listener stops a row that has become confirmed from still opening the
            // panel.
            textView.setOnClickListener(null)
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                requireContext().getDrawableCompat(R.drawable.icNotConfirmed),
                null,
                null,
                null
            )
            textView.setTextColor(getColorCompat(R.color.colorNotConfirmed))
            textView.setText(notConfirmedText)
            textView.setOnClickListener {
                viewModel.updateConfirmationState(true)
            }
        }
    }

    /**
     * Counterpart of the fade to alpha 0 used when the panel is hidden.
     */
    private fun showExpandable() {
        binding.dividerTop.animate().alpha(1f).start()
        expandableLayout?.d(true)
    }

}
