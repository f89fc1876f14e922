package app.payment.card

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import payment.screen.PaymentBalance
import app.account.validation.FormField
import app.ranking.web.BalancePaymentFragment
import app.core.util.EmailSymbolFilter
import app.client.core.util.round
import app.client.core.util.view.setupInput
import app.client.core.util.view.show
import s.b.a.flags.binding.PaymentBinding
import kotlin.math.abs
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.data.api.model.response.payment.eprPay.PaymentDataEpr
import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

class PaymentFragment : BalancePaymentFragment() {

    override val layoutRes = R.layout.fragment_payment

    /**
     * Scoped to this fragment; the promo event passed by createWithPromo is read from arguments
     * once, when the view model is first created, and is null for create().
     */
    private val paymentViewModel: PromoPaymentViewModel by viewModel(owner = { ViewModelOwner.from(this) }) {
        parametersOf(arguments?.getParcelable<Parcelable>("ARG_PROMO_EVENT"))
    }

    private var _binding: PaymentBinding? = null

    private val binding
        get() = _binding ?: error("binding is not initialized")

    /**
     * Only email validation errors are shown inline on the email field; every other error goes to
     * the base handling.
     */
    override fun showError(throwable: Throwable) {
        if (throwable is DataValidationException) {
            when (throwable.type) {
                FormField.PAYMENT_SUM -> super.showError(throwable)
                FormField.PAYMENT_EMAIL -> {
                    binding.emailInputLayout.isErrorEnabled = true
                    binding.emailInputLayout.error = throwable.message
                }
                else -> super.showError(throwable)
            }
        } else {
            super.showError(throwable)
        }
    }

    private fun updateDetails() {
        // Nothing changes while the agreement is unchecked, so the card layout stays as it is.
        if (paymentViewModel.isAgreementChecked) {
            binding.eprLayout.visibility = View.VISIBLE
            binding.emailInputLayout.visibility = View.VISIBLE
            // The agreement text is shown only when the element is flagged visible; a missing
            // element or content gives null to Html.fromHtml.
            if ((paymentViewModel.elementPaymentSwitchAgreement.value)?.isPrVisible == true) {
                val message = Html.fromHtml((paymentViewModel.elementPaymentSwitchAgreement.value)?.content?.firstOrNull()?.vlContent)
                showMessage(message)
            }
            showContent()
        }
    }

    private fun isEmailValid(): Boolean {
        val email = binding.emailInput.text
        return when {
            // An empty field is checked first because isValidEmail calls first() and last(), which
            // throw on an empty string.
            binding.emailInput.text.isNullOrEmpty() -> {
                binding.emailInputLayout.error = "\u041e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e \u0434\u043b\u044f \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f"
                false
            }
            isValidEmail(email.toString()) -> {
                binding.emailInputLayout.error = null
                true
            }
            else -> {
                binding.emailInputLayout.error = "\u041d\u0435\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u044b\u0439 e-mail"
                false
            }
        }
    }

    private fun isValidEmail(target: String): Boolean {
        val first = target.first()
        val last = target.last()
        return (target.contains('@')
                && target.contains('.')
                && !target.contains(".@")
                && !target.contains("@.")
                && first != '@'
                && first != '.'
                && last != '@'
                && last != '.')
    }

    private fun buildPaymentData(): PaymentDataEpr {
        return PaymentDataEpr(
            paymentViewModel.account.idService,
            amount.round(),
            binding.emailInput.text.toString(),
            paymentViewModel.account.detailsMes?.vlFine?.let { abs(it).toString() } ?: ""
        )
    }

    private fun bindMirItem(
        params: MirRegistrationParams
    ) {
        val itemView = binding.mirItem.root

        itemView.show()

        binding.mirItem.title.text = params.title

        binding.mirItem.content.text = params.content

        binding.mirItem.detailsButton.apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            text = params.detailsTitle
        }.setOnClickListener {
            paymentViewModel.showMirDetails()
        }

