/*
 * Shows the selected counter's address and formatted number on a toolbar screen and hands every
 * user action to CounterCorrectionViewModel, which decides where to navigate. The view binding is
 * created in onViewCreated and cleared in onDestroyView, so all view access goes through the
 * nullable binding. The counter LiveData is observed with viewLifecycleOwner, so updates stop once
 * the view is destroyed. Toolbar navigation, the action button and a clickable span in the header
 * text each call one view model method.
 */
package app.counter.correction4

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.R
import app.ui.base.BaseFragment
import app.ui.binding.ToolbarTextBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CounterCorrectionFragment : BaseFragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView, so the fragment keeps no views after
     * they are destroyed.
     */
    private var binding: ToolbarTextBinding? = null

    override val layoutRes: Int
        get() = R.layout.correction4

    companion object {
        fun newInstance(): CounterCorrectionFragment = CounterCorrectionFragment()
    }

    /**
     * The Koin viewModel delegate creates this lazily on first access and keeps it across
     * configuration changes through the fragment's ViewModelStore.
     */
    private val viewModel: CounterCorrectionViewModel by viewModel()

    override fun onDestroyView() {
        // Cleared before super, so any late callback finds a null binding and its null-safe calls
        // do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ToolbarTextBinding.bind(view)

        binding?.toolbar?.setNavigationOnClickListener {
            onNavigateUpClicked(it)
        }

        binding?.actionButton?.setOnClickListener {
            onSubmitClicked(it)
        }

        bindClickableHeader()

        // A null counter leaves the text views unchanged instead of blanking them. The number
        // string is formatted from nmMeterNum, with null turned into an empty string, and from
        // nmMeter.
        viewModel.counter.observe(viewLifecycleOwner) { counter ->
            if (counter != null) {
                binding?.textTwo?.text = counter.counterAddress
                binding?.textSix?.text = getString(
                    R.string.counterNumberFormat,
                    counter.nmMeterNum.orEmpty(),
                    counter.nmMeter
                )
            }
        }
    }

    private fun onNavigateUpClicked(view: View) {
        viewModel.onBackClicked()
    }

    private fun onSubmitClicked(view: View) {
        viewModel.onCallClicked()
    }

    /**
     * The header string must be at least 128 characters long, or setSpan throws an
     * IndexOutOfBoundsException.
     */
    private fun bindClickableHeader() {
        val text = getString(R.string.counter_correct_check_number_header)
        val spannableString = SpannableString(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.onAskQuestionClicked()
            }

            // Keeps the link styling applied by super but removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // Only a fixed part of the header text is clickable
        spannableString.setSpan(clickableSpan, 115, 128, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The ClickableSpan only receives taps with LinkMovementMethod installed; without it the
        // text is drawn but onClick never fires.
        binding?.textThree?.movementMethod = LinkMovementMethod.getInstance()
        binding?.textThree?.text = spannableString
    }

}
