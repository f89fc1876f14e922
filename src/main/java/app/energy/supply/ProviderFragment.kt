/*
 * A form screen where the user picks a provider and enters an 8-character value. On view creation
 * it binds the layout, wires the listeners and subscribes to three view-model streams. The element
 * stream fills label texts and decides whether an icon link is appended. The provider stream fills
 * the provider field and, when there are several providers, a dropdown. On submit, the chosen
 * provider code is written to the view model and valid input goes to loadTempLsInfo, whose result
 * either shows the finished state or an error dialog.
 */
package app.energy.supply

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ArrayAdapter
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.client.main.R
import app.ui.binding.AutoCompleteFormBinding
import app.ui.base.BaseFragment
import app.dordatix.viewmodel.DordaTixViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class ProviderFragment : BaseFragment(){
    /**
     * Stays null until initBinding runs, and getBinding throws before that, so any UI method must
     * run after onViewCreated has called initBinding.
     */
    private var binding: AutoCompleteFormBinding? = null

    /**
     * Together with contentText, this holds state from two separate elements, and
     * updateContentText combines them so the elements may arrive in either order.
     */
    private var prVisible = false
    private val layoutId = R.layout.on_g_30_auto_complete

    companion object Factory {
        fun create(): ProviderFragment = ProviderFragment()
    }
    private fun getBinding() = requireNotNull(binding)
    override val layoutRes get() = layoutId
    /**
     * Created on first access without synchronization, so it must only be read on the main thread.
     */
    private val viewModel: DordaTixViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    private var contentText = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before the listeners and observers touch any view.
        initBinding()
        setupListeners()
        observeViewModel()

    }

    fun initBinding() {
        binding = AutoCompleteFormBinding.bind(requireView())
    }

    fun setupListeners() {

        getBinding().toolbar.setNavigationOnClickListener { onBackClicked(it) }
        getBinding().confirmButton.setOnClickListener { onSubmitClicked(it) }
        getBinding().categoryLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clear error when text changes
                getBinding().categoryLayout.error = null
                getBinding().categoryLayout.isErrorEnabled = false
                // Typing undoes what onSubmitClicked does on invalid input, bringing amountLabel
                // back.
                getBinding().amountLabel.visibility = View.VISIBLE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        getBinding().cancelButton.setOnClickListener { onCancelClicked(it) }
        // Without this movement method, the ClickableSpan from buildClickableText would never
        // receive taps.
        getBinding().categoryLabel.movementMethod = LinkMovementMethod.getInstance()
    }

    fun observeViewModel() {
        viewModel.tempLsState.observe({ data ->
            if (data.kdResult == 0 || data.kdResult == 1000)
                // Only result codes 0 and 1000 count as success; any other code shows nm_result in
                // a dialog.
                showContent()
            else
                showMessage(data.nm_result)
        })

        viewModel.elementsState.observe({ elements ->
            showElements(elements)
        })
        viewModel.providersState.observe({ providers ->
            viewModel.providers.addAll(providers)
            // The incoming providers are appended to viewModel.providers, which selectProvider and
            // showProviderDropdown read later. They are sorted by kdProvider with null codes
            // first, so codes 5 and 2 put the provider with code 2 in the field.
            var provs =
                providers.sortedWith(compareBy<Provider> { it.kdProvider })
            // The first provider's name is shown only when the list is not empty.
            if (provs.isNotEmpty())
                getBinding().categoryInput.setText(provs[0].nmProvider)
            if (providers.size>1)
                showProviderDropdown()
        })
    }

    private fun showElements(elements: List<Element>) {
        // Items with other codes are ignored. If a code repeats, the later item overwrites the
        // earlier one.
        elements.forEach { item ->
            when (item.kdElement) {
                752 -> {
                    // Missing content becomes an empty label rather than null.
                    contentText = getElementText(item) ?: ""
                    updateContentText()
                }
                753 -> {
                    prVisible = item.isPrVisible
                    updateContentText()
                }
                754 -> {
                    getBinding().amountLabel.text = getElementText(item)
                }
                else -> {}
            }
        }
    }

    fun getElementText(element: Element): String? {
        // Returns null when content is null or empty.
        return element.content?.firstOrNull()?.vlContent
    }

    fun updateContentText() {
        if (prVisible) {
            getBinding().categoryLabel.text = buildClickableText(contentText, R.drawable.link_icon, requireContext())
        } else {
            getBinding().categoryLabel.text = contentText
        }
    }

    /**
     * The adapter lists viewModel.providers in stored order, not in the sorted order used for the
     * initial text.
     */
    private fun showProviderDropdown(){
        getBinding().rightPanel.visibility = View.VISIBLE
        val supplyList = mutableListOf<String>()
        viewModel.providers.forEach {
            supplyList.add(it.nmProvider)
        }
        val arrayAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            supplyList
        )
        getBinding().categoryInput.setAdapter(arrayAdapter)
        getBinding().categoryInput.setOnClickListener { onDropdownIconClicked(it) }
        getBinding().rightPanel.setOnClickListener { onProviderFieldClicked(it) }

    }

    private fun onBackClicked(view: View) {
        viewModel.goBack()
    }

    private fun onSubmitClicked(view: View) {
        // This runs before validation, so the provider code is updated even when the input is
        // rejected.
        selectProvider()


        if (isInputValid()) {
            viewModel.loadTempLsInfo(getBinding().amountInput.text.toString())
        } else {
            getBinding().amountLabel.visibility = View.GONE
            getBinding().categoryLayout.error = getString(R.string.invalid_number_error)
        }

    }
    /**
     * With one provider, its code is taken directly. With several, the code is found by an exact
     * name match with categoryInput, but only while rightPanel is visible. No match leaves
     * kdProvider unchanged, a duplicate name lets the last match win, and a null code becomes -1.
     */
    fun selectProvider(){
        if (viewModel.providers.size==1) {
            var pr = viewModel.providers[0]
            viewModel.kdProvider = pr.kdProvider?:-1
        }

        if (viewModel.providers.size > 1 && getBinding().rightPanel.visibility == View.VISIBLE) {
            val providerName = getBinding().categoryInput.text.toString()
            viewModel.providers.forEach {
                if (it.nmProvider == providerName)
                    viewModel.kdProvider = it.kdProvider?: -1
            }
        }
    }

    private fun onCancelClicked(view: View) {
        viewModel.showNextScreen()
    }

    private fun onDropdownIconClicked(view: View) {
        getBinding().categoryInput.showDropDown()
    }

    private fun onProviderFieldClicked(view: View) {
        // Handle provider field click
        getBinding().categoryInput.showDropDown()
    }
    fun isInputValid(): Boolean {
        val inputText = getBinding().amountInput.text
        // Only an exact length of 8 passes, so "1234567" fails, and null text fails because null
        // is never equal to 8.
        return inputText?.length == 8
    }

    private fun showContent() {
        // Switches to the finished state by removing back navigation, hiding confirm and showing
        // cancel and the summary.
        getBinding().toolbar.navigationIcon = null
        getBinding().confirmButton.isVisible = false
        getBinding().leftPanel.isVisible = false
        getBinding().cancelButton.isVisible = true
        getBinding().summaryText.isVisible = true
    }
    private fun showMessage(message: String) {
        // Uses the BaseFragment overload; the close action does nothing beyond dismissing.
        showMessage(
            title = getString(R.string.dialog_error_title),
            message = message,
            positiveAction = Pair(getString(R.string.close), {})
        )
    }


    fun buildClickableText(text: String, @DrawableRes drawableResourceId: Int, context: Context): SpannableStringBuilder {
        // Throws if the drawable cannot be loaded.
        val drawable = ContextCompat.getDrawable(context, drawableResourceId)!!
        // The icon is drawn 60 by 60 pixels, shifted 20 pixels from the left.
        drawable.setBounds(20, 0, 80, 60)
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
        val text1 = "$text "
        val spannableString = SpannableStringBuilder(text1)
        // The image span covers the added trailing space, so "Abc" becomes "Abc " and the span
        // covers indices 3 to 4.
        val clickIconStart = text1.length -1
        val clickIconEnd = text1.length

        spannableString.setSpan(imageSpan, clickIconStart, clickIconEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // This extra space lies outside both spans, and since the clickable span covers the same
        // single character, only the icon reacts to taps.
        spannableString.append(" ")
        spannableString.setSpan(object:ClickableSpan(){
            override fun onClick(widget: View) {
                viewModel.showApplicationsScreen()
            }
        }, clickIconStart, clickIconEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

}
