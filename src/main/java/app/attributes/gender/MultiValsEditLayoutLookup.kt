/*
 * Returns, on each call, the TextInputLayout found inside the given MultiValsEdit, or null when
 * that view holds none.
 */
package app.attributes.gender

import com.google.android.material.textfield.TextInputLayout
import app.R
import ru.valledex.lkkcomu.view.dynamic_ui.custom_views.MultiValsEdit

class MultiValsEditLayoutLookup(
    @JvmField val editView: MultiValsEdit
) : (() -> TextInputLayout?) {
    override fun invoke(): TextInputLayout? {
        return editView.findViewById(R.id.textInputLayout)
    }
}
