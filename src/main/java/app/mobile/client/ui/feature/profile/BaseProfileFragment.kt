/*
 * Base for profile child fragments that share their parent's ProfileViewModel and show a message
 * after each successful save.
 */
package app.mobile.client.ui.feature.profile

import android.os.Bundle
import android.view.View
import app.mobile.client.R
import app.ui.base.BaseFragment
import app.core.ui.stringOf
import profile.subscriptions.ProfileViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseProfileFragment : BaseFragment() {

    // the view model is owned by the parent fragment
    protected val viewModel by viewModel<ProfileViewModel>(owner = { ViewModelOwner.from(requireParentFragment()) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.saveSuccessData.observe(viewLifecycleOwner) { event ->
            event?.let { showMessage(it.ifEmpty { stringOf(R.string.profile_succes_save_message) }) }
        }
    }
}
