/*
 * A labelled single-line text field for a promo value, with an underline, an action icon and an
 * error line below it. Inflation in init fills the nullable view fields, then listeners are
 * attached, and callers drive its state through error, disable and enable. The error setter and
 * the focus listener share the hasError and disabled flags: while either is set, focus changes
 * leave the label colour alone. Any text change, including one made through the text setter,
 * clears the error, so a caller should set text before setting error.
 */
package ru.valledex.lkkcomu.presentation.screen.catalog.order.custom

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.ColorIds
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.getDrawableCompat
import app.core.ui.getStringCompat
import app.core.ui.gone
import app.core.ui.visible

class PromoPrecalcCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * View references stay null until initViews runs after inflation, so every use goes through a
     * null-safe call.
     */
    private var label: AppCompatTextView? = null
    private var input: AppCompatEditText? = null
    private var underline: View? = null
    private var errorView: AppCompatTextView? = null
    private var iconButton: ImageButton? = null

    /**
     * Colours are resolved once at construction and reused by every state change below.
     */
    private val defaultColor = ContextCompat.getColor(context, ColorIds.neutral)
    private val accentColor = ContextCompat.getColor(context, ColorIds.accent)
    private val errorColor = ContextCompat.getColor(context, ColorIds.error)
    private val disabledColor = ContextCompat.getColor(context, ColorIds.disabled)

    private var disabled = false
    private var hasError = false

    /**
     * Null hides the error line and puts the label back to accentColor whatever the focus state. A
     * non-null message shows the line and paints both label and message in errorColor.
     */
    var error: String? = null
        set(value) {
            if (value == null) {
                label?.setTextColor(accentColor)
                errorView?.gone()
                hasError = false
            } else {
                errorView?.visible()
                errorView?.text = value
                label?.setTextColor(errorColor)
                errorView?.setTextColor(errorColor)
                hasError = true
            }
            field = value
        }

    /**
     * Reads back an empty string when the input is missing. Writing replaces the whole content and
     * fires the text watcher, which resets error to null.
     */
    var text: String
        get() = input?.text?.toString() ?: ""
        set(value) = input?.setText(Editable.Factory.getInstance().newEditable(value)) ?: Unit

    private var focused: Boolean = false

    init {
        LayoutInflater.from(context).inflate(LayoutIds.viewPromoPrecalc, this, true)
        initViews()
        setupListeners()
    }


    /**
     * Blocks typing by setting TYPE_NULL and hiding the cursor, and reuses the error line to show
     * the disabled message. hasError is left as it was.
     */
    fun disable() {
        disabled = true
        iconButton?.background = context.getDrawableCompat(DrawableRes.iconDisabled)
        underline?.setBackgroundColor(disabledColor)
        label?.setTextColor(disabledColor)
        input?.inputType = InputType.TYPE_NULL
        input?.isCursorVisible = false
        errorView?.text = context.getStringCompat(ResourceIds.disabledMessage)
        errorView?.setTextColor(disabledColor)
        errorView?.visible()
    }

    /**
     * Reverses the typing block of disable and resets the underline and title colours. After this,
     * focus changes recolour the label again unless an error is set.
     */
    fun enable() {
        disabled = false
        iconButton?.background = context.getDrawableCompat(DrawableRes.iconEnabled)
        underline?.setBackgroundColor(accentColor)
        (findViewById<AppCompatTextView>(ViewIds.titleTv)).setTextColor(defaultColor)

        input?.inputType = InputType.TYPE_CLASS_TEXT
        input?.isCursorVisible = true
    }

    /**
     * Only the icon button gets the callback. requestFocus runs once, when the listener is
     * registered, not on each click.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        requestFocus()
        iconButton?.setOnClickListener { onClick() }
    }

    private fun initViews() {
        input = findViewById(ViewIds.inputEt)
        underline = findViewById(ViewIds.underlineView)
        iconButton = findViewById(ViewIds.actionBtn)
        label = findViewById(ViewIds.titleTv)
        errorView = findViewById(ViewIds.errorTv)
    }

    private fun setupListeners() {
        // Any edit clears the shown error
        input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The label follows focus only while neither disabled nor showing an error
        input?.setOnFocusChangeListener { _, hasFocus ->
            focused = hasFocus
            if (!disabled && !hasError) {
                label?.setTextColor(
                    if (focused) accentColor else defaultColor
                )
            }
        }
    }
}
