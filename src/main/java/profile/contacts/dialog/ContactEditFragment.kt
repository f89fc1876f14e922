/*
 * Edits one contact attribute, email or phone, chosen by the enum name stored in the fragment
 * arguments. onViewCreated picks a strategy for that type, binds the attribute from each
 * touchTextContent emission into an input field, and forwards text edits to the view model. The
 * save button validates the held copy and hands it to the strategy, and a later profileSavedAction
 * emission navigates back.
 */
package profile.contacts.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.client.main.R
import app.attributes.field.InputFieldHolder
import app.profile.impl.ProfileComponents
import app.ui.binding.ToolbarButtonBinding
import app.form.callback.LambdaChangeListener
import app.di2.FragmentTransitions
import app.mobile.client.ui.feature.profile.BaseProfileFragment
import app.client.main.util.ext.updateTint
import ru.valledex.lkkcomu.domain.entity.profile.ChkInfo
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class ContactEditFragment : BaseProfileFragment(), EmailSubscriptionsDialogResult {
    private var binding: ToolbarButtonBinding? = null
    /**
     * Throws until onViewCreated has stored the binding, so it must not be used before then.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException("binding is not initialized")
    /**
     * Null until the first components emission carrying an attribute; while it is null, save
     * clicks do nothing.
     */
    private var profileAttributeState: Attribute? = null

    init {
        FragmentTransitions.applyTransitions(this, R.id.contact_edit_root)
    }

    /**
     * Starts with all five flags true and is replaced by each hint emission.
     */
    private var chkInfo: ChkInfo = ChkInfo(true, true, true, true, true)
    override val layoutRes = R.layout.fragment_contact_edit

    // Reads and saves the edited contact attribute of one type
    interface AttributeStrategy {
        fun extractAttribute(components: ProfileComponents): Attribute?
        fun apply(newAttribute: Attribute)
    }

    /**
     * The strategy classes are inner so that they can reach the fragment's viewModel.
     */
    inner class EmailStrategy : AttributeStrategy {
        override fun apply(newAttribute: Attribute) {
            viewModel.changeEmail(newAttribute)
        }

        override fun extractAttribute(components: ProfileComponents): Attribute? =
            components.email.data
    }

    inner class PhoneStrategy : AttributeStrategy {
        override fun apply(newAttribute: Attribute) {
            viewModel.changePhoneAttribute(newAttribute)
        }

        override fun extractAttribute(components: ProfileComponents): Attribute? =
            components.phone.data
    }

    companion object {
        fun newInstance(type: AttributeType): Fragment {
            return ContactEditFragment().also {
                it.arguments = Bundle().apply {
                    // onViewCreated reads this key back through AttributeType.valueOf, so it must
                    // hold an exact enum name.
                    putString("arg-type", type.name)
                }
            }
        }
    }

    private fun handleProfileSaved(it: Unit) {
        viewModel.goBack()
    }

    private fun handleBackClick(view: View) {
        viewModel.goBack()
    }

    private fun handleSaveClick(state: AttributeStrategy, view: View) {
        profileAttributeState?.let {
            // Saving is blocked only when the attribute is an email domain and fails isRegexValid.
            // For example, a phone attribute or a valid email is applied, while an email-domain
            // attribute with a bad regex opens the dialog.
            if (!(it.isEmailDomain() && !it.isRegexValid())) {
                state.apply(it)
            } else {
                showInvalidEmailDialog()
            }
        }
    }

    private fun showInvalidEmailDialog() {
        showMessage(
            title = getString(R.string.invalid_email_title),
            message = getString(R.string.invalid_email_message),
            positiveAction = getString(R.string.invalid_email_ok) to {}
        )
    }

    /**
     * This is the EmailSubscriptionsDialogResult callback for the dialog shown from
     * lorlavanSuccessBindEvent.
     */
    override fun onSubscriptionsSaved() {
        viewModel.discardInitialEmailCheck()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ToolbarButtonBinding.bind(requireView())
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener(this::handleBackClick)
        // A missing argument fails on !!, and an unknown name makes valueOf throw.
        val attributeType = AttributeType.valueOf(requireArguments().getString("arg-type")!!)
        val strategy: AttributeStrategy = when (attributeType) {
            AttributeType.EMAIL -> EmailStrategy()
            AttributeType.PHONE -> PhoneStrategy()
        }
        requireBinding.button.setOnClickListener { handleSaveClick(strategy, it) }
        viewModel.lorlavanSuccessBindEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                EmailSubscriptionsDialog.show(childFragmentManager)
            }
        }
        // The disposable is tied to destruction through addDestroyDisposable.
        viewModel.profileSavedAction.subscribe {
            handleProfileSaved(it)
        }.addDestroyDisposable()
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            // An error is shown only when take() returns a non-null value.
            it?.take()?.let { e ->
                showError(e)
            }
        }
        viewModel.hint.observe(viewLifecycleOwner) {
            // Only holders bound after this update receive the new chkInfo.
            chkInfo = it.chkInfo
        }
        viewModel.loadPaspDetailsFailed()
        // Each emission builds a new InputFieldHolder over the same content root and reads the
        // attribute for the chosen type.
        viewModel.touchTextContent().observe({ components ->
            val holder = InputFieldHolder(requireBinding.contentInclude.root)
              val attribute = strategy.extractAttribute(components)
            holder.checkInfo = chkInfo
            if (attribute != null) {
                // handleSaveClick validates and saves this copy, and the text listener below is
                // given the same object.
                profileAttributeState = attribute.copy()
                holder.bindAttribute(profileAttributeState!!, LambdaChangeListener.create(onText = { _, newValue ->
                    viewModel.updateAttributeIfChanged(profileAttributeState!!, newValue)
                }))

            }
            // The tint is refreshed on every emission, even when no attribute was found.
            requireBinding.contentInclude.root.findViewById<TextView>(R.id.item_meta_text_input_tint).updateTint()
        })
    }
}
