/*
 * Renders an account details screen for three account kinds (MES, MOE and TKO) from view-model
 * streams, filling collapsible card blocks. onViewReady binds the layout and wires the fixed click
 * handlers, then onActivityCreated subscribes to the data, loading and error streams. Each account
 * emission first fills the shared logo, number and general-info block, then the blocks for its
 * kind. Each collapsible block pairs a toggle, which flips its content between gone and shown,
 * with an update…Arrow method that rotates a header arrow to -90 when collapsed and 0 when
 * expanded. The binding can only be used between onViewReady and onDestroyView.
 */
package account.info.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.info.adapters.MoeContractsAdapter
import app.account.info.adapters.TariffHistoryAdapter
import app.account.info.adapters.TkoContractsAdapter
import app.attributes.holder.IndicationFieldView
import app.base.DimenIds
import app.base.LayoutIds
import app.base.ResourceIds
import app.core.ui.dimenPx
import app.core.ui.gone
import app.core.ui.isGone
import app.core.ui.isVisible
import app.core.ui.show
import app.core.ui.toPx
import app.core.util.loadCircle
import app.navigation.IRefreshBottomView
import app.ui.base.BaseFragment
import app.energy.client.databinding.AccountInfoBinding
import accountinfo.AccountInfoNodes
import accountinfo.BaseAccountInfo
import accountinfo.ContractsGroup
import accountinfo.CounterComInfo
import accountinfo.CounterUiNodes
import accountinfo.MesPrivilegesInfo
import accountinfo.MesTariffInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.common.UiNode
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

abstract class AccountInfoFragment : BaseFragment() {

    private val viewModel: AccountInfoViewModel by viewModel()
    /**
     * Holds the view binding only while the view exists: it is set in onViewReady and cleared in
     * onDestroyView.
     */
    private var bindingField: AccountInfoBinding? = null
    /**
     * Fails fast with IllegalStateException when used before onViewReady or after onDestroyView,
     * instead of touching a stale view.
     */
    private val binding get() = bindingField ?: throw IllegalStateException("binding is not initialized")

    /**
     * The adapters are created once per fragment instance, so they outlive any single view and are
     * reattached to the RecyclerViews whenever data arrives.
     */
    private val moeContractsAdapter = MoeContractsAdapter()
    private val tkoContractsAdapter = TkoContractsAdapter()
    private val tariffHistoryAdapter = TariffHistoryAdapter()
    override val layoutRes: Int get() = LayoutIds.fragmentAccountInfo

    override fun onViewReady() {
        // The view already exists here, so the binding wraps it instead of inflating a new one.
        bindingField = AccountInfoBinding.bind(requireView())
        binding.toolbar.setNavigationOnClickListener { viewModel.goBack() }
        // Tapping this text opens the delete-account confirmation. The request only runs when the
        // user picks its positive action.
        binding.historyText.setOnClickListener { showDeleteAccountDialog() }
        // Both lists have nested scrolling turned off, so they do not handle nested scrolling
        // themselves.
        binding.accountInfoBlockTwoRvView.isNestedScrollingEnabled = false
        binding.accountInfoBlockThreeRvView.isNestedScrollingEnabled = false

        // Only block three gets its layout manager here. Block two's is set in showMoeContracts or
        // showTkoContracts, depending on which account kind arrives.
        binding.accountInfoBlockThreeRvView.layoutManager = LinearLayoutManager(context)

    }

