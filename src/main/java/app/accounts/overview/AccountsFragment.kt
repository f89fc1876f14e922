package app.accounts.overview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.energy.client.R
import app.energy.client.databinding.FragmentAccountsBinding
import app.resources.ResourceConfig
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.accounts.list.AccountListItem
import app.accounts.list.AccountsViewModel
import app.account.pager.AccountPagerAdapter
import app.core.util.GlideHolder
import app.core.ui.fromHtml
import app.core.ui.setGone
import app.core.util.loadImage
import com.nshmura.recyclertablayout.RecyclerTabLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPay
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import app.banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import ru.valledex.lkkcomu.presentation.screen.accounts.banner.BannerViewOriginalAspectRatio

/**
 * Implements AccountsPageListener; the view model is obtained with Koin's sharedViewModel, so it
 * is scoped to the host activity and its state is shared with other fragments of that activity.
 */
class AccountsFragment : BaseFragment(), ProgressPresenter, AccountsPageListener {

    /**
     * Set in onViewReady; until then the binding getter binds the current view on each access
     * instead.
     */
    private var _binding: FragmentAccountsBinding? = null

    /**
     * Created in onViewReady; while it is null, updateAccountList only toggles the empty and
     * account layouts.
     */
    private var pagerAdapter: AccountPagerAdapter? = null

    private val viewModel by sharedViewModel<AccountsViewModel>()
    private val settings by inject<ResourceConfig>()

    override val layoutRes = R.layout.fragment_accounts

    companion object {
        private const val ARG_PAYMENT_REDIRECT = "arg_payment_redirect"
        /** Creates the fragment; a non-null [redirect] is passed in its arguments. */
        fun newInstance(redirect: PaymentRedirect?): AccountsFragment {
            return AccountsFragment().apply {
                // With a null redirect no arguments bundle is created, so onCreate finds nothing
                // to forward.
                redirect?.also { v -> arguments = Bundle().also { b -> b.putParcelable(ARG_PAYMENT_REDIRECT, v) } }
            }
        }
    }

    /**
     * These view references are assigned only in bindViews and stay null before it runs, so the
     * banner code reaches them through safe calls.
     */
    private var tabLayout: RecyclerTabLayout? = null
    private var bannerContainer: ConstraintLayout? = null
    private var bannerView: BannerViewOriginalAspectRatio? = null
    private var bannerText: TextView? = null
    private var bannerImage: ImageView? = null
    private var bannerCloseButton: ImageButton? = null
    private var _viewPager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment arguments are kept across recreation, so this forwards the redirect on every
        // onCreate, not just the first.
        arguments?.getParcelable<PaymentRedirect>(ARG_PAYMENT_REDIRECT)?.let { viewModel.proceedPaymentRedirect(it) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before bindViews runs. LiveData delivers values only once
        // viewLifecycleOwner is started, which is after onViewCreated returns, so the views are
        // found by then.
        setupListeners()
        observeEvents()
        observeViewModel()
        bindViews(view)
    }

    override fun onViewReady() {
        _binding = FragmentAccountsBinding.bind(requireView())
        pagerAdapter = AccountPagerAdapter(childFragmentManager)
        // The value of settings.retryCount is used as a drawable resource id and settings.pageSize
        // as an image resource id for the add button.
        binding.accounts.accountsAddTrigger.background = ContextCompat.getDrawable(requireContext(), settings.retryCount)
        binding.accounts.accountsAddTrigger.setImageResource(settings.pageSize)
        binding.accounts.accountsPager.setPagingEnabled(true)
    }

    override fun onAccountsUpdated() {
        viewModel.removeCurrentBanner()
    }

    private fun bindViews(view: View) {
        _viewPager = view.findViewById(R.id.accounts_view_pager)
        tabLayout = view.findViewById(R.id.accounts_tab_layout)
        bannerContainer = view.findViewById(R.id.banner_container)
        bannerView = view.findViewById(R.id.banner_view)
        bannerText = view.findViewById(R.id.banner_text)
        bannerImage = view.findViewById(R.id.banner_image)
        bannerCloseButton = view.findViewById(R.id.banner_close_button)
    }

