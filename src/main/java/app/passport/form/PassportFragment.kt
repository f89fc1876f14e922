/*
 * Runs a passport form and a SNILS field for the profile section. Loaded passport details fill the
 * inputs, and the loaded country list feeds a suggestion list for the citizenship field. The
 * citizenship text decides whether the passport fields take strict numeric and masked input or
 * looser text input. On save, the form is validated, the values are copied into
 * PassportFormViewModel and savePassportDetails is called. The SNILS value goes back through the
 * shared profile view model, whose personal-attribute copy lives from onCreate to onDestroy.
 * bindViews must run before anything else touches the binding or the mask listener.
 */
package app.passport.form

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.base.ResourceIds
import app.core.ui.ContextUtils
import app.core.ui.PhoneFormatter
import app.core.ui.setup
import app.core.ui.toEditable
import app.core.util.ExcludedCharFilter
import app.core.util.FormatUtils
import app.core.util.LetterInputFilter
import app.core.util.NoDigitsInputFilter
import app.ui.base.BaseFragment
import profile.passport.error.PassportFormError
import profile.passport.error.SnilsError
import app.ui.screens.registration.FormDatePickerDialog as DatePickerDialog2
import profile.subscriptions.requireProfileViewModel
import app.ui.binding.FormScrollBinding
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails

class PassportFragment : BaseFragment() {
    // Hides the country suggestion list; the next click on the citizenship field shows it again.
    private fun resetCountrySuggestions() {
        countryLoaded = true
        countryAdapter.setCountries(emptyArray())
        countryAdapter.notifyDataSetChanged()
    }

    /**
     * Non-null only between bindViews and onDestroyView; reading binding outside that window makes
     * requireNotNull throw IllegalArgumentException.
     */
    private var _binding: FormScrollBinding? = null

    private val binding: FormScrollBinding
        get() = requireNotNull(_binding)

    private val viewModel: PassportFormViewModel by viewModel()

    /**
     * Lazy, so it is built once per fragment instance and survives view recreation; a tapped
     * country name is handed to setCitizenship.
     */
    private val countryAdapter by lazy {
        CountryAdapter(::setCitizenship)
    }

    /**
     * true means the suggestion list is empty or hidden; the citizenship click handler in
     * setupListeners fills the list only in that state and flips the flag to false.
     */
    private var countryLoaded = true

