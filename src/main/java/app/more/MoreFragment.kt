/*
 * Builds the "more" menu screen from three parts: a profile row that opens the profile flags
 * screen, an alert icon driven by the passport check result, and a contracts row shown only when
 * the view model's setting flag is true. onViewCreated wires the profile click first, then
 * attaches both observers, and only then starts the passport request.
 */
package app.more

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.core.ui.show
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.base.ProgressView
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkcomu_vld.R

class MoreFragment : BaseFragment(), ProgressView, ProgressPresenter {

    private val viewModel by viewModel<MoreViewModel>()

    override val layoutRes: Int = R.layout.fragment_more

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMainProfileClick(view)
        observePaspDetailsFailed()
        // The contracts row is shown and given its click handler only when the flag is true. A
        // false or null value leaves the visibility set in the layout, and this code never hides
        // the row again.
        viewModel.powerContractLive.observe(
            viewLifecycleOwner,
            Observer<Boolean> { isVisible ->
                if (isVisible == true) {
                    val layoutPowerContracts = view.findViewById<ConstraintLayout>(R.id.dordaTixContracts)
                    layoutPowerContracts.show()
                    layoutPowerContracts.setOnClickListener {
                        viewModel.openDordaTixContracts()
                    }
                }
            }
        )
        // This runs after observePaspDetailsFailed, so the observer is already registered when the
        // request starts.
        viewModel.loadPaspDetailsFailed()
    }

    private fun setupMainProfileClick(view: View) {
        view.findViewById<ConstraintLayout>(R.id.mainProfile).setOnClickListener {
            viewModel.openProfile()
        }
    }

    private fun observePaspDetailsFailed() {
        observeState(viewModel.paspDetailsFailedLive, { result ->
            updateAlertVisibility(result)
        })
    }

    private fun updateAlertVisibility(data: PaspDetailsFailed) {
        // The alert is hidden only when all five chkInfo flags are true. For example, if prNmEmail
        // alone is false, the icon is shown.
        if (data.chkInfo.prNmLast && data.chkInfo.prNmMiddle && data.chkInfo.prNmFirst && data.chkInfo.prBirthday && data.chkInfo.prNmEmail) {
            // Because view is accessed through the safe call, the update is skipped when the
            // result arrives after the view has been destroyed.
            view?.findViewById<ImageView>(R.id.ivAlertProfile)?.visibility = View.GONE
        } else {
            view?.findViewById<ImageView>(R.id.ivAlertProfile)?.visibility = View.VISIBLE
        }
    }

    companion object {
        fun newInstance() = MoreFragment()
    }

}
