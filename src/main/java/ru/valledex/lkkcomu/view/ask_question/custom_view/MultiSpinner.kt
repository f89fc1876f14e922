/*
 * Puts a multiple-choice dialog behind a spinner. The choices come from a dictionary list, and the
 * ticks are kept in a boolean array with one flag per item. Ticks are made on a copy and applied
 * only when the user confirms. After that the spinner's single-row adapter shows the ticked names,
 * and the listener receives both the indices and the names.
 */
package ru.valledex.lkkcomu.view.ask_question.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmVlDict

/**
 * Spinner that lets the user tick several dictionary values in a dialog. The chosen names are
 * shown joined by commas; the listener hears about every confirmed choice.
 */
class MultiSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    interface Listener {
        fun onIndicesSelected(indices: List<Int?>)
        fun onStringsSelected(strings: List<String>)
    }

    /**
     * Used both as the dialog title and as the text the spinner shows when nothing is ticked.
     */
    var nmAttribute: String? = null

    var listener: Listener? = null

    private var items: List<CrmVlDict> = emptyList()

    /**
     * Holds one flag per entry of items, at the same index; setVlDict keeps the two the same
     * length.
     */
    private var selected = BooleanArray(0)

    /**
     * Codes of the values ticked now, in dictionary order.
     */
    val selectedKdDicts: ArrayList<Int>
        get() = ArrayList(items.filterIndexed { index, _ -> selected[index] }.map { it.kdDict })

    /**
     * A null list counts as empty. Each call clears every tick, even when the same values are
     * passed again.
     */
    fun setVlDict(vlDict: List<CrmVlDict>?) {
        items = vlDict.orEmpty()
        selected = BooleanArray(items.size)
        showSelection()
    }

    override fun performClick(): Boolean {
        val names = items.map { it.nmDict.orEmpty() }.toTypedArray()
        // The dialog edits a copy, so dismissing it without OK leaves the previous ticks intact.
        val pending = selected.copyOf()
        AlertDialog.Builder(context)
            .setTitle(nmAttribute)
            .setMultiChoiceItems(names, pending) { _, which, isChecked -> pending[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                selected = pending
                showSelection()
                // The indices are positions in the dictionary list, in ascending order; with items
                // A, B, C and A and C ticked the listener gets [0, 2] and then the names of A and
                // C.
                val indices = selected.indices.filter { selected[it] }
                listener?.onIndicesSelected(indices)
                listener?.onStringsSelected(indices.map { names[it] })
            }
            .show()
        return true
    }

    private fun showSelection() {
        val text = items.filterIndexed { index, _ -> selected[index] }.joinToString(", ") { it.nmDict.orEmpty() }
        // The adapter always holds one row. For ticks on "Gas" and "Water" it shows "Gas, Water";
        // with no ticks it falls back to nmAttribute, or to an empty string when that is null.
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOf(text.ifEmpty { nmAttribute.orEmpty() }))
    }
}
