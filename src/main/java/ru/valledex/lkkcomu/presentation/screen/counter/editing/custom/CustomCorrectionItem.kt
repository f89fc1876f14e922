/*
 * A compound row that shows a hint above a main text, with an underline and an icon, inflated from
 * a fixed layout. Callers set the hint, text and icon, and switch the underline and hint between
 * default and error colours. Clicks are taken from the separate help view, not from the icon
 * button.
 */
package ru.valledex.lkkcomu.presentation.screen.counter.editing.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.ColorIds
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.getDrawableCompat

class CustomCorrectionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * This block must stay above the view properties below. Kotlin runs initializers in
     * declaration order, so findViewById only finds the views once the layout is already inflated.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.itemCustomCorrection, this, true)
    }

    private val hintView: TextView = findViewById(ViewIds.hintTv)

    private val mainView: TextView = findViewById(ViewIds.mainTv)

    private val iconButton: ImageButton = findViewById(ViewIds.iconBtn)

    private val iconHelpView: View = findViewById(ViewIds.iconBtnHelpSquare)

    private val underlineView: View = findViewById(ViewIds.underlineView)


    fun setHintText(hintText: String) {
        hintView.text = hintText
    }

    fun setIcon(resId: Int) {
        iconButton.background = context.getDrawableCompat(resId)
    }

    /**
     * The listener goes on iconHelpView, not on the iconButton whose background setIcon changes.
     */
    fun setIconOnClickListener(action: () -> Unit) {
        iconHelpView.setOnClickListener { action() }
    }

    fun setText(text: String) {
        mainView.text = text
    }

    fun applyDefaultColors() {
        val defaultColor = ContextCompat.getColor(context, ColorIds.neutral)
        val hintColor = ContextCompat.getColor(context, ColorIds.hint)
        underlineView.setBackgroundColor(defaultColor)
        hintView.setTextColor(hintColor)
    }

    fun applyErrorColors() {
        val errorColor = ContextCompat.getColor(context, ColorIds.error)
        underlineView.setBackgroundColor(errorColor)
        hintView.setTextColor(errorColor)
    }
}
