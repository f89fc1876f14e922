/*
 * Runs a payment screen that adds an e-mail field and a second payment path to the base balance
 * payment form. Once the view is created, it binds the layout and observes the view model. The
 * payment state fills in the account, balance and e-mail, and the EPR check state sets
 * agreementAccepted, which reveals the extra layout. Pressing pay first validates the e-mail, then
 * stores the entered amount. It then calls payWithEpr when agreementAccepted is set and
 * registerPayment otherwise. Validation errors for the e-mail field are shown on its input layout,
 * and every other error goes to the base class.
 */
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
import app.core.ui.setupInput
import app.core.ui.show
import s.b.a.flags.binding.PaymentBinding
import app.ui.binding.MoneyFormBinding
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
     * The view model is scoped to this fragment. Its parameter is the promo event from the
     * arguments, which is null when the fragment was built with create().
     */
    private val paymentViewModel: PromoPaymentViewModel by viewModel(owner = { ViewModelOwner.from(this) }) {
        parametersOf(arguments?.getParcelable<Parcelable>("ARG_PROMO_EVENT"))
    }

    private var _binding: PaymentBinding? = null

    /**
     * The binding is only assigned in onViewCreated, so reading it before then throws.
     */
    private val payBinding
        get() = _binding ?: error("binding is not initialized")

    /**
     * Only e-mail validation errors are shown inline. Sum errors, other field types and
     * non-validation errors all go to the base handler.
     */
    override fun showError(throwable: Throwable) {
        if (throwable is DataValidationException) {
            when (throwable.type) {
                FormField.PAYMENT_SUM -> super.showError(throwable)
                FormField.PAYMENT_EMAIL -> {
                    payBinding.emailInputLayout.isErrorEnabled = true
                    payBinding.emailInputLayout.error = throwable.message
                }
                else -> super.showError(throwable)
            }
        } else {
            super.showError(throwable)
        }
    }

    /** The base form's views are the matching views of fragment_payment. */
    override fun bindMoneyForm(view: View) = PaymentBinding.bind(view).run {
        MoneyFormBinding(rootView, accountNumberText, addressText, payButton, choosingHeaderText, logoImage,
            rootLayout, paymentSwitch, insuranceSwitch, tovgkoSwitch, toolbar, cardsHeaderText, cardsLogoImage,
            valueInput, valueHeaderText, valueInputLayout)
    }

    /**
     * This runs from both the EPR check observer and the agreement element observer, whichever
     * arrives first. It does nothing until agreementAccepted is true.
     */
    private fun updateDetails() {
        if (paymentViewModel.agreementAccepted) {
            payBinding.eprLayout.visibility = View.VISIBLE
            payBinding.emailInputLayout.visibility = View.VISIBLE
            // The agreement text is shown only when the element is flagged visible; a missing
            // element or content shows no agreement text.
            if ((paymentViewModel.elementPaymentSwitchAgreement.value)?.isPrVisible == true) {
                (paymentViewModel.elementPaymentSwitchAgreement.value)?.content?.firstOrNull()?.vlContent?.let {
                    showMessage(Html.fromHtml(it))
                }
            }
            showContent()
        }
    }

    /**
     * Besides returning the result, this sets the layout error as a side effect. An empty field
     * gets one fixed message, a malformed address gets another, and a valid address clears the
     * error.
     */
    private fun isEmailValid(): Boolean {
        val email = payBinding.emailInput.text
        return when {
            payBinding.emailInput.text.isNullOrEmpty() -> {
                payBinding.emailInputLayout.error = "\u041e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e \u0434\u043b\u044f \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f"
                false
            }
            // The empty case is checked first, and isValidEmail needs that, because first() and
            // last() throw on an empty string.
            isValidEmail(email.toString()) -> {
                payBinding.emailInputLayout.error = null
                true
            }
            else -> {
                payBinding.emailInputLayout.error = "\u041d\u0435\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u044b\u0439 e-mail"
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

    /**
     * The EPR amount is rounded, unlike the card path. The last field is the absolute value of
     * vlFine, so a negative fine is sent without its sign; it is empty when detailsMes or vlFine
     * is null.
     */
    private fun buildPaymentData(): PaymentDataEpr {
        return PaymentDataEpr(
            paymentViewModel.account.idService,
            getAmount().round(),
            payBinding.emailInput.text.toString(),
            paymentViewModel.account.detailsMes?.vlFine?.let { abs(it).toString() } ?: ""
        )
    }

    private fun bindMirItem(
        params: MirRegistrationParams
    ) {
        val itemView = payBinding.mirItem.root

        itemView.show()

        payBinding.mirItem.title.text = params.title

        payBinding.mirItem.subtitle.text = params.content

        payBinding.mirItem.button.apply {
            // Assigning the flags, rather than or-ing them in, leaves underline as the button's
            // only paint flag.
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            text = params.detailsTitle
        }.setOnClickListener {
            paymentViewModel.openMirDetails()
        }

        payBinding.mirItem.root.setOnClickListener {
            paymentViewModel.openMirRegistrationUrl()
        }
    }

    private fun observeViewModel() {

        observeState(paymentViewModel.resultState)
        // The balance is loaded here, and that is also where the pay button gets its listener.
        // Until this state arrives, pressing pay does nothing.
        observeState(paymentViewModel.paymentState, {
            showMesElements(it.elements)
            onBalanceLoaded(it.balance)
            showAccountAddress(it.account)
            bindAccount(it.account)
            bindAccountIcon(it.account)
            payBinding.emailInput.setText(it.address.email)
            payBinding.emailInput.filters = arrayOf(EmailSymbolFilter)

        })
        observeState(paymentViewModel.eprCheckState, {
            // agreementAccepted decides both what updateDetails shows and which payment path
            // enterValue takes.
            paymentViewModel.agreementAccepted = it.prEnable
            updateDetails()
        })

        // Null elements are ignored. A non-null one re-runs updateDetails, so the agreement text
        // can appear even if the check state came first.
        paymentViewModel.elementPaymentSwitchAgreement.observe(viewLifecycleOwner) { element ->
            element?.let {
                updateDetails()
            }
        }
    }

    /**
     * These base hooks are left empty on this screen.
     */
    override fun initSbp(moeElements: List<Element>) {}

    override fun initGpay(elements: List<Element>) {}

    override fun initMultibonus(isMultibonusConnected: Boolean, infoDialogMessage: String) {}


    /**
     * An empty input counts as 0.0. The amount must be stored before either pay call, because both
     * paths read it back through getAmount.
     */
    private fun enterValue() {
        val value = payBinding.valueInput.value
        setAmount(if (value == null) 0.0 else value)

        if (paymentViewModel.agreementAccepted) {
            payWithEpr()
        } else {
            payWithCard()
        }
    }

    private fun payWithEpr() {
        // The second argument passes the state of the EPR switch.
        paymentViewModel.payWithEpr(
            buildPaymentData(),
            payBinding.eprSwitch.isChecked
        )
    }

    private fun payWithCard() {
        // The amount is passed unrounded here, and the second argument is always null.
        paymentViewModel.registerPayment(
            payBinding.emailInput.text.toString(), null,
            getAmount(), payBinding.paymentSwitch.isChecked
        )
    }

    /**
     * LinkMovementMethod is what makes links in the HTML agreement text respond to taps. The
     * payment switch and conditions text are hidden in favour of the EPR layout.
     */
    private fun showMessage(message: Spanned) {
        payBinding.paymentSwitch.visibility = View.GONE
        payBinding.eprLayout.visibility = View.VISIBLE
        payBinding.eprAgreementText.text = message
        payBinding.eprAgreementText.setLinksClickable(true)
        payBinding.eprAgreementText.movementMethod = LinkMovementMethod.getInstance()

        payBinding.conditionsText.visibility = View.GONE
    }

    private fun showContent() {
        payBinding.cardsLogoImage.visibility = View.GONE
        payBinding.cardsLogoEprImage.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Posting delays openPaymentLink until after onResume returns, on the thread's looper.
        Handler().post { paymentViewModel.openPaymentLink() }
    }

    private fun onBalanceLoaded(balance: PaymentBalance) {

        // The amount starts at the loaded balance; isSetHintIfNeed = true is passed so the field is
        // cleared in that case instead of showing the sum.
        setAmount(balance.balanceRaw)

        updateAmountField(isSetHintIfNeed = true)
        // Each balance load sets a new listener on the pay button, replacing the previous one.
        setupAmountWatcher()

        payBinding.payButton.setOnClickListener {
            if (isEmailValid()) {
                enterValue()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding must be assigned before the observers below start, since their callbacks
        // read payBinding.
        _binding = PaymentBinding.bind(requireView())

        with(payBinding) {

            toolbar.setNavigationOnClickListener { paymentViewModel.onBackPressed() }

            conditionsText.setOnClickListener { showInfoDialog() }

            // Any non-null payment event opens the details dialog.
            paymentViewModel.paymentEvent.observe(viewLifecycleOwner) { it?.let { showDetailsDialog() } }

            emailInput.setupInput()

            observeViewModel()

            paymentViewModel.mirRegistrationParams.observe(viewLifecycleOwner) { params ->
                params?.let { bindMirItem(it) }
            }
        }
    }

    companion object {

        fun create() = PaymentFragment()

        /**
         * The promo event is stored in the arguments under the key that the view model parameter
         * reads.
         */
        fun createWithPromo(promoEvent: PromoEventUi): PaymentFragment {
            return PaymentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_PROMO_EVENT", promoEvent)
                }
            }
        }
    }
}
