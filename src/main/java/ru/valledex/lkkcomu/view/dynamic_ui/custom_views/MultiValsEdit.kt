/*
 * Edits a list of values for one MultipleValAttribute. The first field comes from the inflated
 * layout, and each press of the add button inflates another row. editTexts, textInputLayouts,
 * dataAttr.values and dataAttr.errors are parallel lists, so adding or removing a row changes all
 * four at the same index. bind must run before the add button is used, because the click handler
 * reads the lateinit dataAttr and editType. Every edit is reported through onMultiValsChange with
 * the column name and the row's current index.
 */
package ru.valledex.lkkcomu.view.dynamic_ui.custom_views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.base.R
import app.core.util.EmailInputFilter
import app.core.util.PhoneInputFilter
import app.core.ui.PhoneFormatter
import app.core.ui.TextWatcherAdapter
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute

class MultiValsEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Chosen once in bind. It decides which input type, filters and watcher addRow gives each new
     * row.
     */
    enum class EditType {
        ET_NONE,
        ET_PHONE,
        ET_EMAIL
    }

    lateinit var dataAttr: MultipleValAttribute

    lateinit var onMultiValsChange: (columnName: String, index: Int, value: String) -> Unit

    /**
     * Set by the first bind. Later binds skip setup and only refresh the error messages.
     */
    var initialized = false
    lateinit var editType: EditType

    private val editText: TextInputEditText by lazy { findViewById<TextInputEditText>(R.id.editText) }
    private val textInputLayout: TextInputLayout by lazy { findViewById<TextInputLayout>(R.id.textInputLayout) }

    private lateinit var dataColumnName: String

    /**
     * Index i holds the field for dataAttr.values[i]; entry 0 is the layout's own field.
     */
    private val editTexts = mutableListOf<AppCompatEditText>()
    private val textInputLayouts = mutableListOf<TextInputLayout>()

    init {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.view_multi_vals_edit, this)
        // The lazy lookup resolves here, against the layout inflated just above.
        editTexts.add(editText)
        textInputLayouts.add(textInputLayout)

        val addBtn: TextView = findViewById(R.id.addButton)
        // The new row sits at the end of every list. A phone row starts with "+7", and errors gets
        // a blank slot so its indexes match values.
        addBtn.setOnClickListener {
            addRow()
            if (dataAttr.isPhone) {
                dataAttr.values.add("+7")
                editTexts[editTexts.size - 1].setText(dataAttr.values[dataAttr.values.size - 1])
                // Assigning filters replaces the LengthFilter that addRow applied, leaving only
                // PhoneInputFilter.
                editTexts[editTexts.size - 1].filters = arrayOf(PhoneInputFilter)
            } else {
                dataAttr.values.add("")
            }
            dataAttr.errors.add("")
        }
    }

    private fun addRow() {
        // The row is inflated detached so its children can be found and wired before addView
        // appends it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_multi_vals, this, false)
        val delBtn = view.findViewById<TextView>(R.id.deleteButton)
        val editTextMultivals = view.findViewById<AppCompatEditText>(R.id.editTextMultivals)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayoutMultivals)
        editTexts.add(editTextMultivals)
        textInputLayouts.add(textInputLayout)

        applyMaxLength(dataAttr, editTextMultivals)

        when (editType) {
            EditType.ET_PHONE -> setupPhoneInput(dataAttr, editTextMultivals, textInputLayout)
            EditType.ET_EMAIL -> {
                editTextMultivals.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                editTextMultivals.addTextChangedListener(TextWatcherAdapter(createTextChangeListener(editTextMultivals, textInputLayout)))
                // This assignment replaces the length filter set by applyMaxLength above.
                editTextMultivals.filters = arrayOf(EmailInputFilter)
            }
            else -> {
                editTextMultivals.addTextChangedListener(TextWatcherAdapter(createTextChangeListener(editTextMultivals, textInputLayout)))
            }
        }

        delBtn.setOnClickListener {
            // removeRow looks up the row's index at click time, so it stays correct after earlier
            // rows are deleted.
            removeRow(editTextMultivals, view)
        }
        addView(view)
    }

    private fun removeRow(editText: AppCompatEditText, parent: View) {
        // The same index is removed from all four lists to keep them aligned.
        val index = editTexts.indexOf(editText)
        dataAttr.values.removeAt(index)
        dataAttr.errors.removeAt(index)
        editTexts.removeAt(index)
        textInputLayouts.removeAt(index)

        removeView(parent)
    }

    private fun createTextChangeListener(
        editText: AppCompatEditText,
        inputLayout: TextInputLayout
    ): (CharSequence, Int, Int, Int) -> Unit {
        // The index is looked up on each change rather than captured, because rows above may have
        // been deleted. Typing also clears any shown error.
        return { s, _, _, _ ->
            onMultiValsChange(dataColumnName, editTexts.indexOf(editText), s.toString())
            inputLayout.error = null
            inputLayout.isErrorEnabled = false
        }
    }

    private fun createPhoneWatcher(
        editText: AppCompatEditText,
        inputLayout: TextInputLayout,
        dataTitle: String
    ): TextWatcher {
        return object : TextWatcher {
            /**
             * isUpdating stops the nested afterTextChanged that each replace triggers from
             * rewriting again.
             */
            private var isUpdating = false
            private var prevText: String = ""
            private var currentPosition = 0

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
                currentPosition = start
                prevText = s.toString()
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                onMultiValsChange(dataTitle, editTexts.indexOf(editText), PhoneFormatter.format(s.toString()))

                inputLayout.error = null
                inputLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(editable: Editable?) {
                if (isUpdating) return
                isUpdating = true

                // Text pasted into an empty field at position 0 keeps everything after its first
                // character behind "+7". For example, "89001234567" becomes "+79001234567".
                if ((editable?.length ?: 0) > 2 &&
                    prevText.isEmpty() &&
                    currentPosition == 0) {
                    editable?.replace(0, editable.length, "+7" + editable.subSequence(1, editable.length).toString())
                    isUpdating = false
                    return
                }

                // An edit after the prefix with a length of 3 to 12 keeps the "+7" prefix. That
                // caps the field at "+7" plus 10 digits.
                if ((editable?.length ?: 0) in 3..12 && currentPosition > 1) {
                    editable?.replace(0, editable.length, "+7" + editable.subSequence(2, editable.length).toString())
                    isUpdating = false
                    return
                }

                // Any other edit longer than 2 is undone, such as typing before "+" or a 13th
                // character. 2 characters or fewer fall through to a reset to "+7".
                if ((editable?.length ?: 0) > 2 && prevText.isNotEmpty()) {
                    editable?.replace(0, editable.length, prevText)
                    isUpdating = false
                    return
                }

                // фиксируем на обычном
                editable?.replace(0, editable.length, "+7")
                isUpdating = false
            }
        }
    }

    fun bind(attr: MultipleValAttribute, onMultivalsChange: (columnName: String, index: Int, value: String) -> Unit) {
        if(!initialized) {
            // Must be set before setupPhoneInput, which passes dataColumnName to the phone
            // watcher.
            dataColumnName = attr.columnName
            dataAttr = attr
            // Assigned before any setText below, because those calls fire watchers that invoke it.
            onMultiValsChange = onMultivalsChange
            when {
                attr.isEmail -> {
                    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    editType = EditType.ET_EMAIL
                }
                attr.isPhone -> {
                    editType = EditType.ET_PHONE
                    setupPhoneInput(attr, editText, textInputLayout)
                }
                else -> {
                    editType = EditType.ET_NONE
                }
            }

            // Phone fields already got their watcher in setupPhoneInput, so only other types get
            // the plain change listener.
            if(!attr.isPhone) {
                editText.addTextChangedListener(TextWatcherAdapter(createTextChangeListener(editText, textInputLayout)))
            }
            textInputLayout.hint = attr.title
            initialized = true

            // An empty list gets one entry to match the built-in field. Otherwise one row is added
            // per extra value, so 3 values give the built-in field plus 2 rows.
            if (dataAttr.values.size == 0) {
                if (attr.isPhone) {
                    dataAttr.values.add("+7")
                    editTexts[0].setText(dataAttr.values[0])
                } else {
                    dataAttr.values.add("")
                }
                dataAttr.errors.add("")
            } else {
                editTexts[0].setText(dataAttr.values[0])
                for (i in 1 until dataAttr.values.size) {
                    addRow()
                    editTexts[i].setText(dataAttr.values[i])
                    textInputLayouts[i].error = dataAttr.errors[i]
                }
            }

            applyMaxLength(attr, editText)
        }

        // Each non-empty error is shown on its row and then blanked in attr, so the message
        // appears only once. A later bind clears it.
        if(attr.errors.size > 0) {
            for (i in 0 until attr.errors.size) {
                if(attr.errors[i].isNotEmpty()) {
                    textInputLayouts[i].error = attr.errors[i]
                    attr.errors[i] = ""
                } else {
                    textInputLayouts[i].error = null
                }
            }
        }
    }

    private fun applyMaxLength(attr: MultipleValAttribute, input: AppCompatEditText) {
        // A maxSize of 0 or less removes all filters. Phone fields use a fixed cap of 24 instead
        // of maxSize.
        if (attr.maxSize > 0) {
            val maxSize = if (attr.isPhone) 24 else attr.maxSize
            input.filters = arrayOf(InputFilter.LengthFilter(maxSize))
        } else {
            input.filters = arrayOf()
        }
    }

    private fun setupPhoneInput(
        attr: MultipleValAttribute,
        editText: AppCompatEditText,
        textInputLayout: TextInputLayout
    ) {
        // TYPE_CLASS_PHONE makes the soft keyboard show a phone keypad.
        editText.inputType = InputType.TYPE_CLASS_PHONE
        editText.addTextChangedListener(createPhoneWatcher(editText, textInputLayout, dataColumnName))
    }

}
