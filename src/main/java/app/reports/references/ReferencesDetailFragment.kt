/*
 * Drives a report form where the user picks a start and end date, ticks report sections, and
 * optionally chooses a form variant, then hands the collected choices to the view model's
 * navigateToSave. Configuration elements from elementsState set each row's visibility and label by
 * element code. They are also appended to viewModel.elements, where isElementVisible later looks
 * them up. The availability state decides whether the accrual-details checkbox can be used. The
 * two date pickers bound each other and feed startDateQuery and endDateQuery, which
 * buildSaveDetails falls back from to the view model's dates when they are still empty.
 */
package app.reports.references

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import app.base.R
import app.charges.datepicker.DatePickerFragment
import app.core.ui.formatIso
import app.core.util.FormatUtils
import app.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class ReferencesDetailFragment : BaseFragment() {

    /**
     * Set in onViewCreated; reading binding before that makes requireNotNull throw.
     */
    private var _binding: ReferencesDetailBinding? = null
    private val binding get() = requireNotNull(_binding)

    private val viewModel: SaveLsReportViewModel by viewModel()
    /**
     * Each picker's minimum or maximum date is set from the other one, so the two instances must
     * live as long as the fragment.
     */
    private val startPeriodPicker = DatePickerFragment()
    private val endPeriodPicker = DatePickerFragment()
    /**
     * Stay empty until a picker listener fills them; buildSaveDetails then fills any still-empty
     * one from the view model and keeps that value.
     */
    var startDateQuery: String = ""
    var endDateQuery: String = ""

    override val layoutRes: Int
        get() = R.layout.activity_reference_bank_ideas_detail_form

    /**
     * GONE rather than INVISIBLE, so hidden rows take no space in the layout.
     */
    private fun setViewVisible(view: View, isVisible: Boolean) {
        if (isVisible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * show can throw IllegalStateException, for example once the fragment manager has saved its
     * state; the user then sees a short toast instead of a crash.
     */
    private fun showPeriodPicker(periodPicker: DatePickerFragment) {
        try {
            periodPicker.show(childFragmentManager, "DatePicker")
        } catch (e: IllegalStateException) {
            Toast.makeText(context, getString(R.string.picker_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupListeners() {
        // The text field and its surrounding layout open the same picker, so a tap anywhere on the
        // row works.
        binding.reportFormStartPeriod.setOnClickListener { showPeriodPicker(startPeriodPicker) }
        binding.referencesStartPeriodLayout.setOnClickListener { showPeriodPicker(startPeriodPicker) }

        binding.reportFormEndPeriod.setOnClickListener { showPeriodPicker(endPeriodPicker) }
        binding.referencesEndPeriodLayout.setOnClickListener { showPeriodPicker(endPeriodPicker) }

        val periods = resources.getStringArray(R.array.referencesDetailForm)
        val periodsAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_dropdown_item_1line, periods
        )
        binding.acReferencesDetailForm.setAdapter(periodsAdapter)
        // Tapping either the layout or the field itself opens the variant list instead of waiting
        // for typed input.
        binding.referencesDetailFormLayout.setOnClickListener {
            binding.acReferencesDetailForm.showDropDown()
        }
        binding.acReferencesDetailForm.setOnClickListener {
            binding.acReferencesDetailForm.showDropDown()
        }
        binding.acReferencesDetailForm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only the two exact option texts have an effect: the expanded one hides the
            // additional-information block, and the collapsed one shows it only if element 730 is
            // marked visible. Any other text leaves the block unchanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when (s.toString()) {
                    "Развернутая" -> setViewVisible(binding.llAdditionalInformation, false)
                    "Свернутая" -> setViewVisible(
                        binding.llAdditionalInformation,
                        isElementVisible(730)
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Every section checkbox re-checks the print button, because at least one ticked box is
        // required.
        binding.cbPrivilege.setOnCheckedChangeListener { _, _ ->
            updatePrintButtonState()
        }
        binding.cbMeterReading.setOnCheckedChangeListener { _, _ ->
            updatePrintButtonState()
        }
        binding.cbServiceIndication.setOnCheckedChangeListener { _, _ ->
            updatePrintButtonState()
        }
        binding.cbTimelyPayment.setOnCheckedChangeListener { _, _ ->
            updatePrintButtonState()
        }
        binding.cbPrintingLetterheads.setOnCheckedChangeListener { _, _ ->
            updatePrintButtonState()
        }
        // Besides the print check, this box controls the form-variant dropdown, which appears only
        // while the box is ticked and element 728 is visible.
        binding.cbAccrualDetails.setOnCheckedChangeListener { _, _ ->
            updatePrintButtonState()
            if (binding.cbAccrualDetails.isChecked) {
                setViewVisible(binding.referencesDetailFormLayout, isElementVisible(728))
            } else {
                setViewVisible(binding.referencesDetailFormLayout, false)
            }
        }
        binding.cbRecommandations.setOnCheckedChangeListener { _, _ ->
            updatePrintButtonState()
        }

        // The current form state is read only at tap time, so edits made before the tap are all
        // included.
        binding.referencesButtonPrint.setOnClickListener {
            viewModel.navigateToSave(buildSaveDetails())
        }
    }

    /**
     * Print is enabled only when both date fields hold text and at least one of the seven
     * checkboxes is ticked. For example, with both dates filled but no box ticked, the button
     * stays disabled.
     */
    private fun updatePrintButtonState() {
        val startDate = binding.reportFormStartPeriod.text
        val endDate = binding.reportFormEndPeriod.text

        val checkboxesChecked = binding.let {
            it.cbPrivilege.isChecked
                    || it.cbMeterReading.isChecked
                    || it.cbServiceIndication.isChecked
                    || it.cbTimelyPayment.isChecked
                    || it.cbPrintingLetterheads.isChecked
                    || it.cbAccrualDetails.isChecked
                    || it.cbRecommandations.isChecked
        }

        binding.referencesButtonPrint.isEnabled =
            !startDate.isNullOrEmpty() && !endDate.isNullOrEmpty() && checkboxesChecked
    }

    /**
     * Section flags are sent as the strings "true" or "false". A query date that no picker has set
     * yet is taken from the view model's LiveData through formatIsoWithZone.
     */
    private fun buildSaveDetails(): SaveLsReportDetails {
        if (startDateQuery.isEmpty()) {
            startDateQuery = FormatUtils.formatIsoWithZone(viewModel.startDate.value).toString()
        }
        if (endDateQuery.isEmpty()) {
            endDateQuery = FormatUtils.formatIsoWithZone(viewModel.endDate.value).toString()
        }
        // Form type code: 1 for the expanded form, 2 for the collapsed one, 0 for anything else
        val kdForm = if (binding.cbAccrualDetails.isChecked) {
            when (binding.acReferencesDetailForm.text.toString()) {
                "Свернутая" -> 2
                "Развернутая" -> 1
                else -> 0
            }
        } else {
            // null rather than 0 when accrual details is unticked, so the variant text is ignored
            // in that case.
            null
        }

        return SaveLsReportDetails(
            startDateQuery,
            endDateQuery,
            binding.cbPrivilege.isChecked.toString(),
            binding.cbMeterReading.isChecked.toString(),
            binding.cbServiceIndication.isChecked.toString(),
            binding.cbTimelyPayment.isChecked.toString(),
            binding.cbPrintingLetterheads.isChecked.toString(),
            binding.cbAccrualDetails.isChecked.toString(),
            binding.cbRecommandations.isChecked.toString(),
            kdForm
        )
    }

    /**
     * Each listed element code shows or hides its row from isPrVisible and writes its first
     * content text into a label, checkbox or hint. Unlisted codes are ignored, and when a code
     * repeats in the list, the last element wins.
     */
    private fun bindElements(elements: List<Element>) {
        elements.forEach {
            when (it.kdElement) {
                637 -> {
                    setViewVisible(binding.tvPeriodGenerationStatement, it.isPrVisible)
                    binding.tvPeriodGenerationStatement.text = getElementText(it)
                }

                639 -> {
                    setViewVisible(binding.referencesDocumentsSectionsPrinting, it.isPrVisible)
                    binding.referencesDocumentsSectionsPrinting.text = getElementText(it)
                }

                641 -> {
                    setViewVisible(binding.llDocumentsPrivileges, it.isPrVisible)
                    binding.cbPrivilege.text = getElementText(it)
                }

                643 -> {
                    setViewVisible(binding.llInformationAboutCounter, it.isPrVisible)
                    binding.cbMeterReading.text = getElementText(it)
                }

                645 -> {
                    setViewVisible(binding.llControlIndications, it.isPrVisible)
                    binding.cbServiceIndication.text = getElementText(it)
                }

                647 -> {
                    setViewVisible(binding.llDocumentsPayments, it.isPrVisible)
                    binding.cbTimelyPayment.text = getElementText(it)
                }

                649 -> {
                    setViewVisible(binding.llLetterheadPrinting, it.isPrVisible)
                    binding.cbPrintingLetterheads.text = getElementText(it)
                }

                651 -> {
                    setViewVisible(binding.llDetailedAccruals, it.isPrVisible)
                    // Uses the availability stored by observeData. If that has not arrived yet,
                    // the box starts disabled until the availability observer runs.
                    binding.cbAccrualDetails.isEnabled =
                        viewModel.reportAvailability?.prDetailAvail ?: false
                    binding.cbAccrualDetails.text = getElementText(it)
                }

                653 -> {
                    setViewVisible(binding.referencesButtonPrint, it.isPrVisible)
                    binding.referencesButtonPrint.text = getElementText(it)
                }

                656 -> {
                    setViewVisible(binding.referencesStartPeriodLayout, it.isPrVisible)
                    binding.referencesStartPeriodInputLayout.hint = getElementText(it)
                }

                657 -> {
                    setViewVisible(binding.referencesEndPeriodLayout, it.isPrVisible)
                    binding.referencesEndPeriodInputLayout.hint = getElementText(it)
                }

                // Codes 728, 730 and 746 only set text here; their rows are shown or hidden
                // elsewhere through isElementVisible.
                728 -> {
                    binding.referencesDetailFormInputLayout.hint = getElementText(it)
                }

                730 -> {
                    binding.cbRecommandations.text = getElementText(it)
                }

                746 -> {
                    binding.tvDetailedAccrualsText.text = getElementText(it)
                }
            }
        }
    }

    /**
     * Returns isPrVisible of the first stored element with this code. It returns false when none
     * matches, including before elementsState has delivered anything.
     */
    private fun isElementVisible(kdElement: Int): Boolean {
        viewModel.elements.forEach {
            if (it.kdElement == kdElement) {
                return it.isPrVisible
            }
        }
        return false
    }

    private fun observeData() {
        // Elements are bound first and only then added to viewModel.elements, so lookups made
        // during bindElements do not see this batch.
        observeState(viewModel.elementsState, {
            bindElements(it)
            viewModel.elements.addAll(it)
        })

        // The response is kept on the view model so bindElements can read prDetailAvail if
        // elements arrive later. A null response takes the else branch and enables the checkbox.
        observeState(viewModel.availabilityState, {
            viewModel.reportAvailability = it
            val response = viewModel.reportAvailability
            // Accrual details can only be selected when the report says they are available
            if (response != null && !response.prDetailAvail) {
                // These rows are touched only when their elements are configured visible;
                // otherwise they keep whatever state bindElements gave them.
                if (isElementVisible(746)) {
                    setViewVisible(binding.llDetailedAccrualsText, true)
                }
                if (isElementVisible(728)) {
                    setViewVisible(binding.referencesDetailFormLayout, false)
                }
                if (isElementVisible(730)) {
                    setViewVisible(binding.llAdditionalInformation, false)
                }
                binding.cbAccrualDetails.isEnabled = false
            } else {
                binding.cbAccrualDetails.isEnabled = true
            }
        })
    }

    /**
     * Reads only the first content entry. Null or empty content yields null, which callers pass
     * straight to setText or a hint.
     */
    private fun getElementText(element: Element): String? {
        if (element.content != null && element.content!!.isNotEmpty()) {
            return element.content!![0].vlContent
        }
        return null
    }

    /**
     * Picking a start date becomes the end picker's minimum, and picking an end date becomes the
     * start picker's maximum. Either listener refreshes both query strings, so after a single pick
     * the other query holds that picker's current date even if the user never chose it.
     */
    private fun setupDatePickers() {
        startPeriodPicker.setDateSetListener { _, year, month, dayOfMonth ->
            startPeriodPicker.calendar.set(year, month, dayOfMonth)
            endPeriodPicker.setCustomMinDate(startPeriodPicker.currentTimeMillis)
            binding.reportFormStartPeriod.setText(startPeriodPicker.displayDate)
            startDateQuery = startPeriodPicker.dateForQuery
            endDateQuery = endPeriodPicker.dateForQuery
        }

        endPeriodPicker.setDateSetListener { _, year, month, dayOfMonth ->
            endPeriodPicker.calendar.set(year, month, dayOfMonth)
            startPeriodPicker.setCustomMaxDate(endPeriodPicker.currentTimeMillis)
            binding.reportFormEndPeriod.setText(endPeriodPicker.displayDate)
            startDateQuery = startPeriodPicker.dateForQuery
            endDateQuery = endPeriodPicker.dateForQuery
        }
    }

    private fun observeDates() {
        // Null dates are skipped. After each non-null update, both bounds are reapplied from both
        // pickers, so whichever date arrives second still gets the other's limit.
        viewModel.endDate.observe(viewLifecycleOwner, {
            if (it != null) {
                val formattedDate = formatIso(it)
                endPeriodPicker.setIsoDate(formattedDate)
                binding.reportFormEndPeriod.setText(endPeriodPicker.displayDate)
                endPeriodPicker.setCustomMinDate(startPeriodPicker.currentTimeMillis)
                startPeriodPicker.setCustomMaxDate(endPeriodPicker.currentTimeMillis)
            }
        })

        viewModel.startDate.observe(viewLifecycleOwner, {
            if (it != null) {
                val formattedDate = formatIso(it)
                startPeriodPicker.setIsoDate(formattedDate)
                binding.reportFormStartPeriod.setText(startPeriodPicker.displayDate)
                endPeriodPicker.setCustomMinDate(startPeriodPicker.currentTimeMillis)
                startPeriodPicker.setCustomMaxDate(endPeriodPicker.currentTimeMillis)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before the remaining steps, since each of them reads views
        // through it.
        _binding = ReferencesDetailBinding.bind(requireView())

        setupDatePickers()
        setupListeners()
        // Runs once before any user input, so print starts disabled while the dates or all
        // checkboxes are empty.
        updatePrintButtonState()
        observeData()
        observeDates()
    }

    companion object {
        fun create() = ReferencesDetailFragment()
    }
}
