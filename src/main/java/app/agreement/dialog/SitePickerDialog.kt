/*
 * Shows a bottom sheet listing the sites passed through newInstance and reports the tapped site to
 * the callback registered with setOnSiteSelected. setupDialog reads the sites back from the
 * arguments, wraps them in a SiteAdapter, and wires the list view. Tapping a row runs the callback
 * and then dismisses the dialog. setOnSiteSelected must be called before any row is tapped,
 * because action is lateinit.
 */
package app.agreement.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ViewIds
import app.dialogs.ExpandedBottomSheetDialog
import app.ui.decoration.DividerDecoration
import app.ui.decoration.SiteAdapter
import ru.valledex.lkkcomu.domain.resources.Site

class SitePickerDialog : ExpandedBottomSheetDialog() {

    override val layoutId: Int = LayoutIds.dialogSitePicker

    private lateinit var action: (Site) -> Unit

    fun setOnSiteSelected(action: (Site) -> Unit) {
        this.action = action
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Expects the array stored by newInstance; each element is cast to Site, and the cast
        // fails if the arguments are missing.
        val sites = (arguments?.getParcelableArray(ARG_PRODIVERS) as Array<*>).map { it as Site }.toTypedArray()

        // The callback runs before dismiss, so the selection is delivered even though the sheet
        // closes right after.
        val adapter = SiteAdapter(sites.asList()) { site ->
            action(site)
            dialog.dismiss()
        }

        val recyclerView = dialog.findViewById<RecyclerView>(ViewIds.siteList)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Dividers are added only when there are at least two rows; a single site is shown with no
        // decoration.
        if (sites.size > 1) {
            val drawable = requireContext().getDrawable(DrawableRes.divider)
            recyclerView?.addItemDecoration(
                DividerDecoration(
                    drawable,
                    false,
                    false
                )
            )
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    companion object {

        private const val ARG_PRODIVERS = "arg_sites"

        fun newInstance(site: List<Site>): SitePickerDialog {
            val fragment = SitePickerDialog()
            val args = Bundle()
            // Stored in the arguments Bundle under ARG_PRODIVERS, which setupDialog reads back.
            args.putParcelableArray(ARG_PRODIVERS, site.toTypedArray())
            fragment.arguments = args
            return fragment
        }
    }

}
