/*
 * A dialog that lists promotion names and lets the user either enter a promo or close the dialog.
 * create stores the names in the fragment arguments. onViewCreated reads them back, bolds them,
 * joins them into a string resource and wires the cancel, close and enter buttons. Both callbacks
 * must be set before the dialog is shown: the enter button runs onEnterPromoPressed, and any other
 * dismissal runs onDismiss.
 */
package app.feature.promo.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.fromHtml

class PromoDialog : DialogFragment() {

    private lateinit var onEnterPromoPressed: () -> Unit
    private lateinit var onDismiss: () -> Unit
    /**
     * Set before dismissal on the enter path, so onDismiss can tell entering a promo apart from
     * cancelling.
     */
    private var enterPromoPressed = false

    fun setOnEnterPromoPressed(action: () -> Unit) {
        onEnterPromoPressed = action
    }

    fun setOnDismiss(action: () -> Unit) {
        onDismiss = action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.dialogPromo, container, false)
        // Gives the window a transparent background and no title bar; requestFeature has to run
        // before the window gets its content, which is why it is called here while the view is
        // still being created.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss is lateinit, so this throws UninitializedPropertyAccessException if
        // setOnDismiss was never called and the dialog closes without the enter button.
        if (!enterPromoPressed) {
            onDismiss.invoke()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.promoCancelButton).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<Button>(ViewIds.promoEnterButton).setOnClickListener {
            enterPromoPressed = true
            onEnterPromoPressed.invoke()
            dismissAllowingStateLoss()
        }
        view.findViewById<ImageButton>(ViewIds.promoCloseButton).setOnClickListener { dismissAllowingStateLoss() }

        // Missing arguments give an empty list, which leaves the name placeholder in the message
        // empty instead of failing.
        val data = arguments?.getStringArrayList(KEY_PROMO_NAME).orEmpty()
        showPromoNames(data)
    }

    private fun showPromoNames(promoNames: List<String>) {
        val builder = StringBuilder()
        // Example: ["A", "B", "C"] builds "<b>A</b>, <b>B</b>, <b>C</b>"; a single name gets no
        // separator.
        if (promoNames.isNotEmpty()) {
            builder.append(bold(promoNames.first()))
            val subList = promoNames.subList(1, promoNames.size)
            subList.forEach {
                builder.append(", ${bold(it)}")
            }
        }
        val str = context?.getString(ResourceIds.promoDialogMessage, builder) ?: ""
        // The message carries HTML tags, so fromHtml renders the promo names in bold.
        view?.findViewById<TextView>(ViewIds.promoMessage)?.text = str.fromHtml()
    }

    companion object {
        private fun bold(value: String) = "<b>$value</b>"
        private const val KEY_PROMO_NAME = "arg_promo_name"

        fun create(promoList: List<String>): PromoDialog {
            return PromoDialog().apply {
                arguments = Bundle().apply {
                    // The names are copied into an ArrayList because Bundle stores string lists
                    // only as ArrayList.
                    putStringArrayList(KEY_PROMO_NAME, ArrayList(promoList))
                }
            }
        }
    }

}