    override fun onDestroyView() {
        // Cleared before super so that no later binding access can reach the destroyed view
        // hierarchy.
        bindingField = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null LiveData values are ignored, so only real loading flags and errors reach the
        // dialogs.
        viewModel.accountInfoEvent.loading.observe(viewLifecycleOwner, Observer { value -> if (value != null) showProgressDialog(value) })
        viewModel.accountInfoEvent.error.observe(viewLifecycleOwner, Observer { value -> if (value != null) showError(value) })

        // MES accounts fill the most blocks, in this order: header, general info, tariff history
        // list, counter, communication counter, privileges and tariff. Each add/show call below
        // decides for itself whether its block appears.
        viewModel.mesAccountInfo.subscribe { accountInfo ->
            addAccountInfo(accountInfo)
            addAccountUiNodes(accountInfo.accountUiNodes)
            showMesTariffHistory(accountInfo.mesTariffHistoryItems, accountInfo.tariffHistoryMetadata)
            addUiNodesMesCounter(accountInfo.counterUiNodes)
            addUiNodesMesCounterCom(accountInfo.counterComInfo)
            addUiNodesMesPrivileges(accountInfo.mesPrivilegesInfo)
            addUiNodesMesTariff(accountInfo.mesTariffInfo)
        }.addDestroyDisposable()

        // MOE and TKO accounts share the header and general-info block, and both fill block two
        // with their contract list.
        viewModel.moeAccountInfo.subscribe { accountInfo ->
            addAccountInfo(accountInfo)
            addAccountUiNodes(accountInfo.accountInfoNodes)
            showMoeContracts(accountInfo.contractsInfoNodes)
        }.addDestroyDisposable()

        viewModel.tkoAccountInfo.subscribe { accountInfo ->
            addAccountInfo(accountInfo)
            addAccountUiNodes(accountInfo.accountUiNodes)
            showTkoContracts(accountInfo.contractsInfoNodes)
        }.addDestroyDisposable()

        viewModel.deleteAccountEvent.loading.observe(viewLifecycleOwner, Observer { value -> if (value != null) showProgressDialog(value) })
        viewModel.deleteAccountEvent.error.observe(viewLifecycleOwner, Observer { value -> if (value != null) showError(value) })
        // Any non-null result of the delete request opens the result dialog. Its button lets the
        // view model dismiss the screen state.
        viewModel.deleteAccountEvent.data.observe(viewLifecycleOwner, Observer { value -> if (value != null) showErrorDialog() })
        viewModel.updateBottomViewSubject.subscribe {
            (requireActivity() as? IRefreshBottomView)?.refreshBottomView()
        }.addDestroyDisposable()
        // Whatever take() returns on the event is shown as an error; when it returns null, nothing
        // happens.
        viewModel.errorEvents.observe(viewLifecycleOwner, Observer { value -> value?.take()?.let(::showError) })
    }

    private fun showDeleteAccountDialog() {
        // Only the positive action calls deleteAccount. The negative action does nothing beyond
        // closing the message.
        this.showMessage(
            message = getString(ResourceIds.deleteAccountMessage),
            title = getString(ResourceIds.deleteAccountTitle),
            positiveAction = getString(ResourceIds.deleteAccountPositive) to { viewModel.deleteAccount() },
            negativeAction = getString(ResourceIds.deleteAccountNegative) to {}
        )
    }

    /**
     * If the view is neither gone nor visible, neither branch runs, but the arrow is still brought
     * in line with the current state.
     */
    private fun toggleCounterExtra() {
        if (binding.accountInfoBlockCounterExtra.isGone()) {
            binding.accountInfoBlockCounterExtra.show()
        } else if (binding.accountInfoBlockCounterExtra.isVisible()) {
            binding.accountInfoBlockCounterExtra.gone()
        }
        updateCounterArrow()
    }

    private fun toggleBlockOneExtra() {
        if (binding.accountInfoBlockOneExtra.isGone()) {
            binding.accountInfoBlockOneExtra.show()
        } else if (binding.accountInfoBlockOneExtra.isVisible()) {
            binding.accountInfoBlockOneExtra.gone()
        }
        updateBlockOneArrow()
    }

    private fun togglePrivilegesExtra() {
        if (binding.accountInfoBlockPrivilegesExtra.isGone()) {
            binding.accountInfoBlockPrivilegesExtra.show()
        } else if (binding.accountInfoBlockPrivilegesExtra.isVisible()) {
            binding.accountInfoBlockPrivilegesExtra.gone()
        }
        updatePrivilegesArrow()
    }

    private fun toggleCounterComExtra() {
        if (binding.accountInfoBlockTwoCounterComExtraLinear.isGone()) {
            binding.accountInfoBlockTwoCounterComExtraLinear.show()
        } else if (binding.accountInfoBlockTwoCounterComExtraLinear.isVisible()) {
            binding.accountInfoBlockTwoCounterComExtraLinear.gone()
        }
        updateCounterComArrow()
    }

    /**
     * The divider under block two is hidden while the extra content is expanded and shown again
     * when it collapses, but only if the contract list is visible.
     */
    private fun toggleBlockTwoExtra() {
        if (binding.accountInfoBlockTwoExtra.isGone()) {
            binding.accountInfoBlockTwoExtra.show()
            if (binding.accountInfoBlockTwoRvView.isVisible()) binding.accountInfoBlockTwoDivider.root.gone()
        } else if (binding.accountInfoBlockTwoExtra.isVisible()) {
            binding.accountInfoBlockTwoExtra.gone()
            if (binding.accountInfoBlockTwoRvView.isVisible()) binding.accountInfoBlockTwoDivider.root.show()
        }
        updateBlockTwoArrow()
    }

