package app.charges.adapter

import android.view.View

/**
 * A row that can open and close its details.
 */
interface SelectableHolder {

    /**
     * Opens the details; a row already open stays open.
     */
    fun select()

    /**
     * Opens closed details and closes open ones.
     */
    fun toggle()

    /**
     * Sets the listener for taps on the row's header. Rows without a separate header ignore it.
     */
    fun setOnHeaderClickListener(listener: View.OnClickListener) {}
}
