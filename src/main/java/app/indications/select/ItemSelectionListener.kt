package app.indications.select

/**
 * Callbacks for selection changes and text edits, both keyed by id, and for removal of an item at
 * a list position.
 */
interface ItemSelectionListener {
    fun onSelectionChanged(id: Int, selected: ArrayList<Int>)
    fun onTextChanged(id: Int, newValue: String)
    fun onItemRemoved(position: Int)
}
