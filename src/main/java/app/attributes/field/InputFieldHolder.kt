/*
 * Binds one form attribute to a Material text input row in a dynamic form list. bindAttribute sets
 * the hint, length limit, error text and warning tint, then sets up the input according to the
 * attribute's domain name. Each setup fills the EditText from attribute.value and attaches a
 * watcher or masked listener. That listener clears the error and reports the user's cleaned text
 * through the callback, together with the holder's adapter position. View references are looked up
 * once in bindViews and shared by every watcher. checkInfo must be assigned before bindAttribute,
 * because updateTint reads it.
 */
package app.attributes.field

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.askquestion.items.AttributeViewHolder
import app.base.FlagsRes
import app.base.ViewIds
import app.core.util.EmailInputFilter
import app.core.util.NameInputFilter
import app.core.util.PhoneInputFilter
import app.di.module.Validation
import app.form.callback.ChangeListener as IDynamicUICallback
import app.core.util.command.AttributeCommand
import app.ui.field.hint.InputPasswordHintTextCommand
import app.ui.iconfield.AccountConfirmationWarningHint
import app.ui.iconfield.AccountNumberHint
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import java.util.Locale
import ru.valledex.lkkcomu.domain.entity.profile.ChkInfo
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * View lookups happen in init, so the secondary constructor assigns defaultMask only after
 * bindViews has already run.
 */
open class InputFieldHolder(view: View) : AttributeViewHolder(view) {
    /**
     * When true, LS_DOMAIN uses its fixed built-in mask instead of one derived from nmInputMask.
     * It can be set only through the secondary constructor.
     */
    var defaultMask: Boolean = false
        private set

    /**
     * Per-field check flags read by updateTint; a false flag shows the warning icon. All flags
     * start true, so no warning appears until a caller replaces this object before binding.
     */
    var checkInfo: ChkInfo = ChkInfo(true, true, true, true, true)

    constructor(view: View, defaultMask: Boolean) : this(view) {
        this.defaultMask = defaultMask
    }

    private var inputLayout: TextInputLayout? = null
    private var inputTint: View? = null
    private var warningIcon: ImageView? = null

    /**
     * Looked up by its own id, separate from inputLayout's editText; only applyTint uses it.
     */
    private var inputField: EditText? = null

    init {
        bindViews()
    }

    /**
     * Elements are ignored; only bindAttribute fills this row.
     */
    override fun bindElement(element: Element, presenter: IDynamicUICallback) {
    }

    /**
     * This method is open and called from init, so an override runs before the subclass's own
     * property initializers. Each lookup is cast to a nullable type, so a missing id leaves that
     * field null, yet bindAttribute dereferences inputLayout with !!.
     */
    open fun bindViews() {
        // Keeps this holder out of RecyclerView's recycle pool.
        setIsRecyclable(false)
        inputLayout = containerView.findViewById<View>(ViewIds.inputLayout) as TextInputLayout?
        inputTint = containerView.findViewById(ViewIds.inputTint)
        warningIcon = containerView.findViewById<View>(ViewIds.warningIcon) as ImageView?
        inputField = containerView.findViewById(ViewIds.inputField)
    }

