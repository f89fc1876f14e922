/*
 * Base screen for ad-subscription lists, which subclasses fill by calling createAdapter and
 * applyState. onViewCreated binds the layout, routes the toolbar back button to the shared profile
 * view model's goBack, and observes its progress and update-error streams. A
 * SubscriptionRestrictException becomes a one-button dialog, and any other error goes to
 * showError. createAdapter connects the view model's ads() list to a new adapter and sends each
 * item toggle back as a channel-specific update. binding exists only between onViewCreated and
 * onDestroyView, so every view access goes through ?.
 */
package profile.subscribe.screen

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.FlagsRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.ui.binding.ListBinding
import app.di2.FragmentTransitions
import app.ui.base.BaseFragment
import app.profile.subscribes.AdsSubscribeCallback
import app.profile.subscribes.ProfileSubscribeAdsAdapter
import app.core.ui.show as makeVisible
import app.core.ui.setVisible
import com.bumptech.glide.Glide
import profile.subscriptions.requireProfileViewModel as subscribesViewModel
import ru.valledex.lkkcomu.domain.exceptions.SubscriptionRestrictException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

abstract class BaseSubscribeAdsFragment : BaseFragment() {

    //region Private properties
    private val layoutId = LayoutIds.subscribeAdsLayout
    //endregion

    //region Properties
    var binding: ListBinding? = null
    //endregion

    //region Internal classes
    interface ScreenState {
        /**
         * Set as the toolbar title by applyState.
         */
        val title: String
        /**
         * With the default null, applyState leaves emptyText exactly as it was.
         */
        val subtitle: String? get() = null
        /**
         * Installed on the recycler view, which uses the LinearLayoutManager set in onViewCreated.
         */
        val adapter: RecyclerView.Adapter<*>
    }

    /**
     * Feeds each ads() emission into one adapter and updates the fragment's count header from the
     * list size.
     */
    private class AdsListObserver(
        private val adapter: ProfileSubscribeAdsAdapter,
        private val fragment: BaseSubscribeAdsFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            // Null emissions are ignored. A non-null value must be a List<ProfileSubscribeAds>, or
            // the cast throws ClassCastException.
            t?.apply {
                adapter.setItems(this as List<ProfileSubscribeAds>)
                // For example, 0 items hides titleText and 3 items shows it.
                fragment.updateItemsCount(this.size)
            }
        }
    }
    //endregion

    //region Constructor
    init {
        // Runs at construction, before any view exists.
        FragmentTransitions.applyTransitions(
            this,
            ViewIds.subscribeAdsRoot
        )
    }
    //endregion

    //region Resources
    override val layoutRes: Int = layoutId
    //endregion

    //region Lifecycle management
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored binding is what applyState, updateItemsCount and showElementImage reach the
        // views through.
        with(ListBinding.bind(view)) {
            binding = this

            with(toolbar) {
                setNavigationOnClickListener(this@BaseSubscribeAdsFragment::onNavigateBack)
            }
        }

        with(binding?.recyclerView) {
            this?.layoutManager = LinearLayoutManager(requireContext())
        }

        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so they never
        // touch a cleared binding.
        subscribesViewModel().progressLoader.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                // A non-null value must be a Boolean.
                t?.apply { showProgress(this as Boolean) }
            }
        })

        subscribesViewModel().updateSubscriptionsError.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                t?.apply {
                    // The restriction case only informs the user, and its button just closes the
                    // dialog. Anything else must be a Throwable for showError.
                    if (this is SubscriptionRestrictException) {
                        showConfirmDialog()
                    } else {
                        showError(this as Throwable)
                    }
                }
            }
        })

        observeLoadable(subscribesViewModel().touchTextContent())
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no views after this point, and later
        // binding?. calls do nothing.
        binding = null
        super.onDestroyView()
    }
    //endregion

    //region Methods
    private fun onNavigateBack(view: View) {
        subscribesViewModel().goBack()
    }

    /**
     * Title and adapter are always replaced. A non-null subtitle makes emptyText visible with that
     * text, and a null one never hides it.
     */
    fun applyState(screenState: ScreenState) {
        binding?.toolbar?.title = screenState.title

        binding?.recyclerView?.adapter = screenState.adapter

        screenState.subtitle?.let { subtitle ->
            binding?.emptyText?.apply { makeVisible() }
            binding?.emptyText?.text = subtitle
        }
    }

    fun updateItemsCount(itemCount: Int) {
        binding?.titleText?.setVisible(itemCount > 0)
    }

    fun showElementImage(element: Element) {
        // If isPrVisible is true but there is no first content item or its imgSrc is null, the
        // icon is shown with whatever drawable it already had.
        if (element.isPrVisible) {
            binding?.iconImage?.visibility = View.VISIBLE

            element.content?.firstOrNull()?.imgSrc?.let { imageUrl ->
                binding?.iconImage?.apply {
                    // Glide ties the load to this fragment's lifecycle.
                    Glide.with(this@BaseSubscribeAdsFragment).load(imageUrl).into(this)
                }
            }
        } else {
            binding?.iconImage?.visibility = View.GONE
        }
    }

    /**
     * Must be called while the view exists because it observes with viewLifecycleOwner. Each call
     * makes a new adapter with its own observer.
     */
    fun createAdapter(): RecyclerView.Adapter<*> {
        val adapter = ProfileSubscribeAdsAdapter()
        adapter.callback = object : AdsSubscribeCallback {
            // The position is resolved against the adapter's current items, and the item is sent
            // with the new switch value to the matching view-model update.
            override fun onPhoneChanged(position: Int, value: Boolean) {
                subscribesViewModel().updatePhoneSubscription(adapter.getItem(position) as ProfileSubscribeAds, value)
            }

            override fun onEmailChanged(position: Int, value: Boolean) {
                subscribesViewModel().updateAdsEmailSubscription(adapter.getItem(position) as ProfileSubscribeAds, value)
            }

            override fun onWhatsappChanged(position: Int, value: Boolean) {
                subscribesViewModel().updateWhatsAppSubscription(adapter.getItem(position) as ProfileSubscribeAds, value)
            }

            override fun onViberChanged(position: Int, value: Boolean) {
                subscribesViewModel().updateViberSubscription(adapter.getItem(position) as ProfileSubscribeAds, value)
            }
        }

        subscribesViewModel().ads().observe(viewLifecycleOwner, AdsListObserver(adapter, this))

        return adapter
    }

    private fun showConfirmDialog() {
        AlertDialog.Builder(requireContext(), FlagsRes.dialogTheme)
            .setTitle(ResourceIds.subscriptionRestrictTitle)
            .setMessage(ResourceIds.subscriptionRestrictMessage)
            .setPositiveButton(ResourceIds.subscriptionRestrictButton, ::onConfirmClick)
            .show()
    }

    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        // Nothing to do: the dialog is dismissed by the button itself.
    }
    //endregion
}
