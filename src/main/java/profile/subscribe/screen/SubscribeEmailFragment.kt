/*
 * Edits the email subscription of one ProfileSubscribeMes item. create() packs the item and a
 * checked flag into the arguments, and onViewCreated unpacks them, prefills the email and has
 * SubscribeReasonViewModel load reasons into a dropdown. Submit validates the email, writes email
 * and reason into the item, saves it through the shared profile view model and goes back. Leaving
 * by toolbar or system back instead marks email unsubscribed and physical subscribed, then sends
 * updateMesSubscriptionEmail. The item is changed in place before being handed on.
 */
package profile.subscribe.screen

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import app.base.LayoutIds
import app.ui.binding.AutoCompleteFormBinding
import app.ui.base.BaseFragment
import app.core.util.EmailInputFilter
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.subscriptions.requireProfileViewModel as subscribesViewModel
import ru.valledex.lkkcomu.data.api.model.response.subscribe.Reasonu421hangingSubscriptionData
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes

class SubscribeEmailFragment : BaseFragment() {

    //region Properties
    val viewModel: SubscribeReasonViewModel by viewModel()

    private var binding: AutoCompleteFormBinding? = null
    private val layoutId = LayoutIds.subscribeEmailLayout

    /**
     * Stays null when no item was passed. Later writes through ?. then do nothing, and null is
     * what reaches the view model.
     */
    private var profileSubscribe: ProfileSubscribeMes? = null
    private var checked: Boolean = false

    /**
     * Throws IllegalArgumentException if used before onViewCreated sets binding.
     */
    private fun getBinding() = requireNotNull(binding)

    /**
     * Throws if noteLayout has no edit text.
     */
    private val emailInput get() = requireNotNull(getBinding().noteLayout.editText)
    //endregion

    //region Resources
    override val layoutRes: Int = layoutId
    //endregion

    //region Factory
    companion object Factory {
        /**
         * These keys must match the ones read in onViewCreated.
         */
        fun create(
            item: ProfileSubscribeMes?,
            checked: Boolean
        ) = SubscribeEmailFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("arg_item_profile_subscribe", item)
            bundle.putBoolean("arg_is_checked", checked)
            arguments = bundle
        }
    }
    //endregion

    //region Lifecycle management
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = AutoCompleteFormBinding.bind(requireView())

        if (requireArguments().getParcelable<ProfileSubscribeMes>("arg_item_profile_subscribe") != null) {
            profileSubscribe = requireArguments().getParcelable("arg_item_profile_subscribe")
        }

        if (requireArguments().getBoolean("arg_is_checked")) {
        }

        checked = requireArguments().getBoolean("arg_is_checked")

        // A null item or null nmEmail leaves the field empty.
        emailInput.setText(profileSubscribe?.nmEmail ?: "")

        // A null item or null emailKdSubscr loads reasons for 0.
        viewModel.loadReasons(profileSubscribe?.emailKdSubscr ?: 0)

        setupListeners()
        observeReasons()
    }
    //endregion

    //region Listeners
    private fun setupListeners() {
        getBinding().toolbar.setNavigationOnClickListener(this::onBackClick)

        // Tapping the input and tapping its layout both open the same dropdown.
        getBinding().categoryInput.setOnClickListener(this::onReasonDropdownClick)

        getBinding().categoryLayout.setOnClickListener(this::onDropdownArrowClick)

        // Closing the dropdown re-reads the chosen reason into viewModel.reason.
        getBinding().categoryInput.setOnDismissListener(this::onDropdownDismiss)

        getBinding().confirmButton.setOnClickListener(this::onSubmitClick)

        with(emailInput) {
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    getBinding().noteLayout.error = null
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })
        }

        // Replaces all existing filters on the field with EmailInputFilter alone.
        emailInput.filters = arrayOf(EmailInputFilter)
    }
    //endregion

    //region Private methods
    private fun onBackClick(view: View) {
        // This mirrors handleBackPressed, and the two must stay alike so both exits send the same
        // state.
        profileSubscribe?.isEmailPrSubscr = false
        profileSubscribe?.isPhysPrSubscr = true

        subscribesViewModel().updateMesSubscriptionEmail(profileSubscribe, checked)
        subscribesViewModel().goBack()
    }

    override fun handleBackPressed(): Boolean {
        profileSubscribe?.isEmailPrSubscr = false
        profileSubscribe?.isPhysPrSubscr = true

        subscribesViewModel().updateMesSubscriptionEmail(profileSubscribe, checked)
        // Whether the press is consumed is left to the base class.
        return super.handleBackPressed()
    }

    private fun onReasonDropdownClick(view: View) {
        getBinding().categoryInput.showDropDown()
    }

    private fun onDropdownArrowClick(view: View) {
        getBinding().categoryInput.showDropDown()
    }

    private fun onDropdownDismiss() {
        onReasonChanged(getBinding().categoryInput.text.toString())
    }

    private fun onSubmitClick(view: View) {
        // Re-reading here captures text typed into amountInput after the dropdown closed.
        onReasonChanged(getBinding().categoryInput.text.toString())

        // On an invalid email nothing is saved and the screen stays open.
        if (validateEmail()) {
            profileSubscribe?.nmEmail = emailInput.text.toString()
            profileSubscribe?.nmSubscrReason = viewModel.reason

            subscribesViewModel().saveMesSubscriptionEmail(profileSubscribe, checked)

            subscribesViewModel().goBack()
        }
    }

    private fun validateEmail(): Boolean {
        val email = (emailInput.text ?: "").toString()

        return if (Attribute.isEmailValid(email)) {
            true
        } else {
            // The error goes on the email layout, and typing in the email field clears it again.
            getBinding().noteLayout.error = "Некорректный e-mail"
            false
        }
    }

    private fun onReasonChanged(reason: String) {
        // Only this choice takes its reason from amountInput, for example "abc" typed there gives
        // reason "abc". Any other choice is used as is, and INVISIBLE keeps the panel's space in
        // the layout.
        if (reason == "Другое") {
            getBinding().rightPanel.visibility = View.VISIBLE
            viewModel.reason = getBinding().amountInput.text.toString()
        } else {
            getBinding().rightPanel.visibility = View.INVISIBLE
            viewModel.reason = reason
        }
    }

    private fun observeReasons() {
        // showReasons is called only with a loaded list.
        observeLoadable(viewModel.reasonsData, this::showReasons)
    }

    private fun showReasons(data: List<Reasonu421hangingSubscriptionData>) {
        with(data.map { it.nmSubscrReason }) {
            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, this)

            // Each emission replaces the dropdown's adapter with the new reason names.
            getBinding().categoryInput.setAdapter(adapter)

        }
    }
    //endregion
}
