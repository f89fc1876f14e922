/*
 * Shows one contract passed in as a parcelable argument: its balance, its number with its group
 * and its unread notification count, with buttons to pay and to delete. The view model is built
 * with that contract and sends back three streams, all wired in observeViewModel: contract data
 * with a busy flag, a one-off pay link and a one-off deletion signal. Clicks only call the view
 * model, and the fragment renders what comes back. The binding exists between onViewReady and
 * onDestroyView, and every view access goes through _binding.
 */
package app.contract.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.R
import app.base.ViewIds
import app.core.ui.getColor
import app.core.ui.lazyNone
import app.core.ui.replaceFlatSuffix
import app.core.ui.setVisible
import app.core.ui.setVisibleLayer
import app.core.ui.show
import app.core.ui.stringRes
import app.format.ValueFormat
import app.navigation.PincodeCallback
import s.b.b.v.navigation.browser.UrlLauncher
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.binding.ScrollDetailBinding
import inspection.format.BalanceTextMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import kotlin.math.abs

class ContractDetailFragment : BaseFragment(), ProgressPresenter {

    /**
     * requireArguments throws if the fragment has no arguments, so instances must come from
     * newInstance, which stores the contract under ARG_CONTRACT.
     */
    private val viewModel: ContractViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<Contract>(ARG_CONTRACT))
    }

    private var binding: ScrollDetailBinding? = null

    /**
     * Throws while binding is null, that is before onViewReady or after onDestroyView, so any view
     * access outside that window fails at once instead of reaching a stale view.
     */
    private val _binding: ScrollDetailBinding
        get() = requireNotNull(binding)

    /**
     * Built on first use. The title and message views still fade but are kept out of the bounds
     * animation.
     */
    private val transitionSet: TransitionSet by lazyNone {
        TransitionSet().apply {
            addTransition(Fade().apply { duration = 150 })
            addTransition(ChangeBounds().apply {
                duration = 200
                excludeTarget(ViewIds.detailTitleText, true)
                excludeTarget(ViewIds.detailMessageText, true)
            })
        }
    }

    companion object Factory {
        private const val ARG_CONTRACT = "ARG_CONTRACT"

        fun newInstance(contract: Contract): ContractDetailFragment {
            val fragment = ContractDetailFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_CONTRACT, contract)
            fragment.arguments = arguments

            return fragment
        }
    }

    override val layoutRes: Int = R.layout.scroll_detail

    override fun onViewReady() {
        super.onViewReady()
        binding = ScrollDetailBinding.bind(requireView())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * bindListeners reads _binding, so binding must already be set when this runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        bindListeners()
    }

    private fun bindListeners() {
        _binding.negativeButton.setOnClickListener { onDeleteClicked(it) }
        _binding.positiveButton.setOnClickListener { onPayClicked(it) }
    }

    private fun initContract(contract: Contract) {
        bindBalance(contract.balance)
        bindContractGroup(contract)
        bindNotifications(contract)
    }

    private fun bindNotifications(contract: Contract) {
        // The badge and the extra accessibility text appear only for a positive count, while the
        // click listener below is set in every case. Each call appends to the existing description
        // again.
        if (contract.notificationsUnreadCount > 0) {
            _binding.footerText.text = contract.notificationsUnreadCount.toString()
            _binding.footerText.show()

            _binding.iconImage.contentDescription =
                "${_binding.iconImage.contentDescription} есть непрочитанные сообщения ${contract.notificationsUnreadCount}"
        }
        _binding.iconImage.setOnClickListener(this::onNotificationsClicked)
    }

    @SuppressLint("SetTextI18n")
    private fun bindContractGroup(contract: Contract) {
        // Without a group the title is left unchanged; with number 123 and group G it becomes two
        // lines, 123 and G.
        if (contract.contractGroup != null) {
            _binding.titleText.text = "${contract.contractNumber}\n${contract.contractGroup}"
            _binding.titleText.contentDescription =
                getString(R.string.contract_n_d) + contract.contractGroup?.replaceFlatSuffix(requireContext())
        }
    }

    private fun bindBalance(balance: Double?) {
        // Started before the texts change, so the new message and amount animate with
        // transitionSet.
        TransitionManager.beginDelayedTransition(_binding.constraintContainer, transitionSet)
        val stringBuilder: StringBuilder = StringBuilder()
        // Zero and null both map to the empty-balance message; a negative balance means debt and a
        // positive one means prepayment.
        val msgResId = when {
            balance == null -> R.string.balanceEmpty
            balance < 0 -> R.string.balanceDebt
            balance > 0 -> R.string.balancePrePayment
            else -> R.string.balanceEmpty
        }
        _binding.messageText.text = stringRes(msgResId)
        stringBuilder.append(stringRes(msgResId))
        // For -150.5 this picks balanceDebt and shows 150.5 in the negative colour. Both
        // descriptions read the debt text, then -150.5, then the rouble text.
        showBalance(balance ?: 0.0)
        stringBuilder.append(balance)
        stringBuilder.append(getString(R.string.rub))
        _binding.subtitleText.contentDescription = stringBuilder.toString()
        _binding.messageText.contentDescription = stringBuilder.toString()
    }

    /**
     * Show amount to pay or prepayment.
     */
    private fun showBalance(balance: Double) {
        // Zero takes the negative colour, like debt; only a positive balance gets
        // contractPositive.
        val colorId = when {
            balance > 0 -> R.color.contractPositive
            else -> R.color.contractNegative
        }
        // The sign is dropped here because the colour and the message already carry it.
        val mapper = BalanceTextMapper(abs(balance))
        val spannableBalance = mapper.formatFor(ValueFormat.UNDEFINED, this@ContractDetailFragment.requireContext())
        _binding.subtitleText.setTextColor(getColor(colorId))
        _binding.subtitleText.text = spannableBalance
    }

    fun onNotificationsClicked(view: View) {
        viewModel.openNotifications()
    }

    fun onDeleteClicked(view: View) {
        // Deletion runs only on confirm; cancel does nothing.
        showMessage(
            message = getString(R.string.confirmDeleteContractTitle),
            title = getString(R.string.confirmDeleteContractDescription),
            positiveAction = getString(R.string.confirm) to { viewModel.deleteContract() },
            negativeAction = getString(R.string.cancel) to {}
        )
    }

    fun onPayClicked(view: View) {
        viewModel.requestPayLink()
    }

    private fun observeViewModel() {
        // After deletion a message is shown, and if the host activity implements PincodeCallback
        // its dismiss is called.
        viewModel.deleteSignal.observe({
            showMessage(getString(R.string.contract_disabled))
            (requireActivity() as? PincodeCallback)?.dismiss()
        })
        // A null link is ignored, so no browser opens.
        viewModel.payLinkData.observe({ payLinkUrl ->
            if (payLinkUrl != null) {
                UrlLauncher.Browser.open(requireContext(), payLinkUrl)
            }
        })
        // The lambda receives the busy flag; the loader is shown while loading is in progress,
        // and the content layer is shown when it is not.
        viewModel.contractData.observe(::initContract) { busy ->
            _binding.progressBar.setVisible(busy)
            _binding.groupLayer.setVisibleLayer(busy.not())
        }
    }
}
