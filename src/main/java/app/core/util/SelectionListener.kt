package app.core.util

import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView

/**
 * Передаёт в коллбэк только выбор, сделанный после касания пользователем.
 */
class SelectionListener(view: AdapterView<*>) : AdapterView.OnItemSelectedListener,
    View.OnTouchListener {

    /**
     * Было ли касание пользователем с момента последнего выбора.
     */
    private var userTouched: Boolean = false

    /**
     * Коллбэк выбора значения.
     */
    var selectionCallback: (Int) -> Unit = {}

    /**
     * Registering here replaces any touch or selection listener already set on the view.
     */
    init {
        view.setOnTouchListener(this)
        view.onItemSelectedListener = this
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (userTouched) {
            selectionCallback.invoke(position)
            // The flag is reset after each delivered selection. Selections made in code are
            // ignored until the next touch.
            userTouched = false
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        userTouched = true
        // Returning false leaves the touch to the view's normal handling.
        return false
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
