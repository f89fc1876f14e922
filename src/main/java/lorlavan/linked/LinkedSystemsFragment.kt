/*
 * Shows the user's linked external systems in a list and turns the view model's output into
 * dialogs and navigation. Adapter clicks go straight to the view model's bind and unbind handlers.
 * The view model answers through one-shot events, a bind URL, profile data and a batch of bind
 * states, and the fragment maps each of these to a dialog, a browser launch or a list update.
 * Dialog buttons and dismiss actions call back into the view model, which closes the loop.
 */
package lorlavan.linked

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.client.core.R
import app.ui.binding.RecyclerToolbarBinding
import app.di2.FragmentTransitions
import app.ui.decoration.DividerDecoration
import app.ui.base.BaseFragment
import app.lorlavan.linkedsystems.ui.LinkedSystemAdapter
import s.b.b.v.navigation.browser.UrlLauncher
import app.lorlavan.dialog.MessageDialogFragment as SudirCongratulationDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedLogoutException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNotAvailableToBindProfile

/**
 * Lists linked external systems and runs LORLAVAN bind, unbind and logout flows through dialogs.
 */
class LinkedSystemsFragment : BaseFragment() {

    /**
     * onViewCreated binds the inflated view with RecyclerToolbarBinding, so this layout must
     * contain the toolbar and list views that the binding expects.
     */
    override val layoutRes = R.layout.recycler_toolbar

    companion object {
        fun createInstance(): LinkedSystemsFragment {
            return LinkedSystemsFragment()
        }
    }

    /**
     * Runs at construction, before the fragment is attached; clearing exitTransition after
     * applyTransitions overrides any exit transition that call set.
     */
    init {
        FragmentTransitions.applyTransitions(this, R.id.main_container)
        exitTransition = null
    }

    private val viewModel by viewModel<LinkedSystemsViewModel>()

    /**
     * Lazy and held by the fragment rather than the view, so the same adapter and its items
     * survive onDestroyView and are reattached to the new list on view recreation.
     */
    private val adapter by lazy {
        LinkedSystemAdapter(viewModel::onUnBindItemClick, viewModel::onBindItemClick)
    }
    /**
     * Valid only between onViewCreated and onDestroyView; it is cleared so the fragment keeps no
     * reference to a destroyed view, which is why every use is null-safe.
     */
    private var binding: RecyclerToolbarBinding? = null
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RecyclerToolbarBinding.bind(view)
        binding?.toolbar?.setNavigationOnClickListener { viewModel.onBackClick() }
        // When a profile save is reported, the fragment leaves the screen the same way the toolbar
        // back button does.
        viewModel.profileSavedAction.subscribe {
            viewModel.onBackClick()
        }.addDestroyDisposable()

