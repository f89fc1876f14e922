/*
 * Shows the notification history for either an account or a contract, chosen by an enum passed
 * through newInstance and handed to the Koin view model as a parameter. onViewCreated binds the
 * layout, wires the toolbar and the three period buttons to the view model, and then observes its
 * LiveData. The chosen period sets which button is selected. A loading update hides both the list
 * and the placeholder, and a data update either shows the placeholder or builds a new adapter. The
 * binding exists only between onViewCreated and onDestroyView, so every access to it uses
 * null-safe calls.
 */
package app.account.notifications

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.notification.list.NotificationsAdapter
import app.core.ui.ViewUtils
import app.ui.binding.DetailsScreenBinding
import app.ui.base.BaseFragment
import notification.history.NotificationHistoryViewModel
import notification.history.Period
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Экран Уведомления
 */
class NotificationsFragment : BaseFragment() {

    companion object Factory {
        private const val ACCOUNT_ITEM_TYPE_ARG = "ACCOUNT_ITEM_TYPE_ARG"

        /**
         * The type is stored as a Serializable under ACCOUNT_ITEM_TYPE_ARG. A fragment created
         * without this factory has no arguments, so requireArguments in the view model initializer
         * would throw.
         */
        fun newInstance(accountItemType: AccountItemType): NotificationsFragment {
            val fragment = NotificationsFragment()
            val bundle = Bundle()
            bundle.putSerializable(ACCOUNT_ITEM_TYPE_ARG, accountItemType)
            fragment.arguments = bundle
            return fragment
        }

        enum class AccountItemType {
            ACCOUNT, CONTRACT
        }
    }

    override val layoutRes: Int = R.layout.details_screen

    /**
     * The delegate runs on first access, which happens in onViewCreated, so the arguments are
     * already set by then.
     */
    private val viewModel: NotificationHistoryViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(ACCOUNT_ITEM_TYPE_ARG))
    }

    private var binding: DetailsScreenBinding? = null

    private fun showLoading(isLoading: Boolean) {
        binding?.progressBar?.let { ViewUtils.setVisible(it, isLoading) }
    }

    override fun onDestroyView() {
        // Clearing the binding keeps later callbacks from touching views that have been destroyed,
        // since each access through binding?. then does nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DetailsScreenBinding.bind(view)

        binding?.toolbar?.setNavigationOnClickListener { viewModel.exit() }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.isNestedScrollingEnabled = false

        // The buttons map to periods by this wiring, not by their names: thirdButton sets
        // TWO_MONTH and secondButton sets THREE_MONTH.
        binding?.firstButton?.setOnClickListener { viewModel.setPeriod(Period.ONE_MONTH) }
        binding?.thirdButton?.setOnClickListener { viewModel.setPeriod(Period.TWO_MONTH) }
        binding?.secondButton?.setOnClickListener { viewModel.setPeriod(Period.THREE_MONTH) }

        viewModel.periodLiveData.observe(viewLifecycleOwner, Observer { period ->
            period?.let {
                // Exactly one of the three buttons is marked selected, following the mapping
                // above; for example, TWO_MONTH selects thirdButton only.
                when (period) {
                    Period.ONE_MONTH -> {
                        binding?.firstButton?.isSelected = true
                        binding?.thirdButton?.isSelected = false
                        binding?.secondButton?.isSelected = false
                    }
                    Period.TWO_MONTH -> {
                        binding?.firstButton?.isSelected = false
                        binding?.thirdButton?.isSelected = true
                        binding?.secondButton?.isSelected = false
                    }
                    Period.THREE_MONTH -> {
                        binding?.firstButton?.isSelected = false
                        binding?.thirdButton?.isSelected = false
                        binding?.secondButton?.isSelected = true
                    }
                    else -> throw IllegalArgumentException("Wrong period type")
                }
            }
        })

        viewModel.notifications.apply {
            // Any non-null loading value, true or false, hides the placeholder and the list; only
            // the data observer below shows them again.
            loading.observe(viewLifecycleOwner, Observer {
                it?.let {
                    //Скрываем плейсхолдер
                    binding?.group?.let { ViewUtils.hide(it) }
                    showLoading(it)
                    binding?.recyclerView?.let { ViewUtils.hide(it) }
                }
            })

            data.observe(viewLifecycleOwner, Observer {
                it?.let { list ->
                    //Есл нет значений, то выводим плейсхолдер
                    if (list.isEmpty()) {
                        binding?.group?.let { ViewUtils.show(it) }
                    } else {
                        //Скрываем плейсхолдер
                        binding?.recyclerView?.let { ViewUtils.show(it) }
                        binding?.group?.let { ViewUtils.hide(it) }

                        //Подключаем адаптер
                        binding?.recyclerView?.adapter = NotificationsAdapter(
                            viewModel::readNotification,
                            { action, noticeId, priceId, promoId, context ->
                                viewModel.handleNotificationAction(action, noticeId, priceId ?: "", promoId ?: "", context)
                            },
                            list,
                            viewModel::openAttachment
                        )
                    }
                }
            })
        }

        // Non-null text from the subscription event is shown through showMessage; null values are
        // ignored.
        viewModel.emailSubscrSuccessEvent.observe(viewLifecycleOwner, Observer {
            it?.let { text -> showMessage(text) }
        })

        observeState(viewModel.crmListResult)
        observeState(viewModel.emailSubscrResult)
    }
}