    /**
     * isHistoryNotEmpty is fixed when the click listener is set up, so when there were no tariff
     * history nodes, the history header and container stay hidden on every toggle.
     */
    private fun toggleTariffExtra(isHistoryNotEmpty: Boolean) {
        if (binding.accountInfoBlockTariffExtra.isGone()) {
            binding.accountInfoBlockTariffExtra.show()
            if (isHistoryNotEmpty) {
                binding.accountInfoBlockTariffExtraTariffHistory.show()
                binding.accountInfoBlockTariffExtraTextHeader.show()
            }
        } else if (binding.accountInfoBlockTariffExtra.isVisible()) {
            binding.accountInfoBlockTariffExtra.gone()
            if (isHistoryNotEmpty) {
                binding.accountInfoBlockTariffExtraTariffHistory.gone()
                binding.accountInfoBlockTariffExtraTextHeader.gone()
            }
        }
        updateTariffArrow()
    }

    /**
     * Block three has no separate extra container: the history list itself is what collapses, and
     * the divider is shown only while the list is gone.
     */
    private fun toggleBlockThreeExtra() {
        if (binding.accountInfoBlockThreeRvView.isGone()) {
            binding.accountInfoBlockThreeRvView.show()
            binding.accountInfoBlockThreeDivider.root.gone()
        } else if (binding.accountInfoBlockThreeRvView.isVisible()) {
            binding.accountInfoBlockThreeDivider.root.show()
            binding.accountInfoBlockThreeRvView.gone()
        }
        updateBlockThreeArrow()
    }

    /**
     * Does nothing for an empty history, so block three keeps whatever visibility the layout gives
     * it.
     */
    private fun showMesTariffHistory(tariffHistoryItems: List<MesTariffHistoryItem>, metaData: UiMetaData?) {
        if (tariffHistoryItems.isNotEmpty()) {
            binding.accountInfoBlockThree.show()
            // The badge takes the title of the first metadata entry. It is null when metadata, its
            // list or its first entry is missing.
            binding.badgeText.text = metaData?.metaData?.firstOrNull()?.title
            binding.accountInfoBlockThreeRvView.adapter = tariffHistoryAdapter
            tariffHistoryAdapter.setItems(tariffHistoryItems)
            tariffHistoryAdapter.uiMetaData = metaData

            binding.listFooter.setOnClickListener { toggleBlockThreeExtra() }
            updateBlockThreeArrow()
        }
    }

    private fun showMoeContracts(contracts: ContractsGroup<MoeContractsInfo>) {
        // An empty contract group leaves block two untouched. MOE and TKO both write into the same
        // views, so the last non-empty group shown wins.
        if (contracts.contracts.isNotEmpty()) {
            binding.accountInfoBlockTwoLinearLayout.show()
            binding.accountInfoBlockTwoRvView.show()
            binding.countText.text = contracts.title ?: getString(ResourceIds.contractsTitleDefault)

            binding.accountInfoBlockTwoRvView.layoutManager = LinearLayoutManager(context)
            binding.accountInfoBlockTwoRvView.setHasFixedSize(true)
            binding.accountInfoBlockTwoRvView.adapter = moeContractsAdapter
            // The adapter's drop-down callback goes straight to the view model. Single items are
            // then replaced through updateItem whenever moeContractsInfo yields a value.
            moeContractsAdapter.setOnDropDownListener(viewModel::sendContractEquipment)
            moeContractsAdapter.setItems(contracts.contracts)

            viewModel.moeContractsInfo.observe(viewLifecycleOwner, Observer { value -> value?.take()?.let(moeContractsAdapter::updateItem) })

            binding.historyRow.setOnClickListener { toggleBlockTwoExtra() }
            updateBlockTwoArrow()
        }
    }

    private fun showErrorDialog() {
        // Only a title and one button are shown, and the button calls viewModel.dismiss().
        this.showMessage(
            message = "",
            title = getString(ResourceIds.resultDialogTitle),
            positiveAction = getString(ResourceIds.resultDialogPositive) to { viewModel.dismiss() }
        )
    }

