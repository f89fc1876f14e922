/*
 * Shows a service promo with a title, description, validity period, countdown timer and an
 * optional continue button. The service id and promo parcelable from the newInstance arguments are
 * passed to PromoBannerViewModel. Its LiveData streams are observed in onActivityCreated, and each
 * one updates one part of the layout. The timer-finished stream enables the continue button,
 * which, when the promo uses one, triggers loadServices, and the services result is handed to
 * observeLoadable.
 */
package app.catalog.promo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.setVisible
import app.core.ui.show
import app.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.view.custom.TimerView

class ServicePromoFragment : BaseFragment() {
    /**
     * Looked up in onActivityCreated before the observers are registered, so showPromo finds it
     * when attaching its listener.
     */
    private var continueButton: Button? = null

    override val layoutRes: Int = LayoutIds.fragment_service_promo

    /**
     * Either parameter is null when the arguments are absent or the key is missing.
     */
    private val viewModel by viewModel<PromoBannerViewModel> {
        parametersOf(
            this.arguments
                ?.getString(ARG_SERVICE_ID),
            this.arguments
                ?.getParcelable<CrmServicePromo20>(ARG_PROMO)
        )
    }

    private fun onBackClicked(v: View) {
        viewModel.goBack()
    }

    private fun onContinueClicked(v: View) {
        viewModel.loadServices()
    }

    private fun showPromo(promoService: CrmServicePromo20) {
        view?.findViewById<TextView>(ViewIds.promo_title)?.text = promoService.nmPromo
        view?.findViewById<TextView>(ViewIds.promo_description)?.text = promoService.nmDescription
        // When prUseButton is false, the group keeps its layout visibility and the button gets no
        // listener.
        if (promoService.prUseButton) {
            (view?.findViewById<Group>(ViewIds.button_group))?.show()
            continueButton?.setOnClickListener(::onContinueClicked)
        }
    }

    private fun showPeriod(period: Pair<String?, String?>) {
        // Each bound is added only when non-null: a start A with no end gives just the start text,
        // and with both null the period text is empty.
        val periodText = StringBuilder().apply {
            if (period.first != null) {
                append(getString(ResourceIds.promo_period_start, period.first))
            }
            if (period.second != null) {
                append(getString(ResourceIds.promo_period_end, period.second))
            }
        }
        view?.findViewById<TextView>(ViewIds.promo_period)?.text = periodText
    }

    private fun setButtonEnabled(enabled: Boolean) {
        continueButton?.isEnabled = enabled
    }

    /**
     * Every lookup uses view?, so a missing view or id leaves these references null and the
     * updates that use them do nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.findViewById<Toolbar>(ViewIds.promo_toolbar)?.setNavigationOnClickListener(::onBackClicked)
        continueButton = view?.findViewById(ViewIds.continue_button)

        val timerView = view?.findViewById<TimerView>(ViewIds.timer_view)
        val timerBg = view?.findViewById<Group>(ViewIds.timer_group)

        viewModel.promoServiceLive.observe(
            viewLifecycleOwner,
            Observer { it?.let(::showPromo) }
        )

        viewModel.datesLive.observe(
            viewLifecycleOwner,
            Observer { it?.let(::showPeriod) }
        )

        viewModel.timerActiveLive.observe(
            viewLifecycleOwner,
            GroupVisibilityObserver(
                timerBg
            )
        )

        viewModel.timeLeftLive.observe(
            viewLifecycleOwner,
            TimerObserver(
                timerView
            )
        )

        viewModel.timerFinishedLive.observe(viewLifecycleOwner, Observer { it?.let(::setButtonEnabled) })

        observeLoadable(viewModel.servicesLive)
    }

    /**
     * Null emissions are ignored, so the group keeps its last visibility.
     */
    class GroupVisibilityObserver(
        private val group: Group?,
    ) : Observer<Boolean?> {
        override fun onChanged(data: Boolean?) {
            data?.let {
                group?.setVisible(it)
            }
        }
    }

    /**
     * Passes each non-null value from timeLeftLive to TimerView.setDate, and null values leave the
     * timer unchanged.
     */
    class TimerObserver(
        private val timerView: TimerView?,
    ) : Observer<Long?> {
        override fun onChanged(data: Long?) {
            data?.let {
                timerView?.setDate(it)
            }
        }
    }

    companion object {
        private const val ARG_PROMO = "arg_promo"
        private const val ARG_SERVICE_ID = "arg_service_id"
        /**
         * A null serviceId is stored as null and reaches the view model as null.
         */
        fun newInstance(serviceId: String?, crmPromoService20: CrmServicePromo20): ServicePromoFragment {
            val args = Bundle().apply {
                putParcelable(ARG_PROMO, crmPromoService20)
                putString(ARG_SERVICE_ID, serviceId)
            }
            val fragment = ServicePromoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
