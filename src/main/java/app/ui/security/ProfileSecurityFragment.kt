/*
 * Binds the security settings screen to two view models: a ProfileSettingsViewModel supplied by
 * Koin for this fragment and the shared profile view model. The pin and touch texts come from
 * profile content lists, with string resources as the fallback. Two data/error pairs on viewModel
 * set the two switches, and isLorlavanLinked shows or hides the fingerprint rows. Clicks call
 * viewModel actions, and onResume reloads both fingerprint states each time the screen returns to
 * the foreground.
 */
package app.ui.security

import android.os.Bundle
import android.view.View
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.ui.binding.SettingsItemBinding
import app.core.ui.setVisible
import app.di2.FragmentTransitions
import app.ui.base.BaseFragment
import profile.passport.ui.ProfileSettingsViewModel
import profile.subscriptions.requireProfileViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSecurityFragment : BaseFragment() {

    init {
        FragmentTransitions.applyTransitions(this, ViewIds.securityScreen)
    }

    private var binding: SettingsItemBinding? = null

    override val layoutRes: Int
        get() = LayoutIds.fragmentProfileSecurity

    /**
     * The Koin delegate resolves the view model lazily on first access and scopes it to this
     * fragment.
     */
    private val viewModel: ProfileSettingsViewModel by viewModel<ProfileSettingsViewModel>()

    /**
     * Getter is re-evaluated on every access instead of being cached.
     */
    private val profileViewModel get() = requireProfileViewModel()

    private val requiredBinding: SettingsItemBinding
        get() = checkNotNull(binding) { "binding is not initialized" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SettingsItemBinding.bind(requireView())

        requiredBinding.toolbar.setNavigationOnClickListener { profileViewModel.goBack() }

        viewModel.isFingerprintEnable.apply {
            error.observe(viewLifecycleOwner) { value -> value?.let { showError(it) } }
            data.observe(viewLifecycleOwner) { value ->
                value?.let { requiredBinding.secondarySwitch.isChecked = it }
            }
        }
        // A null list leaves the text as it is. An empty list, or a first item whose vlContent is
        // null, shows pinTextDefault. For example, listOf(item with vlContent = null) gives the
        // default text.
        profileViewModel.pinTextContent.observe(viewLifecycleOwner) { content ->
            content?.let { list ->
                list.firstOrNull()?.vlContent?.let { requiredBinding.valueText.text = it } ?: run { requiredBinding.valueText.text = getString(ResourceIds.pinTextDefault) }
            }
        }


        // Same fallback as the pin text, using touchHintDefault for the summary row.
        profileViewModel.touchTextContent.observe(viewLifecycleOwner) { content ->
            content?.let { list ->
                list.firstOrNull()?.vlContent?.let { requiredBinding.summaryText.text = it } ?: run { requiredBinding.summaryText.text = getString(ResourceIds.touchHintDefault) }
            }

        }

        // The three fingerprint rows and both dividers are shown or hidden together, following the
        // isLoggedWithLorlavan value.
        viewModel.isLorlavanLinked.observe(viewLifecycleOwner) { isLoggedWithLorlavan ->
            isLoggedWithLorlavan?.let {
                requiredBinding.subtitleText.setVisible(it)
                requiredBinding.secondarySwitch.setVisible(it)
                requiredBinding.summaryText.setVisible(it)
                requiredBinding.headerDivider.setVisible(it)
                requiredBinding.footerDivider.setVisible(it)
            }
        }

        viewModel.fingerprintEnabled.apply {
            error.observe(viewLifecycleOwner) { value -> value?.let { showError(it) } }
            data.observe(viewLifecycleOwner) { value ->
                value?.let {
                    requiredBinding.primarySwitch.isChecked = it
                    // A false value also disables titleText, and a disabled view does not run its
                    // click handler, so openChangeFingerprint is only reachable while the value is
                    // true.
                    requiredBinding.titleText.isEnabled = it
                }
            }
        }

        requiredBinding.sectionLayout.setOnClickListener {
            // Clearing the exit transition here means this navigation runs without this fragment's
            // exit animation.
            exitTransition = null
            viewModel.openFingerprintAction()
        }
        requiredBinding.extraLayout.setOnClickListener { viewModel.toggleFingerprint() }
        requiredBinding.titleText.setOnClickListener { viewModel.openChangeFingerprint() }
    }

    override fun onResume() {
        super.onResume()
        // Both states are reloaded on every resume, so the switches show changes made while the
        // screen was in the background.
        viewModel.loadFingerprintEnabled()
        viewModel.loadFingerprintToggle()

    }
}
