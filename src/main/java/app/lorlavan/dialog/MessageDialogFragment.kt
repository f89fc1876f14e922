/*
 * Shows a dialog with a single message: a string resource id from the arguments is resolved, run
 * through fromHtml and put into titleText, and the action button dismisses the dialog. The dismiss
 * callback is kept in a field and called from onDismiss, so it runs for the button and for any
 * other way the dialog closes.
 */
package app.lorlavan.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.base.LayoutIds
import app.core.ui.ContextUtils
import app.core.ui.fromHtml
import app.ui.binding.CardPreviewBinding

class MessageDialogFragment : DialogFragment() {

    private var binding: CardPreviewBinding? = null
    /**
     * Held only in memory and set through setOnDismissAction before the dialog is shown.
     */
    private var onDismissAction: (() -> Unit)? = null

    fun setOnDismissAction(action: (() -> Unit)?) {
        onDismissAction = action
    }

    private val messageResId: Int by lazy {
        // Bundle.getInt returns 0 when the key is absent, so a dialog created without newInstance
        // resolves resource id 0.
        val messageResId = requireArguments().getInt(ARG_MESSAGE_RES_ID)
        messageResId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.dialogMessage, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, so the caller's action happens before the fragment's own
        // dismissal handling.
        onDismissAction?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind(view)
        bindMessage()
        setClickListener()
    }

    private fun bind(view: View) {
        binding = CardPreviewBinding.bind(view)
    }

    private fun bindMessage() {
        binding?.titleText?.text = ContextUtils.getString(
            requireContext(),
            messageResId
        ).fromHtml()
    }

    private fun setClickListener() {
        binding?.actionButton?.setOnClickListener {
            // Allowing state loss lets the button close the dialog even after the host has saved
            // its state; onDismiss still fires.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val ARG_MESSAGE_RES_ID: String = "arg_message_res"

        fun newInstance(messageResId: Int) =
            MessageDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt(ARG_MESSAGE_RES_ID, messageResId)
                    }
                }
    }
}
