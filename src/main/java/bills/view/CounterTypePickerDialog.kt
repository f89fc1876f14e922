/*
 * Lists every PropertyType by its string resource and hands the tapped one to a listener set on
 * the instance.
 */
package bills.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import app.property.model.PropertyType

/**
 * Offers the counter types; the one tapped goes to the listener set by setOnCounterSelected.
 */
class CounterTypePickerDialog : DialogFragment() {

    /**
     * This is a plain field, so a dialog rebuilt by the system has no listener and a tap only
     * closes it.
     */
    private var onCounterSelected: ((PropertyType) -> Unit)? = null

    fun setOnCounterSelected(listener: (PropertyType) -> Unit) {
        onCounterSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The labels and the tapped index both come from this one array, so which always maps to
        // the type whose label was tapped.
        val types = PropertyType.values()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.history_counter_type_title)
            .setItems(types.map { getString(it.code) }.toTypedArray()) { _, which ->
                onCounterSelected?.invoke(types[which])
            }
            .create()
    }

    companion object {
        fun getInstance() = CounterTypePickerDialog()
    }
}