    /**
     * The order of steps matters: the error state is reset before validation, and domain setup
     * attaches the watcher before any default value is written.
     */
    override fun bindAttribute(attribute: Attribute, callback: IDynamicUICallback) {
        inputLayout!!.isHintAnimationEnabled = false
        inputLayout!!.hint = attribute.nmAttribute
        inputLayout!!.setErrorTextAppearance(FlagsRes.errorTextAppearance)
        val editText = inputLayout!!.editText!!
        updateTint(attribute)

        // The three commands are built only when the layout has a tint view. Each command gets the
        // text field and the tint view. The two click handlers report CLICK_WARNING_ICON or
        // CLICK_TINT_ICON with this row's position and no value.
        if (inputTint != null) {
            val commands: List<AttributeCommand> = listOf(
                InputPasswordHintTextCommand(editText, inputTint!!),
                AccountConfirmationWarningHint(editText, inputTint!!, { v ->
                    callback.onValueChanged(
                        IDynamicUICallback.CLICK_WARNING_ICON, adapterPosition, null
                    )
                }),
                AccountNumberHint(editText, inputTint!!, { v ->
                    callback.onValueChanged(
                        IDynamicUICallback.CLICK_TINT_ICON, adapterPosition, null
                    )
                }))
            AttributeCommand.AttributeCommandRunner.runOnAttribute(attribute, commands)
        }
        // A size of zero or less means no limit. setMaxLength replaces the whole filter array, so
        // the phone, email and FIO setups below, which assign their own filters, drop this limit.
        if (attribute.nnFieldSize > 0) {
            setMaxLength(editText, attribute.nnFieldSize)
        }
        // Clears any error left from an earlier bind before validating again.
        inputLayout!!.error = null
        inputLayout!!.isErrorEnabled = false
        // Checks run in priority order. An empty value can only raise the required error. A FIO
        // value is checked by Attribute.isFioValid instead of the regex, and any other value by
        // isRegexValid. The message is always set, but it is displayed only when
        // attribute.isErrorEnabled is true.
        if (attribute.isEmptyOrNull()) {
            if (attribute.isPrRequired) {
                inputLayout!!.error = "Обязательно для заполнения"
                inputLayout!!.isErrorEnabled = attribute.isErrorEnabled
            }
        } else if (attribute.isFioDomain() && !Attribute.isFioValid(attribute.value)) {
            inputLayout!!.error = attribute.nmRegexpError
            inputLayout!!.isErrorEnabled = attribute.isErrorEnabled
        } else if (!attribute.isRegexValid()) {
            inputLayout!!.error = attribute.nmRegexpError
            inputLayout!!.isErrorEnabled = attribute.isErrorEnabled
        }
        // Without a domain name, the value is shown as-is and edits are reported trimmed.
        if (attribute.nmDomain != null) {
            applyDomain(attribute, inputLayout, callback, defaultMask)
        } else {
            editText.setText(attribute.value)
            editText.addTextChangedListener(createTrimWatcher(callback))
        }

        //do not set default values if values are set
        if (attribute.vlDefault?.isNotEmpty() == true
            && attribute.value == null
        ) {
            // This setText runs after the watcher is attached, so the callback receives the
            // default as if the user had typed it.
            editText.setText(attribute.vlDefault)
        }
    }

    // Converts a mask of '9' digits into the input-mask pattern syntax, e.g. "999-99" -> "[000]-[00]"
    private fun maskToPattern(maskValue: String?): String? {
        // A null or empty mask yields null. LS_DOMAIN then falls back to plain text, while
        // PHONE_DOMAIN and SNILS_DOMAIN use a built-in mask.
        if (maskValue == null || maskValue.isEmpty()) {
            return null
        }
        var index = 0
        val chars = maskValue.toCharArray()
        val sb = StringBuilder()
        // Each run of consecutive '9' becomes one bracketed group of '0' slots. '[' opens at a '9'
        // that starts the string or follows a non-'9', and ']' closes before a non-'9' or at the
        // last character. Other characters are copied literally, so "+9" gives "+[0]".
        do {
            val current = chars[index]
            if (current == '9') {
                if (index == 0) {
                    sb.append('[')
                }
                if (index - 1 >= 0 && chars[index - 1] != '9') {
                    sb.append('[')
                }
                sb.append('0')
                if (index + 1 < chars.size && chars[index + 1] != '9') {
                    sb.append(']')
                }
                if (index + 1 > chars.size - 1) {
                    sb.append(']')
                }
            } else {
                sb.append(chars[index])
            }
        } while (index++ <= chars.size - 2)
        return sb.toString()
    }

