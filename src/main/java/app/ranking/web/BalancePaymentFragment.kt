package app.ranking.web

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.R
import app.core.ui.fromHtml
import app.core.ui.getStringSafe
import app.core.ui.hasValue
import app.core.ui.isDisplayed
import app.core.util.FormatUtils
import app.core.util.SimpleTextWatcher
import app.ui.base.BaseFragment
import app.ui.binding.MoneyFormBinding
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.utils.MoneyEditText
import kotlin.math.absoluteValue
import kotlin.math.max

// =============================================================================
// BalancePaymentFragment — базовый класс экрана оплаты (abstract)
// =============================================================================

/**
 * Экран формы оплаты/пополнения лицевого счёта.
 *
 * Базовый фрагмент с общей логикой формы платежа: подсчёт суммы к оплате,
 *  переключатели баланса и страховки, отображение лицевого счёта. Наследники
 *  реализуют Google Pay, СБП и мультибонус.
 */
abstract class BalancePaymentFragment : BaseFragment() {

    // -----------------------------------------------------------------------------------------
    // Состояние
    // -----------------------------------------------------------------------------------------

    /** Текущая привязка экрана. Инициализируется в [onViewCreated]. */
    protected var binding: MoneyFormBinding? = null

    /** Привязка экрана; бросает исключение, если она ещё не создана. */
    protected val b: MoneyFormBinding
        get() = binding ?: error("binding is not initialized")

    /** Диалог ошибки для пользователя. */
    protected var alertDialog: AlertDialog? = null

    /** Диалог с правилами оплаты. */
    protected var infoDialog: AlertDialog? = null


    /** Флаг программного изменения значений, при котором обработчики не реагируют. */
    private var suppressListener = false

    /** Сумма к оплате. */
    private var amount: Double = 0.0

    /** Модуль баланса счёта. */
    private var totalAmount: Double = 0.0

    /** Баланс ТКО. */
    private var payableAmount: Double = 0.0

    /** Сумма страхования. */
    private var insuranceAmount: Double = 0.0

    // -----------------------------------------------------------------------------------------
    // Типы вспомогательные для подсказок
    // -----------------------------------------------------------------------------------------

