/*
 * Shows a title above a value in a vertical pair that is inflated into this view itself, and sets
 * a spoken description built from both. setTitleAndValue looks up the child text views again on
 * each call. A null title or value leaves the existing text of that view unchanged.
 */
package app.attributes.holder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.core.ui.replaceFlatSuffix
import app.core.ui.replaceSlashSuffix
import app.core.ui.setGone

/**
 * Title and value pair; fontSize, when given, overrides the title text size.
 */
class IndicationFieldView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0,
    fontSize: Int? = null
) : LinearLayout(context, attrs, defStyle) {

    @JvmField val titleTextSize: Int? = fontSize

    init {
        inflate(context, R.layout.v_edittext_indication, this)
        orientation = VERTICAL
        // Makes the pair focusable as one unit that carries the description set in
        // setTitleAndValue.
        isFocusable = true
    }

    fun setTitleAndValue(fieldName: CharSequence?, fieldValue: CharSequence?) {
        containerView.findViewById<TextView>(R.id.uiFieldTitle).apply {
            // The title is hidden when there is no text for it
            setGone(fieldName.isNullOrEmpty())
        }.also { fieldNameView ->
            fieldName?.let { requiredFieldName ->
                containerView.findViewById<TextView>(R.id.uiFieldTitle)
                    .apply {
                        text = requiredFieldName
                    }
            }

            fieldValue?.let { requiredFieldValue ->
                containerView.findViewById<TextView>(R.id.IndicationFieldValue).apply {
                    text = requiredFieldValue
                }
            }

            // The size is applied on every call after the texts are set, and the Int is passed as
            // a float to textSize, which TextView reads in scaled pixels.
            titleTextSize?.let {
                (containerView.findViewById<TextView>(R.id.uiFieldTitle)).textSize = it.toFloat()
            }

            // The title and value are joined with no separator. The slash and flat suffix helpers
            // then rewrite that text using the context.
            contentDescription = replaceFlatSuffix(replaceSlashSuffix("$fieldName$fieldValue", context), context)
        }
    }

    /**
     * Returns this view, so every child lookup above searches this layout's own subtree.
     */
    val containerView: View
        get() = this
}