    private fun showTkoContracts(contracts: ContractsGroup<TkoContractsInfo>) {
        if (contracts.contracts.isNotEmpty()) {
            binding.accountInfoBlockTwoLinearLayout.show()
            binding.accountInfoBlockTwoRvView.show()
            binding.countText.text = contracts.title ?: getString(ResourceIds.contractsTitleDefault)

            // Unlike the MOE path, items are assigned before the adapter is attached, and the list
            // size is not marked as fixed.
            tkoContractsAdapter.items = contracts.contracts
            binding.accountInfoBlockTwoRvView.layoutManager = LinearLayoutManager(context)
            binding.accountInfoBlockTwoRvView.adapter = tkoContractsAdapter
            binding.historyRow.setOnClickListener { toggleBlockTwoExtra() }
            updateBlockTwoArrow()
        }
    }

    private fun updatePrivilegesArrow() {
        if (binding.accountInfoBlockPrivilegesExtra.isGone()) {
            // -90 degrees marks a collapsed block and 0 an expanded one. The same pair is used by
            // every arrow method below.
            binding.addressSection.root.rotation = -90f
        } else if (binding.accountInfoBlockPrivilegesExtra.isVisible()) {
            binding.addressSection.root.rotation = 0f
        }
    }

    private fun updateBlockOneArrow() {
        if (binding.accountInfoBlockOneExtra.isGone()) {
            binding.noteSection.root.rotation = -90f
        } else if (binding.accountInfoBlockOneExtra.isVisible()) {
            binding.noteSection.root.rotation = 0f
        }
    }

    private fun addAccountInfo(baseAccountInfo: BaseAccountInfo) {
        // Glide's RESOURCE strategy caches the decoded and transformed image on disk, not the
        // original source data.
        binding.accountInfoImgLogo.loadCircle(baseAccountInfo.accountIcon, diskCacheStrategy = DiskCacheStrategy.RESOURCE)
        binding.logoText.text = baseAccountInfo.formattedAccountNumber
    }

    private fun updateBlockThreeArrow() {
        if (binding.accountInfoBlockThreeRvView.isGone()) {
            binding.badgeSection.root.rotation = -90f
        } else if (binding.accountInfoBlockThreeRvView.isVisible()) {
            binding.badgeSection.root.rotation = 0f
        }
    }

    /**
     * Always shows block one. The title falls back to a default string resource when the node
     * group has none.
     */
    private fun addAccountUiNodes(accountInfoNodes: AccountInfoNodes) {
        binding.accountInfoBlockOne.show()
        binding.contactText.text = accountInfoNodes.title ?: getString(ResourceIds.accountInfoTitleDefault)
        // The nodes go into block one's extra container, which is what toggleBlockOneExtra later
        // collapses or expands.
        addUiNodes(accountInfoNodes.uiNodes, binding.accountInfoBlockOneExtra)
        binding.addressRow.setOnClickListener { toggleBlockOneExtra() }
    }

    private fun updateBlockTwoArrow() {
        if (binding.accountInfoBlockTwoExtra.isGone()) {
            binding.footerSection.root.rotation = -90f
        } else if (binding.accountInfoBlockTwoExtra.isVisible()) {
            binding.footerSection.root.rotation = 0f
        }
    }

    private fun updateCounterComArrow() {
        if (binding.accountInfoBlockTwoCounterComExtraLinear.isGone()) {
            binding.headerSection.root.rotation = -90f
        } else if (binding.accountInfoBlockTwoCounterComExtraLinear.isVisible()) {
            binding.headerSection.root.rotation = 0f
        }
    }

