/*
 * Returns, on each call, the TextInputEditText found inside the given MultiValsEdit, or null when
 * that view holds none.
 */
package app.attributes.gender

import com.google.android.material.textfield.TextInputEditText
import app.R
import ru.valledex.lkkcomu.view.dynamic_ui.custom_views.MultiValsEdit

class MultiValsEditTextLookup(
    @JvmField val editView: MultiValsEdit
) : (() -> TextInputEditText?) {
    override fun invoke(): TextInputEditText? {
        return editView.findViewById(R.id.editText)
    }
}
