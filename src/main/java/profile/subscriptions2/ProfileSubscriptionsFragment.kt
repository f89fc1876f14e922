/*
 * Shows the profile subscriptions screen: once the view exists it binds the layout, sends the
 * toolbar back action to the shared profile view model and the ads entry to the navigator, and
 * fills the help text from an observed hint. The alternative entry and the help text become
 * visible only if the subscriptions list already holds data at that moment. That list is read once
 * in onViewCreated and is not observed afterwards.
 */
package profile.subscriptions2

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.di2.FragmentTransitions
import app.ui.base.BaseFragment
import app.core.ui.ViewUtils
import s.b.a.flags.binding.ProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.subscriptions.requireProfileViewModel
import ru.valledex.lkcomu_vld.R

class ProfileSubscriptionsFragment : BaseFragment() {

    private var binding: ProfileBinding? = null

    /**
     * Throws IllegalStateException when read before onViewCreated assigns binding.
     */
    private val requireBinding get() = binding ?: error("binding is not initialized")

    private val navigator: SubscriptionsNavigator by viewModel()

    private val viewModel get() = requireProfileViewModel()

    init {
        FragmentTransitions.applyTransitions(this, R.id.profileSubscriptionsToolbar)
    }

    @LayoutRes
    override val layoutRes = R.layout.fragment_profile_subscriptions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ProfileBinding.bind(requireView())

        observeLoadable(viewModel.touchTextContent())

        requireBinding.toolbar.setNavigationOnClickListener { viewModel.goBack() }

        requireBinding.adsText.setOnClickListener { navigator.openAds() }

        // A null hint is skipped, so the help text keeps what it showed before.
        viewModel.getProfileSubscriptionHint().observe(viewLifecycleOwner, Observer { text ->
            if (text != null) {
                requireBinding.helpText.text = text
            }
        })

        val subscriptions = viewModel.subscriptions().data.value
        if (!subscriptions.isNullOrEmpty()) {
            ViewUtils.show(requireBinding.aesText)
            ViewUtils.show(requireBinding.helpText)
            requireBinding.aesText.setOnClickListener { navigator.openAlt() }
        }
    }
}
