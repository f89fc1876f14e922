/*
 * Shows a promo event as a dialog and reports the user's choice to its parent fragment. create
 * stores the PromoEventUi.Mir in the arguments, and the dialog fills its title and action texts
 * from it. onDismiss sends a copy with isAgree set according to whether the action button closed
 * the dialog.
 */
package app.ranking.promo

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.binding.ActionCardBinding
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

class PromoDialogFragment : DialogFragment() {

    /**
     * Set only by the action button. Closing through the icon or cancelling leaves it false, so
     * the update then carries isAgree = false.
     */
    private var accepted = false
    private val promoEvent by lazy {
        // Lazy and read from the arguments, so the fragment must be built through create; a
        // missing value throws from requireNotNull.
        requireNotNull(requireArguments().getParcelable<PromoEventUi.Mir>(ARG_PROMO_EVENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val binding = ActionCardBinding.inflate(LayoutInflater.from(requireContext()))
        binding.icon.setOnClickListener { dismiss() }
        binding.action.text = promoEvent.modalText
        binding.title.text = promoEvent.labelText
        binding.action.setOnClickListener {
            accepted = true
            dismiss()
        }
        return AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .create()
    }

    /**
     * Fires for every dismissal path, including the action button, the icon and cancel. Teardown for a
     * configuration change is skipped, so exactly one update is sent per dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations == true) return
        (requireParentFragment() as? Listener)?.onPromoEventUpdated(promoEvent.copy(isAgree = accepted))
    }

    /**
     * The parent fragment must implement this. requireParentFragment throws if the dialog is not a
     * child fragment, and a parent without Listener receives nothing.
     */
    interface Listener {
        fun onPromoEventUpdated(promoEvent: PromoEventUi)
    }

    companion object {

        fun create(promoEventUi: PromoEventUi.Mir): PromoDialogFragment {
            return PromoDialogFragment().also { it.arguments = bundleOf(ARG_PROMO_EVENT to promoEventUi) }
        }

        private const val ARG_PROMO_EVENT = "ARG_PROMO_EVENT"
    }

}
