/*
 * Shows one tab of subscription details, chosen by the type name stored in the fragment arguments.
 * onViewCreated reads the optional service id once, parses the type and applies an ads or
 * subscriptions state to the base fragment. The subscriptions state builds an adapter that reports
 * checkbox changes to the shared profile view model. That adapter lists subscriptions with the
 * remembered service moved to the top.
 */
package profile.subscriptions2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import profile.subscribe.screen.BaseSubscribeAdsFragment
import app.profile.subscribes.MesSubscribeCallback
import app.profile.subscribes.ProfileSubscribeMesAdapter
import app.core.ui.ContextUtils
import profile.subscriptions.requireProfileViewModel
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes

class SubscriptionsTabsFragment : BaseSubscribeAdsFragment() {

    companion object {

        private const val ARG_TYPE = "arg-type"

        private const val ARG_ID_SERVICE = "arg_id_service"

        /**
         * Stores only the type, so a fragment built from these arguments has no service id entry.
         */
        fun createArguments(type: SubscriptionType): Bundle {
            return Bundle().apply {
                putString(ARG_TYPE, type.name)
            }
        }

        fun newInstance(type: String, id: Int): SubscriptionsTabsFragment {
            return SubscriptionsTabsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putInt(ARG_ID_SERVICE, id)
                }
            }
        }
    }

    private var serviceId: Int? = null //запоминаем service_id

    private val viewModel get() = requireProfileViewModel()

    fun observeSubscriptions() {
        // Only the first element is used, and an empty list shows no image.
        observeLoadable(viewModel.getSectionElements(), { elements ->
            elements.firstOrNull()?.also { element ->
                showElementImage(element)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireArguments().getInt(ARG_ID_SERVICE) != -1) {
            serviceId = requireArguments().getInt(ARG_ID_SERVICE)
            // Writing -1 back into the same bundle means a later onViewCreated with these
            // arguments skips the id and keeps the stored value.
            requireArguments().putInt(ARG_ID_SERVICE, -1)
        }

        // Throws if the type is missing, and valueOf throws IllegalArgumentException for any name
        // other than ADS or ALT.
        val stringType = requireArguments().getString(ARG_TYPE)!!
        val type = SubscriptionType.valueOf(stringType)

        val screenState = when (type) {
            SubscriptionType.ADS -> AdsTab()
            SubscriptionType.ALT -> SubscriptionsTab()
        }

        applyState(screenState)
    }

    inner class AdsTab : ScreenState {

        override val title get() = ContextUtils.getString(
            this@SubscriptionsTabsFragment,
            R.string.profile_ad_subs_header
        )

        override val adapter: RecyclerView.Adapter<*> get() {
            return createAdapter()
        }
    }

    inner class SubscriptionsTab : ScreenState {

        override val title get() = getString(R.string.profile_subscription_title)

        override val subtitle: String get() = viewModel.getHint()

        /**
         * Each read of this property builds a new adapter and registers another observer on the
         * subscriptions data.
         */
        override val adapter: RecyclerView.Adapter<*> get() {
            // Subscriptions adapter
            val adapter = ProfileSubscribeMesAdapter {
                // Stores the service id that the adapter reports, so later list updates move that
                // item to the front.
                serviceId = it
            }
            adapter.callback = object : MesSubscribeCallback {

                override fun onAddressChanged(position: Int, newChecked: Boolean) {
                    val item = adapter.getItem(position) as ProfileSubscribeMes
                    viewModel.saveMesPhysSubscription(item, newChecked)
                }

                override fun onEmailChanged(position: Int, newChecked: Boolean) {
                    val item = adapter.getItem(position) as ProfileSubscribeMes
                    viewModel.updateMesEmailSubscription(item, newChecked)
                }
            }

            viewModel.subscriptions().data.observe(
                viewLifecycleOwner,
                Observer { items ->
                    if (items != null) {
                        // Example: ids [3, 7, 9] with serviceId 7 give [7, 3, 9]; if no item
                        // matches, the copy keeps the original order.
                        if (serviceId != null) {
                            val theItem = items.find { it.idService == serviceId }
                            val mutableItems = items.toMutableList()
                            if (theItem != null) {
                                mutableItems.remove(theItem)
                                mutableItems.add(0, theItem)
                            }
                            adapter.setItems(mutableItems)
                        } else {
                            adapter.setItems(items)
                        }

                        // Counts the original list, which has the same size as the reordered copy.
                        updateItemsCount(items.size)
                    }
                }
            )

            // Passes the remembered service id to the adapter only when one is set.
            serviceId?.also {
                adapter.pendingItemPosition = it
            }

            return adapter
        }

        /**
         * Runs when onViewCreated builds this tab, so observing and loading start together with
         * the screen.
         */
        init {
            observeSubscriptions()
            viewModel.loadPaspElement()
        }
    }
}
