/*
 * Displays one form field as a title and a value, coloring the value by a format rule. bind hides
 * an empty title and takes the format from the last src entry. It hands that format to
 * applyColorRule, which picks a color and the minus handling. setColoredValue then wraps the text
 * in a font tag and renders it through Html.fromHtml.
 */
package forms.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField

class FieldViewHolder(itemView: View) : DefaultViewHolder<UIField>(itemView) {

    private val titleView: TextView = itemView.findViewById(ViewIds.fieldTitle)
    private val valueView: TextView = itemView.findViewById(ViewIds.fieldValue)


    /**
     * Values containing "руб." are rebuilt: that suffix and every hyphen are removed, and the
     * suffix is appended after the closing font tag. For "-150 руб." with isPositive false and
     * needAddMinus false, the colored text is "-150 ", followed by the suffix. With needAddMinus
     * true the minus is dropped and only the magnitude shows. Other values keep their text and
     * sign unchanged.
     */
    fun setColoredValue(value: String, color: String, isPositive: Boolean, needAddMinus: Boolean) {
        val rawHtml = "<font color='$color'>"
        if (value.contains("руб.")) {
            // the minus sign is put back only for negative values when needAddMinus is false
            val minus = if (!isPositive && !needAddMinus) "-" else ""
            val stringValue = value.replace("руб.".toRegex(), "").replace("-", "")
            val fontTaggedHtml = "$rawHtml$minus$stringValue</font>"
            valueView.text = Html.fromHtml("$fontTaggedHtml руб.")
        } else {
            valueView.text = Html.fromHtml("$rawHtml$value</font>")
        }
    }

    fun bind(field: UIField) {
        if (field.title == null || field.title == "") {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = field.title
        }

        // Requires src to be non-null and non-empty, and only its last entry decides the format.
        val source = field.src!![field.src!!.size - 1]
        if (source.format != null) {
            applyColorRule(field.value, source.format!!, field.isPositive, field)
        } else {
            valueView.text = field.value
        }
    }

    /**
     * Only ABS_GREEN and ABS_RED ignore the sign when choosing a color. Every rule except
     * NEG_RED_POS_GREEN_NO_ABS passes needAddMinus true, so the minus is stripped from suffixed
     * values. An unknown format shows the raw value.
     */
    fun applyColorRule(value: String?, format: String, isPositive: Boolean, field: UIField) {
        when {
            format == ABS_GREEN -> setColoredValue(value!!, "#27B924", isPositive, true)
            format == ABS_RED -> setColoredValue(value!!, "#DB2C2C", isPositive, true)
            format == NEG_GREEN_POS_RED -> if (isPositive) {
                setColoredValue(value!!, "#DB2C2C", isPositive, true)
            } else {
                setColoredValue(value!!, "#27B924", isPositive, true)
            }
            format == NEG_RED_POS_GREEN -> if (isPositive) {
                setColoredValue(value!!, "#27B924", isPositive, true)
            } else {
                setColoredValue(value!!, "#DB2C2C", isPositive, true)
            }
            format == NEG_RED_POS_GREEN_NO_ABS -> if (isPositive) {
                setColoredValue(value!!, "#27B924", isPositive, false)
            } else {
                setColoredValue(value!!, "#DB2C2C", isPositive, false)
            }
            else -> valueView.text = value
        }
    }

    companion object {

        val NEG_GREEN_POS_RED = "neggreen_posred"
        val NEG_RED_POS_GREEN = "negred_posgreen"
        val NEG_RED_POS_GREEN_NO_ABS = "negred_posgreen_woabs"
        val ABS_RED = "abs_red"
        val ABS_GREEN = "abs_green"
    }
}