    /**
     * Created in bindViews and used by both mode switches, so the citizenship watcher must not
     * fire before bindViews has run, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var maskSuggestionInput: MaskedTextChangedListener

    fun saveSnils() {
        // Takes the first personal attribute whose domain is SNILS; when none exists, null is what
        // gets passed on.
        val snils = requireProfileViewModel().personalAttributes.orEmpty()
            .firstOrNull { it.isSnilsDomain() }
        requireProfileViewModel().updateAttributeIfChanged(snils, PhoneFormatter.normalize(_binding?.extraInput?.text.toString()))
        // Pushes the whole attribute list, not only the SNILS entry, back into the section after
        // the update.
        requireProfileViewModel().applySectionElements(attributes = requireProfileViewModel().personalAttributes.orEmpty())
    }

    fun showDatePicker(inputField: EditText) {
        // Any picker still shown under the same tag is removed first, so repeated clicks on the
        // date field leave only one dialog.
        val existingPicker = childFragmentManager.findFragmentByTag("MyDatePicker")
        if (existingPicker != null) {
            childFragmentManager.beginTransaction().remove(existingPicker).commit()
        }

        val datePicker = DatePickerDialog2().apply {
            setRange(requireProfileViewModel().maxPasswordLength, 0)
            setOnDateSet { _, date -> inputField.setText(FormatUtils.toDotDateString(date)) }
            // Seeds the picker with the date already in the field; the chosen date is written back
            // in the dot-separated format from FormatUtils.
            inputField.text?.toString()?.let { setValue(it) }
        }

        datePicker.show(childFragmentManager, "MyDatePicker")
    }

    fun fillForm(passportData: PassportDetails) {
        // pr_show compares with true, so a null flag hides the form like false does.
        if (passportData.pr_show == true) {
            viewModel.loading = true
            binding.formContainer.visibility = View.VISIBLE
            // Writing the citizenship first fires its watchers, which choose the input mode and
            // filters before the later fields are set. TextView.setText runs input filters, so
            // this order decides which length limits apply to the series and number.
            binding.searchInput.text = passportData.nm_country.toEditable()
            // The search watcher has just filled the suggestion list from this text; this hides it
            // again.
            resetCountrySuggestions()
            binding.suggestionInput.text = passportData.nm_ser.toEditable()
            binding.phoneInput.text = passportData.nm_number.toEditable()
            binding.addressInput.setText(FormatUtils.toDotDateString(passportData.date_in))
            binding.emailInput.text = passportData.nm_org_in.toEditable()
            binding.noteInput.text = passportData.nm_place_bird.toEditable()
            // Must come after searchInput, because switching to numeric mode empties nameInput.
            binding.nameInput.text = passportData.nm_code_org_in.toEditable()
            binding.codeInput.text = passportData.nm_addr_reg.toEditable()
        } else {
            viewModel.loading = false
            binding.formContainer.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCitizenship(citizenship: String) {
        binding.searchInput.text = citizenship.toEditable()
        resetCountrySuggestions()
    }

    override val layoutRes: Int = LayoutIds.passport_form_screen

    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.itemList.apply {
            adapter = countryAdapter
            layoutManager = linearLayoutManager
        }
    }

    fun observeViewModel() {
        // take() yielding null means no pending error, and nothing changes. Each other value sets
        // one message on one layout. Only searchLayout and extraLayout are cleared by watchers in
        // this class.
        viewModel.errors.observe(viewLifecycleOwner) {
            when (it?.take()) {
                null -> return@observe
                PassportFormError.CITIZENSHIP_EMPTY_ERROR ->
                    binding.searchLayout.error = "Обязательно для заполнения"
                PassportFormError.PASSPORT_SESSION_EMPTY_ERROR ->
                    binding.addressLayout.error = "Обязательно для заполнения"
                PassportFormError.PASSPORT_NUMBER_EMPTY_ERROR ->
                    binding.phoneLayout.error = "Обязательно для заполнения"
                PassportFormError.INCORRECT_CITIZENSHIP ->
                    binding.searchLayout.error = "Проверьте правильность ввода"
                PassportFormError.PASSPORT_SESSION_INCORRECT ->
                    binding.addressLayout.error = "Проверьте правильность ввода"
                PassportFormError.PASSPORT_NUMBER_INCORRECT ->
                    binding.phoneLayout.error = "Проверьте правильность ввода"
                PassportFormError.PASSPORT_ISSUING_AUTHORITY_INCORRECT->
                    binding.emailLayout.error = "Проверьте правильность ввода"
                PassportFormError.PASSPORT_PLACE_OF_BIRTH_INCORRECT->
                    binding.noteLayout.error = "Проверьте правильность ввода"
                PassportFormError.PASSPORT_ADDRESS_REGISTRATION_INCORRECT->
                    binding.codeLayout.error = "Проверьте правильность ввода"
                PassportFormError.PASSPORT_DEPARTMENT_CODE_INCORRECT->
                    binding.nameLayout.error = "Проверьте правильность ввода"
                else -> Unit
            }
        }
        viewModel.snilsErrors.observe(viewLifecycleOwner) {
            when (it?.take()) {
                null -> return@observe
                SnilsError.SNILS_LENGTH_ERROR -> binding.extraLayout.error = "Некорректный СНИЛС"
                else -> Unit
            }
        }
        // Loading and error come from the shared profile view model. After an error, the SNILS
        // field is set up again from the stored attribute.
        requireProfileViewModel().componentsState().apply {
            loading.observe(viewLifecycleOwner) {
                if (it != null) {
                    showProgress(it)
                }
            }
            error.observe(viewLifecycleOwner) {
                if (it != null) {
                    showError(it)
                    setupSnilsFieldState()
                }
            }
        }
        // Loaded values are handed to fillForm and updateCountryList.
        observeLoadable(viewModel.passportDetails, ::fillForm)
        observeLoadable(viewModel.countryList, ::updateCountryList)
    }

    /**
     * Looser input: the department-code mask is detached, the series allows up to 15 characters
     * and the number up to 25, and the other three fields lose all filters.
     */
    fun switchToTextMode() {
        binding.nameInput.removeTextChangedListener(maskSuggestionInput)
        binding.suggestionInput.filters = arrayOf(InputFilter.LengthFilter(15))
        binding.suggestionInput.inputType = InputType.TYPE_CLASS_TEXT
        binding.phoneInput.inputType = InputType.TYPE_CLASS_TEXT
        binding.phoneInput.filters = arrayOf(InputFilter.LengthFilter(25))
        binding.emailInput.filters = emptyArray()
        binding.noteInput.filters = emptyArray()
        binding.codeInput.filters = emptyArray()
    }

