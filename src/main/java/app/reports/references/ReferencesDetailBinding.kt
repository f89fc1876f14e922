/*
 * Gives typed access to the views of the references detail screen: two period inputs, a run of
 * option rows paired with checkboxes, a detail form dropdown and a print button. Every lookup runs
 * once, in declaration order, when bind builds the binding from an inflated root. After that the
 * fields only hold the views that were found.
 */
package app.reports.references

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.base.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The constructor is private, so bind is the only way to get an instance, and each instance is
 * tied to one root view.
 */
class ReferencesDetailBinding private constructor(val root: View) {
    val tvPeriodGenerationStatement: TextView = root.findViewById(R.id.tvPeriodGenerationStatement)
    /**
     * Start and end periods share one shape: an outer View, a TextInputLayout and a
     * TextInputEditText, each found straight from root rather than from the layout above it.
     */
    val referencesStartPeriodLayout: View = root.findViewById(R.id.referencesStartPeriodLayout)
    val referencesStartPeriodInputLayout: TextInputLayout = root.findViewById(R.id.referencesStartPeriodInputLayout)
    val reportFormStartPeriod: TextInputEditText = root.findViewById(R.id.reportFormStartPeriod)
    val referencesEndPeriodLayout: View = root.findViewById(R.id.referencesEndPeriodLayout)
    val referencesEndPeriodInputLayout: TextInputLayout = root.findViewById(R.id.referencesEndPeriodInputLayout)
    val reportFormEndPeriod: TextInputEditText = root.findViewById(R.id.reportFormEndPeriod)
    val referencesDocumentsSectionsPrinting: TextView = root.findViewById(R.id.referencesDocumentsSectionsPrinting)
    /**
     * From here the option rows come as a LinearLayout followed by a CheckBox, each found
     * separately from root.
     */
    val llDocumentsPrivileges: LinearLayout = root.findViewById(R.id.llDocumentsPrivileges)
    val cbPrivilege: CheckBox = root.findViewById(R.id.cbPrivilege)
    val llInformationAboutCounter: LinearLayout = root.findViewById(R.id.llInformationAboutCounter)
    val cbMeterReading: CheckBox = root.findViewById(R.id.cbMeterReading)
    val llControlIndications: LinearLayout = root.findViewById(R.id.llControlIndications)
    val cbServiceIndication: CheckBox = root.findViewById(R.id.cbServiceIndication)
    val llDocumentsPayments: LinearLayout = root.findViewById(R.id.llDocumentsPayments)
    val cbTimelyPayment: CheckBox = root.findViewById(R.id.cbTimelyPayment)
    val llLetterheadPrinting: LinearLayout = root.findViewById(R.id.llLetterheadPrinting)
    val cbPrintingLetterheads: CheckBox = root.findViewById(R.id.cbPrintingLetterheads)
    val llDetailedAccruals: LinearLayout = root.findViewById(R.id.llDetailedAccruals)
    val cbAccrualDetails: CheckBox = root.findViewById(R.id.cbAccrualDetails)
    /**
     * This pair breaks that pattern: a LinearLayout with a TextView instead of a CheckBox.
     */
    val llDetailedAccrualsText: LinearLayout = root.findViewById(R.id.llDetailedAccrualsText)
    val tvDetailedAccrualsText: TextView = root.findViewById(R.id.tvDetailedAccrualsText)
    val referencesDetailFormLayout: View = root.findViewById(R.id.referencesDetailFormLayout)
    val referencesDetailFormInputLayout: TextInputLayout = root.findViewById(R.id.referencesDetailFormInputLayout)
    /**
     * Found here only; its adapter and choices are set by the code that uses the binding.
     */
    val acReferencesDetailForm: AutoCompleteTextView = root.findViewById(R.id.acReferencesDetailForm)
    val llAdditionalInformation: LinearLayout = root.findViewById(R.id.llAdditionalInformation)
    val cbRecommandations: CheckBox = root.findViewById(R.id.cbRecommandations)
    val referencesButtonPrint: Button = root.findViewById(R.id.referencesButtonPrint)

    companion object {
        // Takes a view that is already inflated; it neither inflates nor attaches anything.
        fun bind(view: View) = ReferencesDetailBinding(view)
    }
}
