// Stand-in for the library com.redmadrobot:inputmask 3.x (MaskedTextChangedListener), which no registry here serves.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

/**
 * A text watcher that keeps an edit text formatted with a mask (see [Mask] for the notation).
 * Add it with `addTextChangedListener`. After every change the text is replaced by its formatted
 * form, the caret is placed after the last typed character, and [valueListener] gets whether the
 * mask is filled and the extracted value (the slot characters plus fixed characters). While
 * characters are deleted no literals are completed, so a literal can be erased.
 */
open class MaskedTextChangedListener(
    primaryFormat: String,
    private val autocomplete: Boolean = true,
    val field: EditText,
    private val listener: TextWatcher? = null,
    private val valueListener: ValueListener? = null
) : TextWatcher {

    /** Receives the state of the mask after every change of the text. */
    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    constructor(format: String, field: EditText) :
        this(format, true, field, null, null)

    constructor(format: String, field: EditText, valueListener: ValueListener?) :
        this(format, true, field, null, valueListener)

    /**
     * Only the primary format is used here, while the library can also choose among affine formats
     * by their affinity.
     */
    private val mask = Mask(primaryFormat)

    private var afterText: String = ""
    private var caretPosition: Int = 0
    private var updating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (updating) return
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(text: CharSequence, cursorPosition: Int, before: Int, count: Int) {
        if (updating) return
        val isDeletion = before > 0 && count == 0
        val caret = if (isDeletion) cursorPosition else cursorPosition + count
        val result = mask.apply(CaretString(text.toString(), caret), autocomplete && !isDeletion)
        afterText = result.formattedText.string
        caretPosition = if (isDeletion) minOf(cursorPosition, afterText.length) else result.formattedText.caretPosition
        valueListener?.onTextChanged(result.complete, result.extractedValue)
        listener?.onTextChanged(text, cursorPosition, before, count)
    }

    override fun afterTextChanged(edit: Editable?) {
        if (updating || edit == null) return
        updating = true
        try {
            if (edit.toString() != afterText) {
                edit.replace(0, edit.length, afterText)
            }
            Selection.setSelection(edit, caretPosition.coerceIn(0, edit.length))
        } finally {
            updating = false
        }
        listener?.afterTextChanged(edit)
    }
}
