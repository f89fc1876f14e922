/*
 * Shows a question form: questions load into a spinner, the user types an answer, and the button
 * sends the selected question and text to the view model. Two loadable states share one progress
 * button. Question errors use the base error display, while confirm errors go to the label. A
 * confirmed answer shows a retry dialog, reloads the questions and adds the account.
 */
package app.zensanix.presenter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.cabinet.client.R
import app.ui.binding.ProgressFormBinding
import app.navigation.PincodeCallback
import app.ui.base.VisibilityControl
import s.b.b.v.h.accounts.LoadingErrorFragment
import app.core.util.GenericArrayAdapter
import app.core.ui.ViewUtils
import app.core.ui.lazyNone
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.ls.ZensaNixEntity

class ZensaNixFragment : LoadingErrorFragment() {

    companion object {
        /**
         * The keys packed here are read back in onViewCreated and in the view model factory, so
         * renaming one means renaming its matching read.
         */
        fun newInstance(
            serviceId: String,
            isEmailSubscribed: Boolean,
            withCheckbox: Boolean
        ) = ZensaNixFragment().apply {
            arguments = Bundle().apply {
                putString("ARG_SERVICE_ID", serviceId)
                putBoolean("ARG_KEY_IS_EMAIL_SUBSCRIBED", isEmailSubscribed)
                putBoolean("ARG_WITH_CHECKBOX", withCheckbox)
            }
        }
    }

    override val layoutRes = R.layout.fragment_ls_question

    private var binding: ProgressFormBinding? = null

    /**
     * Renames the JVM getter of the delegated property so it does not clash with the overridden
     * getViewModel function.
     */
    @get:JvmName("zensaNixViewModel")
    private val viewModel: ZensaNixPresenter by viewModel {
        // The checkbox flag is the only constructor parameter. The service id and subscription
        // state are set later as properties, with a missing service id becoming an empty string.
        parametersOf(requireArguments().getBoolean("ARG_WITH_CHECKBOX"))
    }

    override fun getViewModel(): ZensaNixPresenter = viewModel

    private val adapter: ZensaNixAdapter by lazyNone {
        ZensaNixAdapter(requireContext())
    }

    /**
     * Used when only one question exists: the spinner stops reacting to taps and its background
     * becomes fully transparent. enableSpinner restores both.
     */
    private fun disableSpinner() {
        binding?.spinner?.isClickable = false
        binding?.spinner?.background?.alpha = 0
    }

    private fun enableSpinner() {
        binding?.spinner?.isClickable = true
        binding?.spinner?.background?.alpha = 255
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ProgressFormBinding.bind(view)

        updateBackButton()

        binding?.toolbar?.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }

        // Any edit clears the label error set by showLabelError.
        binding?.input?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.label?.let(ViewUtils::hideError)
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        viewModel.serviceId = requireArguments().getString("ARG_SERVICE_ID") ?: ""
        viewModel.isEmailSubscribed = requireArguments().getBoolean("ARG_KEY_IS_EMAIL_SUBSCRIBED")

        binding?.spinner?.adapter = adapter

        viewModel.questions.apply {
            loading.observe(viewLifecycleOwner) {
                it ?: return@observe
                binding?.progressButton?.setLoading(it)
            }
            error.observe(viewLifecycleOwner) {
                it ?: return@observe
                // Question loading errors use the base fragment's error display, while confirm
                // errors go to the inline label via showLabelError.
                showError(it)
            }
            data.observe(viewLifecycleOwner) {
                it ?: return@observe
                adapter.setItems(items = it)
                // A single question cannot be switched, so the spinner is locked. Any other count,
                // including zero, leaves it enabled.
                when {
                    it.size == 1 -> {
                        disableSpinner()
                    }
                    else -> {
                        enableSpinner()
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
        // Drives the same progress button as question loading, so whichever state posts last
        // decides its spinner.
        viewModel.confirmResult.apply {
            loading.observe(viewLifecycleOwner) {
                it ?: return@observe
                binding?.progressButton?.setLoading(it)
            }
            error.observe(viewLifecycleOwner) {
                it ?: return@observe
                showLabelError(it)
            }
            data.observe(viewLifecycleOwner) {
                it ?: return@observe
                showRetryDialog(it)

                // After a confirmed answer the retry dialog is shown first, then the question list
                // is reloaded and the account is added.
                viewModel.loadQuestions()

                viewModel.addAccount()
            }
        }
        // selectedItem and the input text may be null and are passed as they are.
        binding?.progressButton?.setOnClickListener {
            viewModel.confirmAnswer(
                binding?.spinner?.selectedItem,
                binding?.input?.text
            )
        }
        // Dismisses the host only when it implements PincodeCallback. Null values are ignored.
        viewModel.updateBottomView.observe(viewLifecycleOwner) {
            it ?: return@observe
            (requireActivity() as? PincodeCallback)?.dismiss()
        }
    }

    /**
     * The activity is made cancelable only when this fragment has entries on its child back stack.
     */
    private fun updateBackButton() {
        (activity as? VisibilityControl)?.setCancelable(childFragmentManager.backStackEntryCount > 0)
    }

    private fun showLabelError(throwable: Throwable) {
        binding?.label?.let(ViewUtils::showError)
        binding?.label?.text = throwable.message
    }

    /**
     * Given separate layouts for the closed spinner and its dropdown rows. bindViewHolder writes
     * the item title into android.R.id.text1.
     */
    class ZensaNixAdapter(
        context: Context
    ) : GenericArrayAdapter<ZensaNixEntity, ZensaNixViewHolder>(
        context,
        R.layout.item_ls_question,
        R.layout.item_ls_question_dropdown
    ) {
        override fun createViewHolder(view: View) = ZensaNixViewHolder(view)

        override fun bindViewHolder(vh: ZensaNixViewHolder, item: ZensaNixEntity) {
            with(vh) {
                rootView.findViewById<TextView>(android.R.id.text1).text = item.title
            }
        }
    }

    class ZensaNixViewHolder(
        rootView: View
    ) : GenericArrayAdapter.ViewHolder<ZensaNixEntity>(rootView)
}
