/*
 * Lists notifications in a RecyclerView and sends user actions on them to a Moxy-injected
 * presenter. onViewCreated binds the layout, sets a LinearLayoutManager and wires the toolbar back
 * arrow to presenter.goBack. showProgress and the list callbacks read the binding through a getter
 * that throws before that point. The presenter drives the screen by toggling progress and handing
 * over whole notification lists, and each list replaces the adapter. Service selection is passed
 * to an AccountsViewModel that the host activity also holds, so other screens using that model see
 * the same selection.
 */
package ru.valledex.lkkcomu.view.notification

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import ru.valledex.lkkcomu.presenter.notifications.NotificationPresenter

import app.client.core.R
import app.ui.binding.ListProgressBinding
import app.notification.list.NotificationsAdapter
import app.accounts.list.AccountsViewModel
import app.ui.base.BaseFragment
import app.ui.base.ServiceLocator.resolve
import app.core.ui.ViewUtils.setVisible

class NotificationFragment : BaseFragment(), NotificationsView {

    @InjectPresenter
    lateinit var presenter: NotificationPresenter

    // Shared with the host activity
    private val viewModel by sharedViewModel<AccountsViewModel>()

    private var _binding: ListProgressBinding? = null
    private val binding: ListProgressBinding get() = _binding ?: error("binding is not initialized")

    override val layoutRes: Int
        get() = R.layout.list_progress

    override fun showProgress(isLoading: Boolean) {
        // Starts an automatic transition on the root view so that the next visibility swap is
        // animated. The cast needs the fragment's view to exist and to be a ViewGroup.
        TransitionManager.beginDelayedTransition(view as ViewGroup, AutoTransition())
        // The progress bar is visible while loading and the list once loaded.
        setVisible(binding.list, !isLoading)
        setVisible(binding.progressBar, isLoading)
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
    }

    override fun showMessage2(message: String) {
        super.showMessage2(message)
    }

    override fun showNotifications(notifications: List<Notification>) {
        // Each call builds a new adapter instead of updating the old one, so the list is redrawn
        // from the given items. Read marks, action clicks and attachment link clicks go straight
        // to presenter methods.
        binding.list.adapter = NotificationsAdapter(
            onNotificationRead = presenter::markAsRead,
            onActionClick = presenter::handleAction,
            notifications = notifications,
            onNmAttachLinkClick = presenter::openAttachLink
        )
    }

    override fun showNotificationsAt(notifications: List<Notification>, positionToHighLight: Int) {
        // Builds the same adapter as showNotifications from the new list.
        binding.list.adapter = NotificationsAdapter(
            onNotificationRead = presenter::markAsRead,
            onActionClick = presenter::handleAction,
            notifications = notifications,
            onNmAttachLinkClick = presenter::openAttachLink
        )
    }

    override fun scrollAccountListTo(serviceId: String) {
        // Nothing is scrolled here; the service id is only handed to the shared view model.
        viewModel.selectService(serviceId)
    }

    @ProvidePresenter
    fun createPresenter(): NotificationPresenter = resolve(NotificationPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ListProgressBinding.bind(requireView())
        // RecyclerView lays out no items without a layout manager. It is set once here, while the
        // adapter is replaced on every list update.
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.isNestedScrollingEnabled = false
        binding.toolbar.setNavigationOnClickListener { presenter.goBack() }
    }
}