    /**
     * Runs on every edit of the citizenship text that PassportValidator.isRussia accepts, and each
     * run empties nameInput before attaching the mask. Series input becomes numeric with at most 4
     * characters, and number input at most 6.
     */
    fun switchToNumericMode() {
        binding.nameInput.text = null
        binding.nameInput.addTextChangedListener(maskSuggestionInput)
        binding.suggestionInput.filters = arrayOf(InputFilter.LengthFilter(4))
        binding.suggestionInput.inputType = InputType.TYPE_CLASS_NUMBER
        binding.phoneInput.inputType = InputType.TYPE_CLASS_NUMBER
        binding.phoneInput.filters = arrayOf(NoDigitsInputFilter, InputFilter.LengthFilter(6))
        binding.emailInput.filters = arrayOf(ExcludedCharFilter)
        binding.noteInput.filters = arrayOf(ExcludedCharFilter)
        binding.codeInput.filters = arrayOf(ExcludedCharFilter)
    }

    fun initInputFormatters() {
        binding.searchInput.filters = arrayOf(LetterInputFilter)
        // The watcher sits on the layout's EditText, so programmatic writes from fillForm and
        // setCitizenship trigger the mode switch as well.
        binding.searchLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.searchLayout.error = null
                // The input rules of the passport fields depend on the entered citizenship.
                if (PassportValidator.isRussia(s.toString())) {
                    switchToNumericMode()
                } else {
                    switchToTextMode()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.addressLayout.editText?.setup()
        binding.phoneLayout.editText?.setup()
        binding.emailLayout.editText?.setup()
        binding.noteLayout.editText?.setup()
        binding.nameLayout.editText?.setup()
        binding.codeLayout.editText?.setup()
        binding.nameInput.setup()
    }

    fun setupSnilsFieldState() {
        // Without a SNILS attribute the row is hidden and the field is left as it is.
        val snilsAttr = requireProfileViewModel().personalAttributes.orEmpty().find { it.isSnilsDomain() }

        binding.actionRow.isVisible = snilsAttr?.isPrVisible == true

        snilsAttr?.value?.let { rawSnils ->
            val mask = Mask("[000]-[000]-[000] [00]")
            // Formats the stored value with the SNILS mask, e.g. "12345678901" becomes
            // "123-456-789 01", with the caret placed at the end.
            val result = mask.apply(CaretString(rawSnils, rawSnils.length), true)

            // Written before the mask listener below is attached, so that listener does not
            // process this text.
            binding.extraLayout.editText?.setText(result.formattedText.string)
        }

        binding.extraLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.extraLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Keeps typed SNILS input in the same 3-3-3 2 digit layout used above.
        binding.extraLayout.editText?.addTextChangedListener(
            MaskedTextChangedListener(
                "[000]-[000]-[000] [00]",
                binding.extraInput
            )
        )
    }

    fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            requireProfileViewModel().goBack()
        }

        // The SNILS is saved only when the normalized text passes validateSnils; the suggestion
        // list is hidden in either case.
        binding.cancelButton.setOnClickListener {
            if (viewModel.validateSnils(PhoneFormatter.normalize(_binding?.extraInput?.text.toString()))) {
                saveSnils()
            }
            resetCountrySuggestions()
        }

        viewModel.successMessage.observe(this) {
            showMessage(ContextUtils.string(this, ResourceIds.data_saved))
        }

        binding.saveButton.setOnClickListener {
            resetCountrySuggestions()

            // Validation runs before the isPassportShown check, so field errors are posted even
            // while the form is hidden.
            val isValid = viewModel.validatePassportForm(
                binding.searchLayout.editText?.text.toString(),
                binding.addressLayout.editText?.text.toString(),
                binding.phoneLayout.editText?.text.toString(),
                binding.addressInput.text.toString(),
                binding.emailInput.text.toString(),
                binding.noteInput.text.toString(),
                binding.nameInput.text.toString(),
                binding.codeInput.text.toString(),
            )
            if (viewModel.isPassportShown() && isValid) {
                viewModel.citizenship = binding.searchLayout.editText?.text.toString()
                // Replaces the displayed name with the matching country code. The match is exact
                // and case-sensitive; with no match, the safe call yields null and toString stores
                // the string "null".
                viewModel.citizenship =
                    viewModel.countries.firstOrNull { it.nm_country == viewModel.citizenship }
                        ?.kd_country.toString()
                viewModel.passportSeries = binding.addressLayout.editText?.text.toString()
                viewModel.passportNumber = binding.phoneLayout.editText?.text.toString()
                viewModel.dateOfIssue = binding.addressInput.text.toString()
                viewModel.issuingAuthority = binding.emailInput.text.toString()
                viewModel.placeOfBirth = binding.noteInput.text.toString()
                viewModel.departmentCode = binding.nameInput.text.toString()
                viewModel.registrationAddress = binding.codeInput.text.toString()
                viewModel.savePassportDetails()
            }
        }