        binding?.list?.layoutManager = LinearLayoutManager(requireContext())
        binding?.list?.adapter = adapter
        val topDecoration = DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.divider), false, true)
        binding?.list?.addItemDecoration(topDecoration)
        // Fills the list at once from the last loaded profileComponents, if that value and its
        // linkedSystems exist.
        viewModel.profileComponents.data.value?.linkedSystems?.getOrNull()?.let { adapter.items = it }

        // take() decides whether the event acts; a null result opens no dialog.
        viewModel.unbindEnabledEvent.observe(viewLifecycleOwner) { value ->
            value?.take()?.let { showUnbindDialog() }
        }
        // This event opens the dialog with logout texts, not unbind texts.
        viewModel.unbindDisabledEvent.observe(viewLifecycleOwner) { value ->
            value?.take()?.let { showBindDialog() }
        }
        // After attributes are updated, the congratulation dialog's dismiss triggers back
        // navigation through the view model.
        viewModel.attributesUpdatedEvent.observe(viewLifecycleOwner) { value ->
            value?.take()?.let { showCongratulationsDialog() }
        }

        viewModel.lorlavanBindUrl.observe(::openBindUrl)
        viewModel.profileComponents.observe({ profile ->
            profile.linkedSystems.getOrNull()?.let { adapter.items = it; adapter.notifyDataSetChanged() }
        })
        // LORLAVAN binding errors get their own dialogs, the rest go to the default error handling
        observeState(viewModel.lorlavanBindStatesBatch, error = {
            when (it) {
                is LorlavanNotAvailableToBindProfile -> showNotAvailableDialog()
                is LorlavanNeedCallCenterException -> showCallCenterDialog()
                is LorlavanNeedLogoutException -> showLogoutDialog(it.errorText.orEmpty())
                else -> super.showError(it)
            }
        })
    }

    /**
     * Needs an attached activity, because requireActivity throws when the fragment is detached.
     */
    private fun openBindUrl(bindUrl: String) {
        UrlLauncher.open(requireActivity(), bindUrl)
    }

    private fun showNotAvailableDialog() {
        showDialog(
                title = getString(R.string.lorlavan_bind_error_title),
                message = getString(R.string.lorlavan_bind_not_available_message),
                positive = getString(R.string.lorlavan_bind_error_ok) to ::doNothing,
                theme = R.style.DialogTheme,
        )
    }

    /**
     * Has only a negative button and passes theme 0, unlike the other dialogs that pass
     * DialogTheme.
     */
    private fun showCallCenterDialog() {
        showDialog(
                title = getString(R.string.lorlavan_call_center_title),
                message = getString(R.string.lorlavan_call_center_message),
                negative = getString(R.string.lorlavan_call_center_ok) to ::doNothing,
        )
    }

    /**
     * The view model logs out of LORLAVAN on dismiss, whichever button closed the dialog, since both
     * buttons do nothing themselves.
     */
    private fun showLogoutDialog(message: String) {
        showDialog(
                title = getString(R.string.lorlavan_bind_error_title),
                message = message,
                positive = getString(R.string.lorlavan_bind_error_ok) to ::doNothing,
                negative = getString(R.string.lorlavan_bind_error_cancel) to ::doNothing,
                onDismiss = { viewModel.logoutLorlavan() }
        )
    }

    private fun showCongratulationsDialog() {
        // Shown on the child fragment manager, so it is tied to this fragment; dismissing it in
        // any way calls scheduleBack.
        SudirCongratulationDialogFragment.newInstance(R.string.lorlavan_congratulation_message).apply {
            setOnDismissAction { viewModel.scheduleBack() }
        }.show(childFragmentManager, "SudirCongratulationDialogFragment")
    }

    /**
     * Only the confirm button acts and calls unbindLinkedSystem; cancel just closes the dialog.
     */
    private fun showUnbindDialog() {
        showDialog(
                title = getString(R.string.lorlavan_unbind_title),
                message = getString(R.string.lorlavan_unbind_message),
                positive = getString(R.string.lorlavan_unbind_confirm) to viewModel::unbindLinkedSystem,
                negative = getString(R.string.lorlavan_unbind_cancel) to ::doNothing,
                theme = R.style.DialogTheme,
        )
    }

    /**
     * Confirming calls logoutAndExit, so this dialog ends the session instead of binding anything.
     */
    private fun showBindDialog() {
        showDialog(
                title = getString(R.string.lorlavan_logout_title),
                message = getString(R.string.lorlavan_logout_message),
                positive = getString(R.string.lorlavan_logout_confirm) to viewModel::logoutAndExit,
                negative = getString(R.string.lorlavan_logout_cancel) to ::doNothing,
                theme = R.style.DialogTheme,
        )
    }

    /**
     * Forwards to the base showMessage, renaming onDismiss to doOnDismiss and theme to styleRes;
     * callers that omit the theme pass 0.
     */
    private fun showDialog(
            title: String,
            message: String,
            positive: Pair<String, () -> Unit>? = null,
            negative: Pair<String, () -> Unit>? = null,
            theme: Int = 0,
            onDismiss: (() -> Unit)? = null
    ) = showMessage(title, message, positive, negative, doOnDismiss = onDismiss, styleRes = theme)

    // Button action that only closes the dialog
    private fun doNothing() {
    }
}
