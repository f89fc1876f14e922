/*
 * Shows an order form for a paid catalog service, built from the OrderServiceArgs stored in the
 * arguments bundle. onCreate asks the view model to filter accounts and load prefill params before
 * any view exists. onViewReady binds the views, creates one radio button per payment type and
 * subscribes to the view model's LiveData, so the account spinner, the form fields, the progress
 * dialog and error messages update whenever those states emit. On submit the fields are validated
 * and error flags are shown, and only a fully valid form reaches createOrder. Its result opens
 * either a payment dialog or a plain message dialog.
 */
package app.catalog.order.service

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import app.R
import app.ui.base.BaseFragment
import app.core.ui.hide
import app.core.ui.show
import app.core.ui.unmaskPhone
import app.di.module.Validation
import com.redmadrobot.inputmask.MaskedTextChangedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs

class OrderServiceFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.fragment_order_service

    /**
     * Null until onViewReady assigns it; reading b before then throws through requireBinding.
     */
    private var binding: OrderServiceBinding? = null
    private val b: OrderServiceBinding get() = requireBinding()
    private fun requireBinding(): OrderServiceBinding = binding ?: error("binding is not initialized")

    /**
     * Read lazily on first use; the !! throws if the bundle lacks a "params" Parcelable, which
     * newInstance always puts there.
     */
    private val args: OrderServiceArgs by lazy { requireArguments().getParcelable<OrderServiceArgs>("params")!! }

    private val viewModel: OrderServiceViewModel by viewModel()

    /**
     * Created only on the first showProgress call, so the dialog object is not built unless
     * progress is ever shown.
     */
    private val progressDialog by lazy(::ProgressDialog)

    override fun onViewReady() {
        binding = OrderServiceBinding.bind(requireView())

        b.footerText.text = args.title
        // For example, a price of 1234.5 shows as "1234.50 ₽"; the decimal separator follows the
        // default locale.
        b.priceText.text = String.format("%.2f ₽", args.price)
        // The mask keeps the field in +7(...) form as the user types; submit and the phone watcher
        // strip it with unmaskPhone before matching Validation.phonePattern.
        b.orderServicePhone.addTextChangedListener(
            MaskedTextChangedListener(
                primaryFormat = "+7([000])[000]-[00]-[00]",
                autocomplete = true,
                field = b.orderServicePhone
            )
        )

        b.toolbar.setNavigationOnClickListener(::onNavigationClick)

        // Zero width with weight 1 makes the buttons share the row equally; each tag holds the
        // payment type id, which submit reads back as a Long.
        args.paymentTypes.forEach {
            b.optionGroup.addView(RadioButton(context).apply {
                layoutParams =
                    RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT)
                        .apply {
                            weight = 1f
                        }
                id = ViewCompat.generateViewId()
                text = it.title
                setTextColor(Color.parseColor("#DE000000"))
                textSize = 16f
                tag = it.id
            })
        }

        // The listener is set before the first child is checked, so that check already fires
        // onPaymentTypeChanged and sets the initial hint. getChildAt(0) needs at least one payment
        // type.
        b.optionGroup.setOnCheckedChangeListener(::onPaymentTypeChanged)
        b.optionGroup.check(b.optionGroup.getChildAt(0).id)
        b.saveButton.setOnClickListener(::onSubmitClick)

        // Every observer skips null values and handles only real emissions.
        viewModel.paidParamsState.observe(viewLifecycleOwner) { it?.let { fillFormFromParams(it) } }
        viewModel.errorState.observe(viewLifecycleOwner) { it?.let { showMessage(it) } }
        viewModel.accountsState.observe(viewLifecycleOwner) { it?.let { setAccounts(it) } }
        viewModel.progressState.observe(viewLifecycleOwner) { it?.let { showProgress(it) } }
    }

    /**
     * Picks the hint by comparing the checked button's text with the first two payment type
     * titles. The second title gives the second hint, and anything else gives the first. If both
     * titles are equal, the first branch wins.
     */
    private fun onPaymentTypeChanged(group: RadioGroup, i1: Int) {
        b.hintText.setText(
            when (requireView().findViewById<RadioButton>(i1).text.toString()) {
                args.paymentTypes.get(0).title -> {
                    R.string.payment_hint_first
                }
                args.paymentTypes.get(1).title -> {
                    R.string.payment_hint_second
                }
                else -> R.string.payment_hint_first
            }
        )
    }

    private fun onNavigationClick(view: View) {
        viewModel.onClose()
    }

    /**
     * Email and phone are checked by pattern, first and last name must be non-blank, and middle
     * name and address are sent unchecked.
     */
    private fun onSubmitClick(view: View) {
        val email = b.orderServiceEmail.text.toString()
        val phone = b.orderServicePhone.text.toString().unmaskPhone()
        val address = b.addressInput.text.toString()
        val firstName = b.orderServiceFirstName.text.toString()
        val lastName = b.orderServiceLastName.text.toString()
        val middleName = b.middleNameInput.text.toString()

        // Each error text is set every time, but it is shown only while isErrorEnabled is true.
        // The watchers below keep that flag in step with later edits.
        val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        val isPhoneValid = Validation.phonePattern.matches(phone)
        b.emailLayout.error = "Неправильный E-mail"
        b.emailLayout.isErrorEnabled = !isEmailValid
        b.orderServiceEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                b.emailLayout.isErrorEnabled = !Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
        b.phoneLayout.error = "Неправильный номер телефона"
        b.phoneLayout.isErrorEnabled = !isPhoneValid
        b.orderServicePhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                b.phoneLayout.isErrorEnabled = !Validation.phonePattern.matches(s.toString().unmaskPhone())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })

        b.labelOne.error = getString(R.string.field_required)
        b.labelOne.isErrorEnabled = b.orderServiceFirstName.text.isNullOrBlank()
        b.orderServiceFirstName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                b.labelOne.isErrorEnabled = s.isBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
        b.labelTwo.error = getString(R.string.field_required)
        b.labelTwo.isErrorEnabled = b.orderServiceLastName.text.isNullOrBlank()
        b.orderServiceLastName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                b.labelTwo.isErrorEnabled = s.isBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })

        // If any of the four checks fails, only the error flags change and no order is sent.
        if (isEmailValid && isPhoneValid && !b.orderServiceLastName.text.isNullOrBlank() && !b.orderServiceFirstName.text.isNullOrBlank()) {
            // kdPaymentType comes from the checked button's tag. If the spinner is on its
            // placeholder at position 0, the account number from the arguments is sent; otherwise
            // the selected account's text is sent.
            viewModel.createOrder(
                params = args,
                address = address,
                firstName = firstName,
                lastName = lastName,
                middleName = middleName,
                phone = phone,
                email = email,
                kdPaymentType = requireView().findViewById<RadioButton>(b.optionGroup.checkedRadioButtonId).tag as Long,
                accountNumber = if (b.orderServiceAccountNumber.selectedItemPosition == 0) args.accountNumber else b.orderServiceAccountNumber.selectedItem.toString()
            )
            // This observer is attached inside the submit handler, so the one from an earlier
            // submit is removed first and each result is handled once.
            viewModel.orderResultState.removeObservers(viewLifecycleOwner)
            viewModel.orderResultState.observe(viewLifecycleOwner) {
                it?.let {
                    // isNeedToPay decides the dialog: a payment link with a cancel option, or a
                    // plain message.
                    if (it.isNeedToPay) {
                        showPaymentResult(it.link, it.message)
                    } else {
                        showOkMessageDialog(it.message)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These calls run before the view exists; their results reach the observers that
        // onViewReady registers.
        viewModel.filterAccountsByKdProvider(args.kdProvider)
        // The first load uses the service id from the arguments. Picking an account later reloads
        // the params with that account's service id.
        viewModel.loadPaidParams(args.idService)
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            progressDialog.show(childFragmentManager, "progress")
        } else {
            progressDialog.dismiss()
        }
    }

    private fun showPaymentResult(link: String, message: String) {
        // Skipped when the fragment is not attached to an activity, since the dialog and getString
        // need one.
        if (activity != null) {
            showMessage(
                "",
                message,
                getString(R.string.go_to_payment) to { viewModel.openLink(link) },
                getString(R.string.cancel) to { viewModel.onClose() }
            )
        }
    }

    /**
     * Both buttons close the screen; dismissing the dialog in any way also calls onCancel.
     */
    private fun showOkMessageDialog(message: String) {
        showMessage(
            "",
            message,
            getString(android.R.string.ok) to { viewModel.onClose() },
            getString(R.string.cancel) to { viewModel.onClose() },
            doOnDismiss = { viewModel.onCancel() }
        )
    }

    /**
     * Example: with accounts [A, B] and args.accountNumber equal to B, index is 1, so B at spinner
     * position 2 is selected and the spinner is locked. If no account matches, index is -1, the
     * placeholder at 0 is selected and the user may choose.
     */
    private fun setAccounts(accounts: List<CatalogAccount>) {
        b.orderServiceAccountNumber.adapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.item_spinner_account,
            mutableListOf("Номер лицевого счета").apply { addAll(accounts.map { account -> account.number }) },
        )
        val index = accounts.indexOfFirst { item -> item.number == args.accountNumber }

        // The user can change the account only when the account from the arguments is not in the
        // list.
        b.orderServiceAccountNumber.isEnabled = index == -1
        // The first spinner item is a placeholder, so account positions are shifted by one
        b.orderServiceAccountNumber.setSelection(index + 1)
        b.orderServiceAccountNumber.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view1: View?, position: Int, id: Long) {
                // The placeholder position means no account is chosen, so the address must be
                // typed in by hand.
                if (position == 0) {
                    b.orderServiceAddressInputLayout.show()
                    b.orderServiceAddressValueShow.hide()
                } else {
                    b.orderServiceAddressValueShow.show()
                    b.orderServiceAddressInputLayout.hide()
                    // position - 1 undoes the placeholder shift. A null idService is sent as an
                    // empty string, and the reload refills the form through paidParamsState.
                    viewModel.loadPaidParams(accounts[position - 1].idService ?: "")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }

    /**
     * Only non-null values overwrite a field; a null keeps whatever text is already there. The
     * phone text passes through the mask listener, and address is written to both addressInput and
     * extraInput.
     */
    private fun fillFormFromParams(paidParams: PaidParams) {
        paidParams.phone?.let { b.orderServicePhone.setText(it) }
        paidParams.firstName?.let { b.orderServiceFirstName.setText(it) }
        paidParams.lastName?.let { b.orderServiceLastName.setText(it) }
        paidParams.middleName?.let { b.middleNameInput.setText(it) }
        paidParams.address?.let {
            b.addressInput.setText(it)
        }
        paidParams.email?.let {
            b.orderServiceEmail.setText(it)
        }
        paidParams.address?.let {
            b.extraInput.setText(it)
        }
    }

    companion object Factory {
        /**
         * Stores the args under the "params" key that the lazy args property reads back.
         */
        fun newInstance(params: OrderServiceArgs): OrderServiceFragment {
            val fragment = OrderServiceFragment()
            val bundle = Bundle()
            bundle.putParcelable("params", params)
            fragment.arguments = bundle
            return fragment
        }
    }
}