        binding.searchLayout.setOnClickListener {
            // Toggles the list: the first tap shows every country name, and the next tap hides it.
            if (countryLoaded) {
                countryAdapter.setCountries(viewModel.citizenshipCodes.value.orEmpty())
                countryAdapter.notifyDataSetChanged()
                countryLoaded = false
            } else {
                resetCountrySuggestions()
            }
        }

        // Fires on both gaining and losing focus, so moving between any of these fields hides the
        // suggestions.
        binding.extraInput.setOnFocusChangeListener { v, hasFocus -> resetCountrySuggestions() }
        binding.codeInput.setOnFocusChangeListener { v, hasFocus -> resetCountrySuggestions() }
        binding.nameInput.setOnFocusChangeListener { v, hasFocus -> resetCountrySuggestions() }
        binding.noteInput.setOnFocusChangeListener { v, hasFocus -> resetCountrySuggestions() }
        binding.emailInput.setOnFocusChangeListener { v, hasFocus -> resetCountrySuggestions() }
        binding.addressInput.setOnFocusChangeListener { v, hasFocus -> resetCountrySuggestions() }
        binding.phoneInput.setOnFocusChangeListener { v, hasFocus -> resetCountrySuggestions() }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(inputText: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps names that begin with the typed text, ignoring case, e.g. "ро" keeps
                // "РОССИЯ". Names shorter than the input are dropped by the length check first, so
                // substring cannot go out of range. Before the country list loads, the value is
                // null and the adapter gets an empty array.
                val filteredCountries = viewModel.citizenshipCodes.value?.filter { country ->
                    country.length >= inputText.length &&
                            country.substring(0, inputText.length).startsWith(inputText, ignoreCase = true)
                }
                countryAdapter.setCountries(filteredCountries?.toTypedArray().orEmpty())
                countryAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        val datePickerDialogClick = View.OnClickListener {
            showDatePicker(binding.addressInput)
        }
        binding.addressInput.setOnClickListener(datePickerDialogClick)
        binding.addressInput.setOnClickListener(datePickerDialogClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with clearPersonalAttributes in onDestroy, so the copy follows the fragment, not
        // its view, and outlives view recreation.
        requireProfileViewModel().copyPersonalAttributes()
    }

    override fun onDestroy() {
        super.onDestroy()
        requireProfileViewModel().clearPersonalAttributes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view, and the binding getter throws after this point.
        // maskSuggestionInput is rebuilt in bindViews for each new view, so a recreated view gets
        // its own listener.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, since every later step reads binding, and the mode switches read
        // maskSuggestionInput.
        bindViews()
        observeViewModel()
        setupListeners()
        setupSnilsFieldState()
        initInputFormatters()
        // Loading starts after observers and watchers are attached, so fillForm's writes to the
        // citizenship field go through the mode switch.
        viewModel.loadCountryList()
        viewModel.loadPassportDetails()
        setupRecyclerView()
    }

    fun bindViews() {
        _binding = FormScrollBinding.bind(requireView())
        // A new listener per view. It formats the department code as two groups of three digits,
        // e.g. "123456" shows as "123-456", but only while numeric mode has it attached.
        maskSuggestionInput = MaskedTextChangedListener("[000]-[000]", binding.nameInput)
    }

    fun updateCountryList(countryCodes: List<CountryData>) {
        val countryList = mutableListOf<CountryData>()
        // The entry with code "643" is always placed first.
        val countryData = CountryData(
            kd_country = "643",
            nm_country = "РОССИЯ"
        )
        countryList.add(countryData)
        // Drops any server entry with the same code, so that entry appears once. For example,
        // server codes 100, 643, 200 give 643, 100, 200.
        countryCodes.forEach { if (it.kd_country != "643") countryList.add(it) }
        // countries serves the name-to-code lookup on save, and citizenshipCodes holds the same
        // order as plain names for the suggestion list.
        viewModel.countries = countryList
        viewModel.citizenshipCodes.value = countryList.map { it.nm_country }.toTypedArray()
    }

    companion object
}