    /**
     * Appends one IndicationFieldView per node to the layout, in list order, without removing
     * existing children. An empty list adds nothing.
     */
    private fun addUiNodes(uiNodes: List<UiNode>, layout: LinearLayout, fontSize: Int? = null) {
        uiNodes.forEach { node ->
            layout.addView(IndicationFieldView(requireContext(), fontSize = fontSize).apply { setTitleAndValue(node.title, node.value) },
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Each row fills the parent's width, wraps its height and gets the same top
                    // margin from the dimension resource.
                    this.topMargin = this@AccountInfoFragment.dimenPx(DimenIds.uiNodeTopMargin)
                })
        }
    }

    private fun updateCounterArrow() {
        if (binding.accountInfoBlockCounterExtra.isGone()) {
            binding.detailSection.root.rotation = -90f
        } else if (binding.accountInfoBlockCounterExtra.isVisible()) {
            binding.detailSection.root.rotation = 0f
        }
    }

    private fun updateTariffArrow() {
        if (binding.accountInfoBlockTariffExtra.isGone()) {
            binding.linkSection.root.rotation = -90f
        } else if (binding.accountInfoBlockTariffExtra.isVisible()) {
            binding.linkSection.root.rotation = 0f
        }
    }

    /**
     * The counter block is shown unconditionally, even when uiNodes is empty. The arrow is set
     * from the extra container's initial layout visibility before the rows are added.
     */
    private fun addUiNodesMesCounter(mesCounterInfo: CounterUiNodes) {
        val uiNodes = mesCounterInfo.uiNodes
        binding.accountInfoBlockCounterTV.text = mesCounterInfo.title ?: getString(ResourceIds.counterTitleDefault)
        binding.accountInfoBlockCounterTV.show()
        binding.accountInfoBlockCounter.show()
        binding.statusRow.setOnClickListener { toggleCounterExtra() }
        updateCounterArrow()
        addUiNodes(uiNodes, binding.accountInfoBlockCounterExtra)
    }

    private fun addUiNodesMesCounterCom(mesCounterComInfo: CounterComInfo) {
        // The whole communication-counter block depends on the visible flag. When it is false, no
        // views or listeners are touched.
        if (mesCounterComInfo.visible) {
            binding.accountInfoBlockCounterCom.show()
            binding.dateRow.setOnClickListener { toggleCounterComExtra() }
            binding.dateText.text = mesCounterComInfo.text ?: getString(ResourceIds.counterComTitleDefault)
            addUiNodes(mesCounterComInfo.uiNodes, binding.accountInfoBlockTwoCounterComExtraLinear)
        }
    }

    private fun addUiNodesMesPrivileges(privilegesInfo: MesPrivilegesInfo?) {
        // A null info object, null groups or an empty group list all leave the privileges block as
        // the layout defines it.
        privilegesInfo?.nodeGroups?.let { privilegesNodeGroups ->
            if (privilegesNodeGroups.isNotEmpty()) {
                binding.accountInfoBlockPrivileges.show()
                binding.emailRow.setOnClickListener { togglePrivilegesExtra() }
                binding.phoneText.text = privilegesInfo.title
                // For example, with 3 groups, dividers are added after indices 0 and 1, since
                // index + 1 must not exceed 2.
                privilegesNodeGroups.withIndex().forEach { (index, privilegesGroup) ->
                    addUiNodes(privilegesGroup, binding.accountInfoBlockPrivilegesExtra)
                    // a divider goes between groups only, not after the last one
                    if (index + 1 <= privilegesNodeGroups.size - 1) {
                        // Inflated with the container as parent but not attached, so layout params
                        // of the right type exist and can be widened before addView.
                        val view = layoutInflater.inflate(LayoutIds.privilegesDivider, binding.accountInfoBlockPrivilegesExtra, false)
                        view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        binding.accountInfoBlockPrivilegesExtra.addView(view)
                    }
                }
                updatePrivilegesArrow()
            }
        }
    }

    private fun addUiNodesMesTariff(mesTariffInfo: MesTariffInfo) {
        // Without general tariff nodes the whole tariff block is skipped, even when tariffUiNodes
        // is not empty.
        if (mesTariffInfo.uiNodes.isNotEmpty()) {
            binding.accountInfoBlockTariffLinearLayout.show()

            binding.secondaryText.text = mesTariffInfo.title ?: getString(ResourceIds.tariffTitleDefault)

            // The extra container starts expanded, so the updateTariffArrow call below sets the
            // arrow to 0.
            binding.accountInfoBlockTariffExtra.show()
            addUiNodes(mesTariffInfo.uiNodes, binding.accountInfoBlockTariffExtra)

            val hasTariff = mesTariffInfo.tariffUiNodes.isNotEmpty()

            if (hasTariff) {
                binding.accountInfoBlockTariffExtraTextHeader.show()
                binding.accountInfoBlockTariffExtraTariffHistory.show()
                binding.accountInfoBlockTariffExtraTextHeader.text = mesTariffInfo.subtitle ?: getString(ResourceIds.tariffHistoryTitleDefault)
                // History rows get an explicit font size of 12 converted with toPx. Other calls
                // leave it null, keeping the view's default.
                addUiNodes(mesTariffInfo.tariffUiNodes, binding.accountInfoBlockTariffExtraTariffHistory, 12.toPx())
            }
            updateTariffArrow()
            // hasTariff is captured now, which fixes whether later toggles also show or hide the
            // history header and container.
            binding.tariffHeaderRow.setOnClickListener { toggleTariffExtra(hasTariff) }
        }
    }
}