    /**
     * Дописывает суффикс валюты к подсказке при изменении текста.
     */
    private class AmountHintWatcher(
        private val editText: MoneyEditText,
        private val fragment: BalancePaymentFragment) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable?) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The hint tracks the typed text plus the currency suffix on every change.
            editText.hint = s.toString() + fragment.getString(R.string.currency_suffix)
        }
    }

    /**
     * Пустое действие для кнопки диалога.
     */
    object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }

    // -----------------------------------------------------------------------------------------
    // UI State recalculation
    // -----------------------------------------------------------------------------------------

    /** Пересчёт суммы при переключении «ТКО». */
    private fun onTkoCheckedChanged(account: Account, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Checking adds the balance and unchecking subtracts the same value, so the two keep
            // the amount balanced; a null detailsTko throws.
            val tkoBalance = account.detailsTko!!.smBalance
            setAmount(getAmount() + tkoBalance)
        } else {
            val tkoBalance = account.detailsTko!!.smBalance
            setAmount(getAmount() - tkoBalance)
        }
        updateAmountField(isSetHintIfNeed = false)
    }

    /** Пересчёт суммы при переключении баланса МОЭ. */
    private fun onMoeCheckedChanged(account: Account, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val moeBalance = account.detailsMoe!!.smBalance
            setAmount(getAmount() + moeBalance)
        } else {
            val moeBalance = account.detailsMoe!!.smBalance
            setAmount(getAmount() - moeBalance)
        }
        updateAmountField(isSetHintIfNeed = false)
    }

    /**
     * Пересчёт суммы при переключении страховки.
     */
    private fun onInsuranceCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Skipped while the amount watcher unchecks the switch itself, so that clearing does not
        // subtract the insurance a second time.
        if (suppressListener) return

        if (isChecked) {
            setAmount(this.amount + insuranceAmount)
        } else {
            // Clamped so removing insurance never drives the amount below zero.
            setAmount(max(this.amount - insuranceAmount, 0.0))
        }
        updateAmountField(isSetHintIfNeed = false)
    }

    /** Показать адрес и, если переключатели видны, суммы баланса и страховки. */
    @SuppressLint("SetTextI18n")
    fun showAccountAddress(accountAddress: Account) {
        b.hintText.text = accountAddress.accountAddress
        b.hintText.contentDescription = getStringSafe(R.string.account_address_description) + accountAddress.accountAddress

        if (b.autoSwitch.isVisible && b.notifySwitch.isVisible) {
            b.autoSwitch.text = this.getString(R.string.balance_switch_title) + FormatUtils.formatAbsAmountSuffix(this.totalAmount.toFloat(), this.requireContext())

            // Missing insurance counts as zero.
            insuranceAmount = accountAddress.detailsMoe?.smTovkgo?.toDouble() ?: 0.0
            b.notifySwitch.text = this.getString(R.string.insurance_switch_title) + FormatUtils.formatAbsAmountSuffix(this.insuranceAmount.toFloat(), this.requireContext())
            // The insurance is added straight to the amount and the switch is checked to match,
            // without touching the shown field.
            if (!b.notifySwitch.isChecked) {
                amount += insuranceAmount
                suppressListener = true
                b.notifySwitch.isChecked = true
                suppressListener = false
            }
        }
    }

    /** Показать диалог с правилами, если он создан. */
    fun showInfoDialog() {
        infoDialog?.show()
    }

    // -----------------------------------------------------------------------------------------
    // Account binding
    // -----------------------------------------------------------------------------------------

    /**
     * Привязать аккаунт к UI: выбрать вариант расчёта по коду поставщика.
     */
    fun bindAccount(account: Account) {
        when (account.kdProvider) {
            // Unlisted provider codes bind nothing, yet the amount watcher is still installed.
            1, 5, 7, 10, 12, 13 -> bindMesAccount(account)
            2 -> bindMoeAccount(account)
            6 -> bindTkoAccount(account)
            else -> Unit
        }

        // Installed after binding, so the binding's own field updates happen before the watcher
        // exists.
        setupAmountWatcher()
    }

    /** Привязка счёта ТКО: сумма, переключатели баланса и страховки. */
    @SuppressLint("SetTextI18n")
    open fun bindTkoAccount(account: Account) {
        // Without details payment is disabled and nothing else is bound.
        val details = account.detailsTko ?: run {
            b.confirmButton.isEnabled = false
            return
        }

        payableAmount = details.smBalance.toDouble()
        setAmount(payableAmount)
        // A zero balance keeps the confirm button disabled; the amount is still shown.
        if (payableAmount == 0.0) {
            b.confirmButton.isEnabled = false
        }

        b.autoSwitch.text = this.getString(R.string.balance_switch_title) + FormatUtils.formatAbsAmountSuffix(account.detailsTko!!.smBalance, requireContext())

        insuranceAmount = account.detailsTko!!.smInsurance?.toDouble() ?: 0.0
        // The insurance switch is shown only when an insurance value is present.
        if (insuranceAmount.hasValue()) {
            b.notifySwitch.text = this.getString(R.string.insurance_switch_title) + FormatUtils.formatAbsAmountSuffix(insuranceAmount.toFloat(), requireContext())
            b.notifySwitch.isVisible = true
        } else b.notifySwitch.isVisible = false

        updateAmountField(isSetHintIfNeed = true)

        // The listener is attached after the amount is set, so setting up the field does not fire
        // it.
        b.autoSwitch.setOnCheckedChangeListener { view, on -> onTkoCheckedChanged(account, view, on) }
        b.notifySwitch.setOnCheckedChangeListener { view, on -> onInsuranceCheckedChanged(view, on) }
    }

    /** Создать диалог с ошибкой оплаты. */
    private fun showErrorDialog(dialogMsg: String?) {
        // Only builds the dialog; showing it is left to the caller.
        alertDialog = AlertDialog.Builder(context).apply {
            setTitle(R.string.dialog_title)
            setMessage(dialogMsg)
            setPositiveButton(R.string.ok) { dialog, which -> onErrorOk(dialog, which) }
        }.create()
    }

    /**
     * Обработчик кнопки OK в диалоге ошибки, ничего не делает.
     */
    private fun onErrorOk(dialog: DialogInterface?, which: Int) = Unit

    /** Создать диалог с правилами оплаты. */
    private fun showRulesDialog(dialogMsg: String?) {
        infoDialog = AlertDialog.Builder(context).apply {
            setTitle(R.string.payment_rules_title)
            setMessage(dialogMsg?.fromHtml())
            setPositiveButton(R.string.ok) { dialog, which -> onRulesOk(dialog, which) }
        }.create()
    }

    /**
     * Обработчик кнопки OK в диалоге правил, ничего не делает.
     */
    private fun onRulesOk(dialog: DialogInterface?, which: Int) = Unit

    /** Текущая сумма к оплате. */
    fun getAmount() = this.amount

    /**
     * Показать текст соглашения из первого элемента isPaymentAgreement.
     */
    fun showPaymentAgreement(mesElements: List<Element>) {
        val list = mesElements.filter { it.isPaymentAgreement }
        if (list.isNotEmpty()) {
            // Uses the first matching element only; its content must be non-null and non-empty or
            // this throws.
            b.enableSwitch.text = list[0].content!![0].vlContent
        }
    }

    /**
     * Создать диалог ошибки из первого элемента isPaymentError.
     */
    fun showPaymentError(mesElements: List<Element>) {
        val list = mesElements.filter { it.isPaymentError }
        if (list.isNotEmpty()) {
            showErrorDialog(list[0].content!![0].vlContent)
        }
    }

    /**
     * Создать диалог правил из первого элемента isPaymentRules.
     */
    fun showPaymentRules(mesElements: List<Element>) {
        val list = mesElements.filter { it.isPaymentRules }
        if (list.isNotEmpty()) {
            showRulesDialog(list[0].content!![0].vlContent)
        }
    }

    // -----------------------------------------------------------------------------------------
    // Amount watcher
    // -----------------------------------------------------------------------------------------

    /**
     * Следит за вводом суммы: на каждый второй вызов afterTextChanged обновляет сумму,
     * сбрасывает ошибку поля и снимает отметку страховки.
     */
    protected fun setupAmountWatcher() {
        b.amountInput.addTextChangedListener(object : SimpleTextWatcher() {
            private var everyOther = false
            override fun afterTextChanged(s: Editable?) {
                // Reacts on alternate calls only, so the first, third and later odd calls are
                // ignored.
                if (everyOther) {
                    // A comma decimal separator is turned into a point; unparsable text gives
                    // zero.
                    val total = b.amountInput.getValueString().replace(",", ".").toDoubleOrNull() ?: 0.0
                    setAmount(total)

                    b.amountLayout.error = null
                    b.amountLayout.isErrorEnabled = false

                    // A manual edit unchecks insurance, since the typed sum no longer includes it;
                    // the flag stops that uncheck from changing the amount again.
                    if (!suppressListener) {
                        val flagView = b.notifySwitch
                        if (flagView != null && flagView.isDisplayed() && flagView.isChecked) {
                            suppressListener = true
                            flagView.isChecked = false
                            suppressListener = false
                        }
                    }
                    onAmountChanged()

                }
                everyOther = !everyOther
            }
        })
    }

    /** Установить сумму к оплате. */
    fun setAmount(amount: Double) {
        this.amount = amount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = bindMoneyForm(requireView())

        // Tapping the content area only hides the keyboard.
        binding!!.contentLayout.setOnClickListener { onPayClicked(view, it) }
    }

    /** Привязка формы суммы к разметке экрана; наследник с другой разметкой переопределяет. */
    protected open fun bindMoneyForm(view: View): MoneyFormBinding = MoneyFormBinding.bind(view)

    /**
     * Скрыть клавиатуру при нажатии на контейнер.
     */
    private fun onPayClicked(view: View, contentView: View) {
        hideKeyboard(view)
    }

    /** Заменяет подсказку поля суммы текстом при нажатии, если подсказка не пуста. */
    fun onPaymentValueClicked(view: View) {
        // The first tap replaces a non-blank hint with default text; later taps do nothing while
        // the hint stays blank.
        if (b.amountInput.hint.isNotBlank()) {
            b.amountInput.hint = ""
            b.amountInput.setText(context?.getString(R.string.payment_value_default))
            b.amountInput.setOnClickListener(null)
        }
    }

    /**
     * Показать сумму в поле ввода: подсказкой, если она не положительна и это запрошено,
     * иначе текстом.
     */
    fun updateAmountField(isSetHintIfNeed: Boolean?) {
        // The amount goes through Float, so large or precise sums lose digits before formatting.
        val amountString = FormatUtils.formatAbsAmountWithCurrency(this.amount.toFloat().toDouble(), this.requireContext())

        // Set around the field change so the insurance handler ignores any events it causes, and
        // reset in finally even if setting fails.
        suppressListener = true
        try {
            // A null argument throws; a non-positive amount is shown as a hint so the field stays
            // empty for input.
            if (isSetHintIfNeed!! && this.amount <= 0f) {
                b.amountInput.hint = amountString
                b.amountInput.setOnClickListener { onPaymentValueClicked(it) }
            }
            else {
                b.amountInput.setText(amountString)
            }
        } finally {
            suppressListener = false
        }

        // Подсказка повторяет текст с суффиксом валюты
        with(b.amountInput) {
            hint = this.text.toString() + getString(R.string.currency_suffix)
            // Each call adds another hint watcher, so watchers accumulate over repeated updates.
            addTextChangedListener(AmountHintWatcher(this, this@BalancePaymentFragment))
        }
    }

    /** Установить иконку поставщика. */
    fun setIcon(resId: Int) {
        b.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), resId))
    }

    /**
     * Установить иконку и номер лицевого счёта по коду поставщика.
     */
    fun bindAccountIcon(account: Account) {
        when (account.kdProvider) {
            1 -> {
                // Codes 1, 5, 10 and 12 throw on a null account number; 7 and 13 pass it on
                // unchecked.
                setIcon(R.drawable.ic_provider_1); b.labelText.text = FormatUtils.insertDateDashes(account.accountNumber!!)
            }
            2 -> {
                setIcon(R.drawable.ic_provider_2); b.labelText.text = account.accountNumber
            }
            5 -> {
                setIcon(R.drawable.ic_provider_5); b.labelText.text = FormatUtils.insertDateDashes(account.accountNumber!!)
            }
            6 -> {
                // Code 6 reuses the icon of code 1 and shows the number without dashes.
                setIcon(R.drawable.ic_provider_1); b.labelText.text = account.accountNumber
            }
            7 -> {
                setIcon(R.drawable.ic_provider_7); b.labelText.text = FormatUtils.insertDateDashes(account.accountNumber)
            }
            10 -> {
                setIcon(R.drawable.ic_provider_10); b.labelText.text = FormatUtils.insertDateDashes(account.accountNumber!!)
            }
            12 -> {
                setIcon(R.drawable.ic_provider_12); b.labelText.text = FormatUtils.insertDateDashes(account.accountNumber!!)
            }
            13 -> {
                setIcon(R.drawable.ic_provider_13); b.labelText.text = FormatUtils.insertDateDashes(account.accountNumber)
            }
        }

        // Appended even when null, where the number reads as the text "null".
        b.labelText.contentDescription = getStringSafe(R.string.account_number_description) + account.accountNumber
    }

    /** Показать информационный диалог. */
    fun showDetailsDialog() {
        showMessage(
            this.getString(R.string.dialog_title),
            this.getString(R.string.details_dialog_message),
            getString(R.string.ok) to EmptyAction)

    }

    /**
     * Отобразить элементы экрана согласно полученным elements
     * и инициализировать доступные способы оплаты.
     */
    fun showMesElements(
        mesElements: List<Element>,
        isGpayAvailable: Boolean = false,
        isSbpAvailable: Boolean = false,
        isMultibonusAvailable: Boolean = false,
        isMultibonusConnected: Boolean = false,
        infoDialogMessage: String = "")
    {
        // Both switches start hidden; later binding decides whether they are shown.
        if (b.autoSwitch !== null) {b.autoSwitch.isVisible = false}
        if (b.notifySwitch !== null) {b.notifySwitch.isVisible = false}

        showPaymentAgreement(mesElements)
        showPaymentError(mesElements)
        showPaymentRules(mesElements)

        // Payment methods are set up only after the shared elements are applied.
        if (isGpayAvailable) {
            initGpay(mesElements)
        }
        if (isSbpAvailable) {
            initSbp()
        }
        if (isMultibonusAvailable) {
            initMultibonus(isMultibonusConnected, infoDialogMessage)
        }
    }

    /** Инициализация Google Pay. */
    abstract fun initGpay(elements: List<Element>)

    /** Инициализация оплаты через СБП. */
    abstract fun initSbp(moeElements: List<Element> = emptyList())

    /** Инициализация мультибонуса. */
    abstract fun initMultibonus(isMultibonusConnected: Boolean, infoDialogMessage: String)

    /**
     * Привязка счёта с деталями МЭС: при положительном балансе сумма к оплате нулевая,
     * иначе равна задолженности.
     */
    open fun bindMesAccount(account: Account) {
        if (account.detailsMes != null) {
            this.amount = account.detailsMes?.vlBalance?.toDouble() ?: 0.0
            // A positive balance means nothing is owed, so the amount is zero; a debt of -250
            // gives 250.
            this.amount = if (this.amount > 0) 0.0 else -1 * this.amount

            updateAmountField(isSetHintIfNeed = true)
        }
    }

    /**
     * Вызывается после изменения суммы пользователем.
     */
    open fun onAmountChanged() {

    }

    /**
     * Привязка счёта с деталями МОЭ: сумма, переключатели баланса и страховки.
     */
    @SuppressLint("SetTextI18n")
    open fun bindMoeAccount(account: Account) {
        if (account.detailsMoe != null) {
            // The absolute value is used, so a balance of -500 or 500 both give 500.
            totalAmount = account.balance.toDouble().absoluteValue
            this.amount = totalAmount

            b.autoSwitch.text = this.getString(R.string.balance_switch_title) + FormatUtils.formatAbsAmountSuffix(account.detailsMoe!!.smBalance, requireContext())

            val insurance = account.detailsMoe!!.smInsurance?.toDouble() ?: 0.0
            insuranceAmount = insurance

            if (insuranceAmount.hasValue()) {
                b.notifySwitch.text = this.getString(R.string.insurance_switch_title) + FormatUtils.formatAbsAmountSuffix(insuranceAmount.toFloat(), requireContext())
                b.notifySwitch.isVisible = true
                // The switch starts unchecked, so the insurance is not in the amount until it is
                // turned on.
                b.notifySwitch.isChecked = false
            } else {
                b.notifySwitch.isVisible = false
                b.notifySwitch.isChecked = false
            }

            updateAmountField(isSetHintIfNeed = true)

            // Listeners
            b.autoSwitch.setOnCheckedChangeListener { v, on -> onMoeCheckedChanged(account, v, on) }
            // Both listeners are attached after updateAmountField so its field changes do not
            // trigger recalculation.
            b.notifySwitch.setOnCheckedChangeListener { v, on -> onInsuranceCheckedChanged(v, on) }
        }
    }
}
