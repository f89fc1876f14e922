/*
 * Base holder for counter rows with numeric inputs. It keeps rows out of recycling and limits the
 * integer and fractional digits an input field accepts, based on a counter's properties.
 */
package app.counters.adapter.holder

import android.text.InputFilter
import android.view.View
import app.core.util.DecimalInputFilter
import com.google.android.material.textfield.TextInputEditText
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties
import s.b.b.v.h.v0.holder.DefaultViewHolder

open class CounterInputHolder<T>(itemView: View) : DefaultViewHolder<T>(itemView) {

    init {

        // Rows are not recycled: each bind adds text watchers to the inputs, and reuse would stack them.
        setIsRecyclable(false)
    }

    open fun applyDecimalFilter(editText: TextInputEditText, properties: CounterProperties) {
        val pokParam = properties.pokParam
        // When decimalProperty is null, the field's existing filters are left untouched.
        properties.decimalProperty?.let {
            val maxIntLength = it.integerCount
            // Fractional digits are allowed only if isDecimal holds and pokParam is null or zero.
            // For example, pokParam 1 gives 0 fractional digits even for a decimal counter.
            val maxDecimalLength = if (it.isDecimal && (pokParam == null || pokParam.toInt() == 0)) it.decimalCount else 0
            // Replaces the whole filter array, so any filters set earlier on this field are
            // dropped.
            editText.filters = arrayOf<InputFilter>(DecimalInputFilter(maxIntLength, maxDecimalLength))
        }
    }

}