        binding.mirItem.root.setOnClickListener {
            paymentViewModel.openMirRegistrationUrl()
        }
    }

    private fun observeViewModel() {

        observe(paymentViewModel.resultState)
        observe(paymentViewModel.paymentState) {
            showElements(it.elements)
            onBalanceLoaded(it.balance)
            showAccountAddress(it.account)
            bindAccount(it.account)
            bindAccountIcon(it.account)
            binding.emailInput.setText(it.address.email)
            // The filter is set after the saved email is written, so that text is inserted without
            // filtering.
            binding.emailInput.filters = arrayOf(EmailSymbolFilter)

        }
        observe(paymentViewModel.eprCheckState) {
            // The agreement flag is stored before updateDetails, which reads it to decide whether
            // to show the agreement layout.
            paymentViewModel.setAgreementChecked(it.prEnable)
            updateDetails()
        }

        paymentViewModel.elementPaymentSwitchAgreement.observe(viewLifecycleOwner) { element ->
            element?.let {
                updateDetails()
            }
        }
    }

    override fun initSbp(moeElements: List<Element>) {}

    override fun initGpay(elements: List<Element>) {}

    override fun initMultibonus(isMultibonusConnected: Boolean, infoDialogMessage: String) {}


    private fun enterValue() {
        val value = binding.valueInput.value
        // An empty amount field is sent as 0.0 rather than skipped.
        setAmount(if (value == null) 0.0 else value)

        // The agreement flag picks the payment path: the agreement payment with buildPaymentData,
        // or card registration with the raw amount.
        if (paymentViewModel.isAgreementChecked) {
            payWithEpr()
        } else {
            payWithCard()
        }
    }

    private fun payWithEpr() {
        paymentViewModel.payWithEpr(
            buildPaymentData(),
            binding.eprSwitch.isChecked
        )
    }

    private fun payWithCard() {
        paymentViewModel.registerPayment(
            binding.emailInput.text.toString(), null,
            amount, binding.paymentSwitch.isChecked
        )
    }

    private fun showMessage(message: Spanned) {
        binding.paymentSwitch.visibility = View.GONE
        binding.eprAgreementLayout.visibility = View.VISIBLE
        binding.eprAgreementText.text = message
        binding.eprAgreementText.setLinksClickable(true)
        binding.eprAgreementText.movementMethod = LinkMovementMethod.getInstance()

        binding.conditionsText.visibility = View.GONE
    }

    private fun showContent() {
        binding.cardsLogoImage.visibility = View.GONE
        binding.cardsLogoEprImage.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Posted to the main looper so the link opens after onResume finishes, not during it.
        Handler().post { paymentViewModel.openPaymentLink() }
    }

    private fun onBalanceLoaded(balance: PaymentBalance) {

        // The amount starts at the loaded balance; emptyIfSum = true is passed so the field is
        // cleared in that case instead of showing the sum.
        setAmount(balance.balanceRaw)

        updateAmountField(emptyIfSum = true)
        setupAmountWatcher()

        binding.payButton.setOnClickListener {
            // A payment starts only when the email passes validation; otherwise the field shows
            // the error and nothing is sent.
            if (isEmailValid()) {
                enterValue()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is created before the observers below, since their callbacks use it.
        _binding = PaymentBinding.bind(requireView())

        with(binding) {

            toolbar.setNavigationOnClickListener { paymentViewModel.onBackPressed() }

            conditionsText.setOnClickListener { showInfoDialog() }

            paymentViewModel.paymentEvent.observe(viewLifecycleOwner) { it?.let { showDetailsDialog() } }

            setupInput(emailInput)

            observeViewModel()

            paymentViewModel.mirRegistrationParams.observe(viewLifecycleOwner) { params ->
                params?.let { bindMirItem(it) }
            }
        }
    }

    companion object {

        fun create() = PaymentFragment()

        fun createWithPromo(promoEvent: PromoEventUi): PaymentFragment {
            return PaymentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_PROMO_EVENT", promoEvent)
                }
            }
        }
    }
}
