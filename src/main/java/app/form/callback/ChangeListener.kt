package app.form.callback

interface ChangeListener {
    /**
     * @param id - id поля
     * @param text - новое значение текста
     */
    fun onTextChanged(id: Int, text: String?)

    /**
     * @param id - id поля
     * @param position - позиция значения
     * @param value - новое значение
     */
    fun onValueChanged(id: Int, position: Int, value: Any?)

    /**
     * @param id - id поля
     * @param position - позиция значения
     * @param isToggled - новое значение
     */
    fun onToggled(id: Int, position: Int, isToggled: Boolean)

    /**
     * Kind codes for the toggle, text and value callbacks. They are plain ints, so each one must
     * stay distinct from the others.
     */
    companion object Kinds {
        const val TOGGLE = 2
        const val TEXT = 3
        const val VALUE = 4
        const val CLICK_TINT_ICON = 7
        const val CLICK_WARNING_ICON = 8
    }
}
