/*
 * Binds TextAttribute items of a RecyclerView list to text input rows, choosing filters, input
 * type and a text watcher for each kind of attribute. Every edit clears the attribute's error,
 * hides the layout's error and passes the attribute title and the new text to textChanges. Phone
 * attributes get a stateful watcher. It records the text and the edit offset before each change.
 * After the change it rewrites or reverts the text, so the field keeps a "+7" prefix and at most
 * twelve characters, and it reports the normalized number.
 */
package app.question.state.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import app.base.LayoutIds
import app.base.ViewIds
import app.core.util.EmailInputFilter
import app.core.util.PhoneInputFilter
import app.core.ui.PhoneFormatter
import app.core.ui.TextWatcherAdapter
import app.core.ui.inflate

import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute

/**
 * textChanges receives the attribute title first and the field's current text second, once per
 * text change.
 */
class TextAttributeAdapter(
    private val textChanges: (String, String) -> Unit
) : AdapterDelegate<List<Attribute>>() {

    override fun isForViewType(items: List<Attribute>, position: Int): Boolean {
        // Claims a position only when its item is a TextAttribute, so the casts in
        // onBindViewHolder hold for every position routed here.
        return items[position] is TextAttribute
    }

    override fun onBindViewHolder(
        items: List<Attribute>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as TextAttributeViewHolder).apply {
            // bind adds text watchers and removes none. Marking the holder non-recyclable keeps a
            // view from being rebound while it still carries watchers tied to an earlier
            // attribute.
            setIsRecyclable(false)
            bind(items[position] as TextAttribute)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): TextAttributeViewHolder {
        return TextAttributeViewHolder(parent.inflate(LayoutIds.itemTextAttribute))
    }

    inner class TextAttributeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val editText = view.findViewById<TextInputEditText>(ViewIds.textAttribute)
        private val inputLayout = view.findViewById<TextInputLayout>(ViewIds.textAttributeLayout)

        fun bind(data: TextAttribute) {
            // On a fresh holder no watcher is attached yet, so this fill neither reaches
            // textChanges nor clears the error.
            editText.setText(data.formattedValue)
            // Required fields get an asterisk on the hint, e.g. title "Phone" becomes "Phone*".
            inputLayout.hint = if (data.isRequired) "${data.title}*" else data.title
            // Only one filter applies. The phone and email checks take precedence over the length
            // limit, and a maxSize of zero or below means no limit.
            editText.filters = when {
                data.isPhone -> arrayOf<InputFilter>(PhoneInputFilter)
                data.isEmail -> arrayOf<InputFilter>(EmailInputFilter)
                data.maxSize > 0 -> arrayOf<InputFilter>(InputFilter.LengthFilter(data.maxSize))
                else -> arrayOf()
            }
            when {
                data.isPhone -> {
                    editText.inputType = InputType.TYPE_CLASS_PHONE
                    editText.addTextChangedListener(createPhoneWatcher(data))
                    // The watcher is attached before the second setText, so the stored value
                    // passes through its prefix rules. Its onTextChanged clears attribute.error,
                    // so the error is saved here and restored afterwards for the check below.
                    val error = data.error
                    editText.setText(data.formattedValue)
                    data.error = error
                }
                data.isEmail -> {
                    editText.addTextChangedListener(TextWatcherAdapter(createFieldCallback(data)))
                    editText.filters = arrayOf(EmailInputFilter)
                }
                else -> {
                    editText.addTextChangedListener(TextWatcherAdapter(createFieldCallback(data)))
                }
            }
            // Shows the stored error, or removes a previous one when the string is empty.
            if (data.error.isNotEmpty()) {
                inputLayout.error = data.error
            } else {
                inputLayout.error = null
            }
        }

        /**
         * Callback for email and plain fields: any change wipes the attribute's error, reports the
         * text under the attribute's title and hides the layout's error.
         */
        private fun createFieldCallback(attribute: Attribute): (CharSequence, Int, Int, Int) -> Unit =
            { charSequence, _, _, _ ->
                attribute.error = ""
                textChanges(attribute.title, charSequence.toString())
                inputLayout.error = null
                inputLayout.isErrorEnabled = false
            }

        // Keeps the entered number in "+7..." form and reverts edits that would break it
        private fun createPhoneWatcher(attribute: Attribute): TextWatcher {
            val watcher = object : TextWatcher {

                // isUpdating stops afterTextChanged from reacting to its own replace calls, which
                // run the watcher again. previousText and changeStart hold the text and the edit
                // offset captured just before the latest change.
                private var isUpdating = false
                private var previousText: String = ""
                private var changeStart: Int = 0

                override fun afterTextChanged(textEditable: Editable?) {
                    if (isUpdating) {
                        return
                    }

                    isUpdating = true

                    textEditable?.let {
                        val length = textEditable.length
                        val text: String = textEditable.toString()

                        when {
                            // A field emptied to zero or one character, e.g. "+", is reset to
                            // "+7".
                            length < 2 -> {
                                textEditable.replace(0, length, "+7")
                            }

                            // Text longer than twelve characters ("+7" plus ten digits), or any
                            // edit starting at offset 1 (the 7 of the prefix), is undone by
                            // restoring the text from before the change.
                            length > 12 || changeStart == 1 -> {
                                textEditable.replace(0, length, previousText)
                            }

                            // A leading '+' is kept. "+7..." stays, "++..." is undone, and any
                            // other second character gets a 7 inserted before it, e.g. "+9001"
                            // becomes "+79001".
                            length > 2 && text[0] == '+' -> {
                                when {
                                    text[1] == '7' || text[1] == '+' -> {
                                        if (text[1] == '+') {
                                            textEditable.replace(0, length, previousText)
                                        }
                                    }

                                    else -> {
                                        textEditable.replace(
                                            0,
                                            length,
                                            "+7${textEditable.subSequence(1, length)}"
                                        )
                                    }
                                }
                            }

                            // A leading 7 without a '+' gets the plus restored, e.g. "79001"
                            // becomes "+79001".
                            length > 2 && text[0] == '7' && text[1] != '+' -> {
                                textEditable.replace(
                                    0,
                                    length,
                                    "+7${textEditable.subSequence(1, length)}"
                                )
                            }

                            // Other text edited past the prefix has its first two characters
                            // replaced by "+7", e.g. "89001" with changeStart 3 becomes "+7001".
                            length in 3..12 && changeStart > 1 -> {
                                textEditable.replace(
                                    0,
                                    length,
                                    "+7${textEditable.subSequence(2, length)}"
                                )
                            }

                            // Anything left over is undone, such as an edit at offset 0 that put
                            // some other character first.
                            length > 2 -> {
                                textEditable.replace(0, length, previousText)
                            }
                        }
                    }

                    isUpdating = false
                }


                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    changeStart = start
                    // Runs before each change, so a later revert restores the text exactly as it
                    // was just before the edit that triggered it.
                    previousText = charSequence.toString()
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Runs for user edits and for this watcher's own replace calls alike. After a
                    // rewrite, the last value textChanges receives is therefore the normalized
                    // form of the corrected text.
                    attribute.error = ""
                    inputLayout.error = null
                    inputLayout.isErrorEnabled = false
                    textChanges(
                        attribute.title,
                        PhoneFormatter.normalize(charSequence.toString())
                    )
                }
            }

            return watcher
        }
    }
}