    /**
     * Throws if read before bindViews has stored the pager, for example from an editPosition
     * value.
     */
    private val viewPager: ViewPager
        get() = _viewPager ?: throw IllegalStateException("binding is not initialized")

    // Falls back to binding the current view when the stored binding is missing.
    private val binding: FragmentAccountsBinding
        get() = try {
            // When _binding is null the catch binds requireView() again; the new binding is not
            // stored, so every access repeats the bind.
            requireNotNull(_binding) { "Required value was null." }
        } catch (e: Exception) {
            FragmentAccountsBinding.bind(requireView())
        }

    private fun setupListeners() {
        binding.accounts.accountsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Each page change reports the new index to the view model as the selected
                // account.
                viewModel.selectAccount(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.accounts.accountsAddTrigger.setOnClickListener { view -> onMenuAddClick(view) }
        binding.emptyProfile.emptyProfileAddAccount.setOnClickListener { view -> onAddAccountClick(view) }
        val emptyAddContract = binding.emptyProfile.emptyProfileAddContract
        // The add-contract button's visibility is decided once, here, from
        // isContractAddingAvailable; later changes are not reflected.
        emptyAddContract.setGone(!viewModel.isContractAddingAvailable())
        binding.emptyProfile.emptyProfileAddContract.setOnClickListener { onAddContractButtonClick(it) }
        binding.emptyProfile.emptyProfilePowerSupplyButton.setOnClickListener { view -> onPowerSupplyClick(view) }
    }

    private fun observeEvents() {
        // An empty state hides the whole legacy banner container; otherwise data is
        // force-unwrapped and shown.
        observeState(viewModel.bannerLd, { state ->
            if (state.isEmpty()) hideBannerContainer() else showBanner(state.data!!)
        }, { })

        // Only the first element of a non-empty list is shown. Despite its name, showBannerView
        // hides the banner view when the list is empty.
        observeState(viewModel.bannersLd, { list ->
            if (list.isEmpty()) showBannerView() else showBannerElement(list.first())
        }, { })

        observeState(viewModel.accountsLd)
        observeState(viewModel.redirectError) {
            showMessage(message = it.message)
        }
        // Stores prPowerSupplyTempLs as the switch-account flag, then recomputes the power-supply
        // block, which also depends on the loading flag set by powerContractAvailable.
        observeState(viewModel.powerSupplyInfoVisibility, result = {
            viewModel.setSwitchAccount(it.prPowerSupplyTempLs)
            updateEmptyState()
        })

    }

    private fun observeViewModel() {
        // Each observer below acts only when the value and its take() result are non-null.
        viewModel.scheduledInspectionWarnings.observe(viewLifecycleOwner) { list ->
            list?.take()?.let { showInspectionWarnings(it) }
        }

        viewModel.notifyKsgOverPays.observe(viewLifecycleOwner) { list ->
            list?.take()?.let { showOverPayNotifications(it) }
        }

        viewModel.accountsLiveData.observe(viewLifecycleOwner) {
            it?.also { updateAccountList(it) }
        }

        viewModel.editPosition.observe(viewLifecycleOwner) {
            it?.also {
                viewPager.setCurrentItem(it)
            }
        }

        // The value taken is treated as a URL string and opened with an ACTION_VIEW intent.
        viewModel.accountSelectingPos.observe(viewLifecycleOwner) { event ->
            event?.take()?.let { url ->
                startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
            }
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) { event ->
            event?.take()?.let { showError(it) }
        }

        viewModel.addContract.observe(viewLifecycleOwner) { event ->
            event?.let {
                it.take()?.let {
                    // The add menu is shown only from this observer; clicking the add button just
                    // calls onAddContractClick.
                    binding.accounts.accountsAddTrigger.showPopupMenuAt(R.menu.menu_accounts_add)
                }
            }
        }

        viewModel.powerContractAvailable.observe(viewLifecycleOwner) { condition ->
                condition?.let {
                    // The availability flag is stored as the view model's loading flag, which
                    // updateEmptyState reads.
                    viewModel.setLoading(it)
                    updateEmptyState()
                }
            }
        viewModel.dordaTixInfo.observe(viewLifecycleOwner){
            it?.let { binding.emptyProfile.emptyProfilePowerSupplyText.text = it }
        }
    }

    private fun showBanner(bannerLegacy: BannerLegacy) {
        bannerContainer?.visibility = View.VISIBLE
        val image = bannerLegacy.bannerImage
        // A null or empty image falls back to the alternative text. Otherwise the text is hidden
        // and the image is loaded, with the same placeholder drawable used for both loading and
        // error.
        if (image == null || image.isEmpty()) {
            bannerText?.visibility = View.VISIBLE
            bannerText?.setText(bannerLegacy.nmAltText)
        } else {
            bannerText?.visibility = View.GONE
            bannerImage?.loadImage(model = image,
                placeholderDrawable = GlideHolder.Res(R.drawable.banner_placeholder), errorDrawable = GlideHolder.Res(R.drawable.banner_placeholder),
                centerCrop = false)
        }

        // dismissBanner is called as soon as the banner is displayed, before any click. The close
        // button calls dismissFirstBanner instead.
        viewModel.dismissBanner(bannerLegacy)
        bannerImage?.setOnClickListener {onBannerImageClick(bannerLegacy,it)}
        bannerCloseButton?.setOnClickListener { view: View -> onBannerCloseClick(view) }
    }

    private fun showBannerElement(bannerElement: BannerElement) {
        bannerView?.setGone(false)

        // Clicks inside the banner view go to handleDeepLink, and its close action goes to
        // removeCurrentBanner.
        bannerView?.bind(bannerElement,getString(R.string.cd_banner_popup), viewModel::handleDeepLink, viewModel::removeCurrentBanner)
    }

    private fun updateEmptyState() {
        // The four power-supply views are shown only when both flags are true. For example, switch
        // account true with loading false hides all four. Either observer can change one flag, so
        // the later update decides.
        if (viewModel.isSwitchAccount() && viewModel.getLoading() ) {
            binding.emptyProfile.emptyProfilePowerSupplyText.visibility = View.VISIBLE
            binding.emptyProfile.emptyProfilePowerSupplyHeader.visibility = View.VISIBLE
            binding.emptyProfile.emptyProfilePowerSupplyButton.visibility = View.VISIBLE
            binding.emptyProfile.emptyProfilePowerSupplyIcon.visibility = View.VISIBLE
        } else {
            binding.emptyProfile.emptyProfilePowerSupplyText.visibility = View.GONE
            binding.emptyProfile.emptyProfilePowerSupplyHeader.visibility = View.GONE
            binding.emptyProfile.emptyProfilePowerSupplyButton.visibility = View.GONE
            binding.emptyProfile.emptyProfilePowerSupplyIcon.visibility = View.GONE
        }
    }

    private fun showOverPayNotifications(notifyList: List<NotifyKsgOverPay>) {
        // Shows one dialog per notification. The positive button calls saveNotifyKsgOverPay, while
        // the negative button and cancelling both call saveNotifyKsgOverPayNew. A null id is
        // passed as an empty string.
        notifyList.forEach() {it->
            showMessage(
                title = getString(R.string.main_info_header),
                message = it.nmText,
                positiveAction = getString(R.string.btn_cancel_overpay) to {
                    viewModel.saveNotifyKsgOverPay(it.id ?: "")
                },
                negativeAction = getString(R.string.btn_notice_overpay) to {
                    viewModel.saveNotifyKsgOverPayNew(it.id ?: "")
                },
                doOnCancel = {
                    viewModel.saveNotifyKsgOverPayNew(it.id ?: "")
                }
            )

        }
    }


    /**
     * Each warning opens a non-cancelable dialog with a single confirm action. Its HTML message is
     * converted with fromHtml, and a null message stays null.
     */
    private fun showInspectionWarnings(notifyList:List<ScheduledInspectionWarning>) {
        notifyList.forEach() {it->
            showMessage(
                title = getString(R.string.main_info_header),
                message = it.massage?.fromHtml(),
                positiveAction = getString(R.string.btn_approve_inspection_notify) to {
                    viewModel.confirmScheduledInspection(it.id ?:"")
                },
                cancelable = false
            )
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_account -> viewModel.openAccountsScreen()
            R.id.menu_add_contract -> viewModel.openContractsScreen()
        }
        // Returns true for every item, so the click is consumed even when the item matches neither
        // id.
        return true
    }

    private fun onBannerImageClick(bannerLegacy: BannerLegacy,view:View) {

        val untypedAdapter = viewPager.adapter
        // Returns early until updateAccountList has installed the pager adapter.
        if (untypedAdapter !is AccountPagerAdapter) return

        val currentTab = untypedAdapter.items[viewPager.currentItem]
        // Only account pages report a click; any other AccountListItem kind on the current page
        // ignores it.
        if (currentTab is AccountListItem.AccountItem) {
            viewModel.onBannerClicked(bannerLegacy, accountNumber = currentTab.account.accountNumber ?: "")
        }
    }

    private fun onBannerCloseClick(view: View) {
        viewModel.dismissFirstBanner()
    }

    private fun onMenuAddClick(view: View) {
        viewModel.onAddContractClick()
    }

    private fun onAddAccountClick(view: View) {
         viewModel.openAccountsScreen()
    }

    private fun onPowerSupplyClick(view: View) {
        viewModel.openPowerSupplyInfo()
    }
    private fun onAddContractButtonClick(view: View) {
         viewModel.openContractsScreen()
    }

    private fun hideBannerContainer() {
        bannerContainer?.visibility = View.GONE
    }

    private fun showBannerView() {
        bannerView?.setGone(true)
    }

    private fun updateAccountList(accounts: List<AccountListItem>) {
        // An empty list shows the empty-profile layout and hides the accounts layout; a non-empty
        // list does the opposite.
        binding.emptyProfile.emptyProfileLayout.setGone(accounts.isNotEmpty())
        binding.accounts.accountsLayout.setGone(accounts.isEmpty())
        val childFragmentManager = childFragmentManager
        // Removes every fragment in childFragmentManager, the manager the pager adapter was built
        // with, so pages are rebuilt for the new list. commitNow finishes the removal before the
        // adapter is reassigned, and the state-loss variant allows it after state is saved.
        childFragmentManager.beginTransaction().apply {
            childFragmentManager.fragments.forEach { remove(it) }
        }.commitNowAllowingStateLoss()
        pagerAdapter?.also { v ->
            v.items = accounts
            viewPager.adapter = pagerAdapter
            // A new tab adapter is built over the pager on each update, so the tabs follow the new
            // list.
            val tabAdapter = AccountsTabAdapter(viewPager, context = requireContext())
            tabLayout?.setUpWithAdapter(tabAdapter)
            // Restores the view model's selected position, but only when there is a page to
            // select.
            if (accounts.isNotEmpty()) viewPager.setCurrentItem(viewModel.getSelectedPosition())
        }
    }

    private fun View.showPopupMenuAt(@MenuRes menuRes: Int) {
        // The menu is themed with PopupMenuStyle and anchored to the receiver view, here the add
        // button.
        val themedWrapper = ContextThemeWrapper(requireContext(), R.style.PopupMenuStyle)
        PopupMenu(themedWrapper, this).run {
            menuInflater.inflate(menuRes, this.menu)
            setOnMenuItemClickListener { onMenuItemClick(it); }
            show()
        }
    }
}
