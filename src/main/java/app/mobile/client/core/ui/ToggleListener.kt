/*
 * Replaces a CompoundButton's own tap handling with a touch listener that decides, each time a
 * finger lifts, whether to flip the button.
 */
package app.mobile.client.core.ui

import android.view.MotionEvent
import android.widget.CompoundButton

/**
 * Asks onToggle before a tap switches the button; the button flips only when it returns true.
 */
fun CompoundButton.setToggleListener(onToggle: () -> Boolean) {
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP && onToggle()) toggle()
        // Returning true consumes every touch, so the button's own click never toggles it, and
        // onToggle runs on each ACTION_UP, even one outside the button.
        true
    }
}
