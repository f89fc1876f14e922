/*
 * Shows one account as a page. The account number and kdProvider come from the fragment arguments
 * and build an AccountOverviewViewModel, whose LiveData streams are bound to the views of
 * ItemPageAccountBinding. onViewCreated registers the observers first and then the click
 * listeners, and each click is passed to a view model method. The observers fill in the title,
 * balance, notifications, action buttons, gift button, banner and promo dialogs. The binding is
 * held in _binding from onViewReady until onDestroyView, and touches on the root view are reported
 * to the parent fragment.
 */
package app.account.overview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.accounts.overview.AccountsPageListener
import app.core.ui.colorOf
import app.core.ui.dpToPx
import app.core.ui.isGone
import app.core.ui.isVisible
import app.core.ui.isVisibleOrGone
import app.core.ui.lazyNone
import app.core.ui.replaceFlatSuffix
import app.core.ui.show
import app.core.ui.stringOf
import app.format.ValueFormat
import app.ranking.promo.PromoDialogFragment
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.binding.ItemPageAccountBinding
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import giftbutton.GiftButton
import inspection.format.BalanceColorMapper
import inspection.format.BalanceTextMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

class AccountPageFragment : BaseFragment(), ProgressPresenter, View.OnTouchListener,
    PromoDialogFragment.Listener {

    companion object {
        /**
         * The argument keys must match the ones read by the viewModel delegate and by onViewReady.
         * If a key is absent, those readers fall back to an empty number and provider 0.
         */
        fun create(accountNumber: String, kdProvider: Int): AccountPageFragment {
            return AccountPageFragment().apply {
                arguments = Bundle().apply {
                    putString("accountNumber", accountNumber)
                    putInt("accountKdProviderId", kdProvider)
                }
            }
        }
    }

    /**
     * The view model is built lazily on first access. requireArguments throws if the fragment was
     * created without arguments, for example without using create.
     */
    val viewModel by viewModel<AccountOverviewViewModel> {
        parametersOf(
            requireArguments().getString("accountNumber", ""),
            requireArguments().getInt("accountKdProviderId", 0)
        )
    }

    private var _binding: ItemPageAccountBinding? = null
    /**
     * When _binding is null, for instance before onViewReady has set it, the getter binds the
     * current view again instead of failing. requireView still throws if there is no view at all.
     */
    private val binding: ItemPageAccountBinding
        get() = try {
            requireNotNull(_binding)
        } catch (e: Exception) {
            ItemPageAccountBinding.bind(requireView())
        }

    /**
     * ChangeBounds animates every moved view in 150 ms. The 200 ms AutoTransition leaves out the
     * card layout and the banner container, so those two only change bounds and do not fade.
     */
    private val transitionSet by lazyNone {
        TransitionSet().apply {
            addTransition(ChangeBounds().apply { setDuration(150L) })
            addTransition(AutoTransition().apply {
                setDuration(200L)
                excludeTarget(R.id.cardLayout, true)
                excludeTarget(R.id.bannerContainer, true)
            })
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        _binding = ItemPageAccountBinding.bind(requireView())
        // getInt returns 0 when the key is missing, so the check runs whenever arguments exist.
        // For supported ids, the account icon gets a 16 dp end margin to make room for the
        // notification icon that is shown next to it.
        arguments?.getInt("accountKdProviderId")?.let {
            if (it in AccountOverviewViewModel.supportedTypeIds) {
                (binding.iconThird.layoutParams as ConstraintLayout.LayoutParams).marginEnd = dpToPx(16)
                binding.itemAccountPageNotification.show()
            }
        }
    }

    private fun observeData() {
        viewModel.apply {
            // Promo payloads are read through take(). Each Mir promo is reported to applyPromo
            // before its dialog is shown.
            promoEventsLiveEvent.observe(viewLifecycleOwner) { event ->
                event?.take()?.let { promos ->
                    showPromoEvents(promos, viewModel::applyPromo)
                }
            }

            // A non-null event that carries a null value hides the banner. Any other value rebinds
            // the banner container.
            bannerElementToShow.observe(viewLifecycleOwner) { event ->
                event?.let {
                    val element = it.value
                    if (element == null) hideBanner() else bindBannerElement(element)
                }
            }

            deepLinkLive.observe(viewLifecycleOwner) { event ->
                event?.take()?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }

            isScheduledInspectionsIconVisible.observe(viewLifecycleOwner) { visible ->
                visible?.let { binding.iconScheduledInspectionWarning.isVisible = it }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        observeAccount()
        setClickListeners()
    }

    override val layoutRes: Int = R.layout.item_page_account

    /**
     * Every stream writes to the binding only for non-null values, so a null emission leaves the
     * views as they are.
     */
    private fun observeAccount() {
        with(viewModel) {
            actionStates.observe()
            loadAccountStatesBunch.apply {
                loading.observe(viewLifecycleOwner) { loading ->
                    loading?.let {
                        binding.apply {
                            // While loading is true, the progress bar and its container are shown
                            // and the pay hint and content group are hidden. The reverse holds
                            // when loading becomes false.
                            itemAccountPageProgressBar.isGone = !it
                            itemAccountPageProgressBarContainer.isGone = !it
                            payStateHintLayout.isVisibleOrGone = !it
                            contentGroup.isVisibleOrGone = !it
                        }
                    }
                }
                error.observe(viewLifecycleOwner) { it?.let(::showError) }
                data.observe(viewLifecycleOwner) { it?.let(::bindAccountInfo) }
            }

            indicatorsLive.apply {
                // the indicators loading state is not displayed
                loading.observe(viewLifecycleOwner) { loading -> loading?.let {} }
                // An indicators error hides both action buttons, and through setActionVisible it
                // also hides the divider.
                error.observe(viewLifecycleOwner) {
                    it?.let {
                        showError(it)
                        setActionVisible(binding.actionFirst, false)
                        setActionVisible(binding.actionSecond, false)
                    }
                }

                data.observe(viewLifecycleOwner) { data ->
                    data?.let {
                        // payAvail drives the first action and indAvail drives the second. The
                        // provider check runs afterwards so that it overrides indAvail.
                        setActionVisible(binding.actionFirst, it.payAvail)
                        setActionVisible(binding.actionSecond, it.indAvail)
                        // для поставщика 6 второе действие всегда скрыто
                        if (viewModel.accountKdProvider == 6) setActionVisible(binding.actionSecond, false)
                    }
                }
            }

            accountErrorLiveData.observe(viewLifecycleOwner) { it?.let(::showError) }

            paymentButtonTitle.apply {
                data.observe(viewLifecycleOwner) { title -> title?.let { binding.actionFirst.actionText = it } }
                error.observe(viewLifecycleOwner) { it?.let(::showError) }
            }

            giftButtonLive.apply {
                data.observe(viewLifecycleOwner) { button -> button?.let { bindGiftButton(it) } }
                error.observe(viewLifecycleOwner) { it?.let(::showError) }
            }

            pendingActions.observe { }
        }
    }

    private fun setClickListeners() {
        binding.actionFirst.setOnClickListener { viewModel.onPromoEventsClick() }
        binding.actionSecond.setOnClickListener { viewModel.checkTransmissionCounters() }
        binding.titleView.setOnClickListener { viewModel.openAccountInfo() }
        binding.iconThird.setOnClickListener { viewModel.openAccountInfo() }
        binding.labelThird.setOnClickListener { viewModel.openBalanceDetails() }
        binding.balanceDetailsButton.setOnClickListener { viewModel.openBalanceDetails() }
        binding.iconScheduledInspectionWarning?.setOnClickListener { viewModel.openInspections() }
        requireView().setOnTouchListener(this)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Returning true consumes every touch on the root view. Only ACTION_DOWN notifies the parent,
     * and only if the parent implements AccountsPageListener.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            (parentFragment as? AccountsPageListener)?.onAccountsUpdated()
        }
        return true
    }

    private fun bindAccountInfo(account: Account) {
        account.nmLsGroup?.let {
            binding.titleView.text = it
            binding.titleView.contentDescription =
                "${getString(R.string.lic_score)}${it.replaceFlatSuffix(requireContext())}"
        }

        // Supported provider ids open the notification history and also get the unread counter.
        // Other ids open the plain notification list. In both cases the same handler is used for
        // the notification button.
        val onNotificationHistoryClick = if (account.kdProvider in AccountOverviewViewModel.supportedTypeIds)
            viewModel::onNotificationHistoryClick
        else {
            viewModel::openNotifications
        }
        if (account.kdProvider in AccountOverviewViewModel.supportedTypeIds) {
            bindUnreadCount(account, onNotificationHistoryClick)
        }
        bindNotifications(account, onNotificationHistoryClick)
        bindBalanceDetails(account)
    }

    private fun bindUnreadCount(
        account: Account,
        onNotificationHistoryClick: () -> Unit
    ) {
        // A zero or negative count leaves the counter hidden and the description unchanged. Each
        // call with a positive count appends the phrase and the count to the existing description
        // again.
        if (account.notificationsUnreadCount > 0) {
            binding.unreadNotificationsCountIv.text = account.notificationsUnreadCount.toString()
            binding.unreadNotificationsCountIv.show()
            binding.itemAccountPageNotification.contentDescription =
                "${binding.itemAccountPageNotification.contentDescription} есть непрочитанные сообщения ${account.notificationsUnreadCount}"
        }
        binding.itemAccountPageNotification.setOnClickListener { onNotificationHistoryClick() }
    }

    private fun bindNotifications(
        account: Account,
        onNotificationHistoryClick: () -> Unit
    ) {
        // Only unread notifications are considered. If none are unread, the button is neither
        // shown nor hidden, and no listener is set.
        account.notifications
            ?.takeIf { it.isNotEmpty() }
            ?.filter { !it.prReaded }
            ?.takeIf { it.isNotEmpty() }
            ?.let { notifications ->
                binding.itemAccountPageButton.show()
                // run returns Unit, which is non-null, so the fallback to the first unread
                // notification's nmHeader runs only when notificationsHeader is null. The critical
                // marker is updated only on the header path.
                account.notificationsHeader?.run {
                    binding.labelFourth.text = notificationsHeader
                    binding.itemAccountPageButtonCritical.isVisible = isCritical
                } ?: let {
                    binding.labelFourth.text = notifications.first().nmHeader
                }
                binding.itemAccountPageButton.setOnClickListener {
                    onNotificationHistoryClick()
                }
            }
    }

    private fun bindBalanceDetails(account: Account) {
        // The delayed transition animates all the layout changes made below, including those in
        // bindBalance.
        TransitionManager.beginDelayedTransition(binding.root, transitionSet)
        val contentDescription = StringBuilder()
        when (account.kdProvider) {
            // For providers 2 and 6, a balance above zero picks account_balance. A balance of 0 or
            // below picks account_zero_balance. Other providers use detailsMes.nmTitle, and when
            // that title is missing the label keeps its previous text.
            2, 6 -> {
                val titleRes = if (account.balance > 0)
                    R.string.account_balance
                else {
                    R.string.account_zero_balance
                }
                binding.labelSecond.text = stringOf(titleRes)
                contentDescription.append(stringOf(titleRes))
            }
            else -> {
                account.detailsMes?.run {
                    if (nmTitle != null) {
                        binding.labelSecond.text = nmTitle
                        contentDescription.append(nmTitle)
                    }
                }
            }
        }
        bindBalance(account)
        // The description joins the title, the balance in its string form and the rub string with
        // no separators. For balance 150, that gives the title text, then 150, then the rub text.
        contentDescription.append(account.balance).append(getString(R.string.rub)).toString()
            .also { binding.payStateHintLayout.contentDescription = it }
    }

    private fun bindBalance(account: Account) {
        // The same format code chooses both the colour and the text, so the two always follow one
        // ValueFormat.
        val balanceColor = BalanceColorMapper(account.balance)
            .colorFor(ValueFormat.fromCode(account.balanceFormat))
        val balanceText = BalanceTextMapper(account.balance.toDouble())
            .formatFor(ValueFormat.fromCode(account.balanceFormat), requireContext())

        binding.labelThird.setTextColor(colorOf(balanceColor))
        binding.labelThird.text = balanceText
    }

    private fun hideBanner() {
        binding.lsBannerElementContainer.isGone = true
    }

    private fun bindGiftButton(giftButton: GiftButton) {
        // An invisible gift button changes nothing. The gift view is shown here but never hidden.
        giftButton.takeIf { it.isVisible }?.let { button ->
            binding.itemAccountGiftButton.show()
            binding.labelFirst.text = button.title
            binding.itemAccountGiftButton.setOnClickListener { viewModel.openGiftButton(button) }
        }
    }

    private fun bindBannerElement(bannerElement: BannerElement) {
        binding.lsBannerElementContainer.isGone = false
        // The container receives the deep-link opener and the removal subscriber from the view
        // model, plus the static banner description.
        binding.lsBannerElementContainer.bind(
            bannerElement,
            getString(R.string.cd_banner_static),
            viewModel::openDeepLink,
            viewModel::subscribeBannerRemoval
        )
    }

    private fun showPromoEvents(
        promos: List<PromoEventUi>,
        onEventShown: (PromoEventUi) -> Unit
    ) {
        // Each Mir promo gets its own dialog in childFragmentManager with no tag, so two Mir
        // promos open two dialogs.
        promos.forEach { promo ->
            when (promo) {
                is PromoEventUi.Mir -> {
                    onEventShown(promo)
                    PromoDialogFragment.create(promo)
                        .show(childFragmentManager, null)
                }
                is PromoEventUi.Alt -> {
                    // Alt events open no dialog
                }
            }
        }
    }

    /**
     * Hiding either action also hides the divider. Showing an action never sets the divider back
     * to visible.
     */
    private fun setActionVisible(btn: View?, isVisible: Boolean) {
        if (isVisible) btn?.visibility = View.VISIBLE
        else {
            btn?.visibility = View.GONE
            binding.dividerView.visibility = View.GONE
        }
    }

    /**
     * This is the callback from a PromoDialogFragment. Only Mir promos are passed to the view
     * model, and Alt updates are ignored.
     */
    override fun onPromoEventUpdated(promoEventUi: PromoEventUi) {
        when (promoEventUi) {
            is PromoEventUi.Alt -> Unit
            is PromoEventUi.Mir -> viewModel.openMirPromo(promoEventUi)
        }
    }
}