    /**
     * Name watcher: reports each change trimmed, then after each edit strips leading non-letters
     * and upper-cases the first letter.
     */
    private fun createFioWatcher(callback: IDynamicUICallback): TextWatcher {
        return object : TextWatcher {
            /**
             * Set while afterTextChanged edits the Editable, because each replace fires this
             * watcher again; the nested call returns at once.
             */
            var busy = false
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                inputLayout!!.isErrorEnabled = false
                callback.onTextChanged(adapterPosition, s.toString().trim { it <= ' ' })
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (busy) {
                    return
                }
                busy = true
                var check = true
                // Repeats until the text is empty or starts with a letter. For example, " 1ivan"
                // loses " 1" on the first pass, and the second pass turns it into "Ivan" using
                // Locale.ROOT.
                while (check) {
                    if (s.isNotEmpty()) {
                        if (!Character.isLetter(s[0])) {
                            // drop everything before the first letter
                            s.run {
                                var index = 0
                                length.takeIf { it > 0 }?.let {
                                    do {
                                        val current = s[index]
                                        if (Character.isLetter(current)) {
                                            val strValue =
                                                s.subSequence(index, s.length).toString()
                                            replace(0, it, strValue)
                                            return@run
                                        }
                                        // With no letter anywhere, the whole text is cleared; the
                                        // next pass sees an empty string and stops.
                                        if (index == s.length - 1) {
                                            replace(0, s.length, "")
                                        }
                                    } while (++index < it)
                                }
                            }
                            continue
                        } else {
                            // The first character is rewritten even when it is already upper case;
                            // the busy flag keeps that replace from looping.
                            val length = s.length
                            var strValue = s.subSequence(0, 1).toString()
                            strValue = strValue.uppercase(Locale.ROOT)
                            val end = s.subSequence(1, s.length).toString()
                            s.replace(0, length, strValue + end)
                        }
                    }
                    check = false
                }
                busy = false
            }
        }
    }

    /**
     * Default watcher: every change clears the error and sends the text with leading and trailing
     * characters up to ' ' removed.
     */
    private fun createTrimWatcher(callback: IDynamicUICallback): TextWatcher {
        return object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                inputLayout!!.isErrorEnabled = false
                callback.onTextChanged(adapterPosition, s.toString().trim { it <= ' ' })
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        }
    }

    /**
     * Formats typed input with the mask and reports the mask-extracted value, trimmed.
     */
    private fun createMaskWatcher(callback: IDynamicUICallback, mask: String): MaskedTextChangedListener {
        val listener: MaskedTextChangedListener.ValueListener = object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
                inputLayout!!.isErrorEnabled = false
                callback.onTextChanged(adapterPosition, extractedValue.trim { it <= ' ' })
            }
        }
        return MaskedTextChangedListener(mask, inputLayout!!.editText!!, listener)
    }

    /**
     * Same as the mask watcher, except that the extracted value is reported without trimming.
     */
    private fun createSnilsWatcher(callback: IDynamicUICallback, mask: String): MaskedTextChangedListener {
        val listener: MaskedTextChangedListener.ValueListener = object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
                inputLayout!!.isErrorEnabled = false
                callback.onTextChanged(adapterPosition, extractedValue)
            }
        }
        return MaskedTextChangedListener(mask, inputLayout!!.editText!!, listener)
    }

    private fun createPhoneWatcher(callback: IDynamicUICallback): TextWatcher {
        return PhoneTextWatcher(this, callback)
    }

    /**
     * Only FIO and email attributes call applyTint. A FIO attribute that is none of first, last or
     * middle name, and every other domain, leave the icon and tint as they were.
     */
    private fun updateTint(attribute: Attribute) {
        if (attribute.isFioDomain()) {
            when {
                attribute.isFirstName -> applyTint(!checkInfo.prNmFirst)
                attribute.isLastName -> applyTint(!checkInfo.prNmLast)
                attribute.isMiddleName -> applyTint(!checkInfo.prNmMiddle)
            }
        }
        if (attribute.isEmailDomain()) {
            applyTint(!checkInfo.prNmEmail)
        }
    }

    /**
     * Shows or hides the warning icon and switches the field's background tint between two fixed
     * colors.
     */
    @SuppressLint("ResourceAsColor")
    private fun applyTint(shouldShow: Boolean) {
        if (shouldShow) {
            warningIcon?.visibility = View.VISIBLE
            inputField?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F88F1F"))
        } else {
            warningIcon?.visibility = View.GONE
            inputField?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#61000000"))

        }
    }

    private fun setMaxLength(editText: EditText, maxLength: Int) {
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    /**
     * defaultSnils receives defaultMask, and only LS_DOMAIN reads it. Unknown domain names get
     * plain text with the trim watcher.
     */
    private fun applyDomain(
        attribute: Attribute, inputLayout: TextInputLayout?,
        callback: IDynamicUICallback, defaultSnils: Boolean,
    ) {
        when (attribute.nmDomain) {
            "LS_DOMAIN" -> {
                val editText = inputLayout!!.editText
                editText!!.inputType = InputType.TYPE_CLASS_PHONE
                // The fixed mask is used only when defaultSnils is true; otherwise the attribute's
                // own mask is used, which may be null.
                var mask: String? = "[00000]-[000]-[00]"
                if (!defaultSnils) {
                    mask = maskToPattern(attribute.nmInputMask)
                }
                if (mask != null) {
                    val formatter = Mask(mask)
                    val value = attribute.value
                    if (value != null) {
                        // The stored value is run through the mask with the caret at its end, so
                        // the field opens already formatted.
                        val result = formatter.apply(CaretString(value, value.length), true)
                        inputLayout.editText?.setText(result.d().b())
                    } else {
                        inputLayout.editText?.setText(null)
                    }
                    inputLayout.editText!!.addTextChangedListener(createMaskWatcher(callback, mask))
                } else {
                    // With no usable mask, the value is shown unformatted and reported trimmed.
                    inputLayout.editText!!.setText(attribute.value)
                    inputLayout.editText!!.addTextChangedListener(createTrimWatcher(callback))
                }
            }
            "PHONE_DOMAIN" -> {
                val editText = inputLayout!!.editText
                editText!!.inputType = InputType.TYPE_CLASS_PHONE
                // Focusing an empty phone field pre-fills "+7", so PhoneTextWatcher has its prefix
                // to keep.
                inputLayout.editText?.onFocusChangeListener = View.OnFocusChangeListener { v: View?, focus: Boolean ->
                    if (focus) {
                        val value = inputLayout.editText?.text
                        if (value == null || value.isEmpty()) {
                            inputLayout.editText?.setText("+7")
                        }
                    }
                }
                // An absent or empty nmInputMask falls back to the built-in "+7" pattern.
                var mask = maskToPattern(attribute.nmInputMask)
                if (mask == null) {
                    mask = "+7([000])[000]-[00]-[00]"
                }
                val formatter = Mask(mask)
                val value = attribute.value
                if (value != null) {
                    val result = formatter.apply(CaretString(value, value.length), true)
                    inputLayout.editText?.setText(result.d().b())
                    inputLayout.editText?.setText("+$value")
                } else {
                    inputLayout.editText?.setText(null)
                }
                // PhoneTextWatcher keeps the "+7" prefix. PhoneInputFilter then replaces any
                // length filter set earlier.
                inputLayout.editText!!.addTextChangedListener(createPhoneWatcher(callback))
                inputLayout.editText!!.filters = arrayOf<InputFilter>(PhoneInputFilter)
            }
            "EMAIL_DOMAIN" -> {
                // Turns off suggestions and uses the visible-password variation. The autofill
                // opt-out exists only on API 26 and above, hence the version check.
                inputLayout?.editText?.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    inputLayout?.editText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                }
                inputLayout?.editText?.setText(attribute.value)
                inputLayout?.editText?.filters = arrayOf<InputFilter>(EmailInputFilter)
                inputLayout?.editText?.addTextChangedListener(createTrimWatcher(callback))
                inputLayout?.editText?.filters = arrayOf<InputFilter>(EmailInputFilter)
            }
            "FIO_DOMAIN" -> {
                val editText = inputLayout!!.editText
                editText!!.inputType = InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                inputLayout.editText!!.setText(attribute.value)
                // Key input accepts only Cyrillic and Latin letters in both cases, plus '.', '_'
                // and space.
                editText.keyListener = DigitsKeyListener.getInstance(
                    (Validation.cyrillicAlphabet.joinToString("") + Validation.cyrillicAlphabet.joinToString("").uppercase(Locale.ROOT)
                            + Validation.latinAlphabet.joinToString("") + Validation.latinAlphabet.joinToString("").uppercase(Locale.ROOT)
                            + "._ ")
                )
                // Setting a key listener also changes the field's input type, so the person-name
                // variation is reapplied here.
                inputLayout.editText!!.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                inputLayout.editText!!.addTextChangedListener(createFioWatcher(callback))
                inputLayout.editText!!.filters = arrayOf<InputFilter>(NameInputFilter)
            }
            "SNILS_DOMAIN" -> {
                val editText = inputLayout!!.editText
                editText!!.inputType = InputType.TYPE_CLASS_PHONE
                // Falls back to a fixed mask of digit groups 3-3-3 and 2.
                val mask = maskToPattern(attribute.nmInputMask) ?: "[000]-[000]-[000] [00]"
                if (attribute.value != null) {
                    val formatter = Mask(mask)
                    val value = attribute.value
                    val result = formatter.apply(CaretString(value!!, value.length), true)
                    inputLayout.editText?.setText(result.d().b())
                } else {
                    inputLayout.editText?.setText(null)
                }
                // The listener reports the extracted digits untrimmed.
                inputLayout.editText!!.addTextChangedListener(createSnilsWatcher(callback, mask))
            }
            "PASSWORD_DOMAIN" -> {
                val editText = inputLayout!!.editText
                // The password variation hides the typed characters on screen.
                editText!!.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                inputLayout.editText!!.setText(attribute.value)
                inputLayout.editText!!.addTextChangedListener(createTrimWatcher(callback))
            }
            else -> {
                inputLayout!!.editText!!.setText(attribute.value)
                inputLayout.editText!!.addTextChangedListener(createTrimWatcher(callback))
            }
        }
    }

    /**
     * Keeps a phone field starting with "+7". It restores the previous text when an edit reaches
     * into the prefix and re-prefixes otherwise.
     */
    private class PhoneTextWatcher(
        private val holder: InputFieldHolder,
        private val callback: IDynamicUICallback,
    ) : TextWatcher {
        /**
         * Snapshot taken in beforeTextChanged, used to undo edits that touch the first two
         * characters or push the length past 12.
         */
        private var previousText: String = ""
        private var previousStart = 0
        private var busy = false
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            holder.inputLayout?.isErrorEnabled = false
            // Reports the text minus its first character, so "+79001234567" is sent as
            // "79001234567".
            callback.onTextChanged(
                holder.adapterPosition,
                s?.drop(1)?.toString()
            )
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            previousStart = start
            previousText = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
            if (busy) {
                return
            }
            // Each replace re-enters this watcher, and busy makes that nested call return.
            // onTextChanged is not guarded, so it still reports the replaced text.
            busy = true
            // For a length of 3 to 12 with the edit starting after the prefix, the first two
            // characters become "+7": typing 5 after "+7" gives "+75". A longer text, or an edit
            // at position 0 or 1, restores previousText, so deleting the 7 in "+795" gives back
            // "+795". A text of two characters or fewer becomes "+7".
            if ((s?.length ?: 0) in 3..12 && previousStart > 1) {
                if (s != null) {
                    s.replace(
                        0,
                        s.length,
                        "+7" + s.subSequence(2, s.length).toString()
                    )
                }
            } else if ((s?.length ?: 0) > 2) {
                if (s != null) {
                    s.replace(0, s.length, previousText)
                }
            } else if (s != null) {
                s.replace(0, s.length, "+7")
            }
            busy = false
        }
    }
}
