/*
 * Shows a dialog that cannot be cancelled and holds only a centred spinner. The window background
 * is cleared in onStart, so nothing else is drawn.
 */
package app.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * Blocking progress dialog: a spinner on a transparent window. Callers show it while work runs
 * and dismiss it themselves, so the user cannot cancel it.
 */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks both the back press and taps outside the dialog, so only a dismiss call closes
        // it.
        isCancelable = false
    }

    /**
     * Built in code: a FrameLayout that centres a wrap-content ProgressBar, with no layout file.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            addView(
                ProgressBar(context),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }

    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog exists; the null-safe calls cover a fragment shown without
        // a dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
