/*
 * Screen where the user enters a promocode in PromoPrecalcCustomView and taps it to send the text
 * to PromoPrecalcViewModel. Errors come back on two channels: validationErrorEvent carries input
 * validation failures, and the services LoadableState carries failures of the services lookup.
 * Both channels show their message as the widget's error text. The toolbar's navigation button
 * leaves the screen through the view model's router.
 */
package app.promocode.precalc

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.R
import app.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.PromocodeAcceptedBusinessException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeEmptyResponseException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputEmptyException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputValidationException
import ru.valledex.lkkcomu.presentation.screen.catalog.order.custom.PromoPrecalcCustomView

class PromoPrecalcFragment : BaseFragment() {

    companion object {
        fun create() = PromoPrecalcFragment()
    }

    override val layoutRes = R.layout.fragment_promo_precalc

    private val viewModel by viewModel<PromoPrecalcViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is looked up as nullable, so a layout without it simply gets no navigation
        // listener.
        view.findViewById<Toolbar?>(R.id.promo_precalc_toolbar)?.setNavigationOnClickListener(::onToolbarNavigationClick)

        val promoWidget = view.findViewById<PromoPrecalcCustomView>(R.id.promo_precalc_view).apply {
            setOnClickListener {
                // Validation runs first; the promocode is only submitted to continuePromo after
                // validatePromocode succeeds.
                viewModel.validatePromocode(text)
            }
        }

        // Empty-response and business errors are shown inline on the widget, the latter with the
        // server's errorText; any other error falls back to BaseFragment.showError.
        observeState(viewModel.services, error = {
            when (it) {
                is PromocodeEmptyResponseException ->
                    promoWidget.error = getString(R.string.promocode_empty_response_error)
                is PromocodeAcceptedBusinessException ->
                    promoWidget.error = it.errorText
                else -> super.showError(it)
            }
        })

        viewModel.validationErrorEvent.observe(viewLifecycleOwner, Observer {
            // Nothing to show once the event has been consumed
            val error = it?.take() ?: return@Observer
            // Validation and empty-input errors map to their string resources; any other exception
            // sets the widget error to an empty string.
            promoWidget?.let { widget ->
                widget.error = when (error) {
                    is PromocodeInputValidationException -> getString(R.string.promocode_validation_error)
                    is PromocodeInputEmptyException -> getString(R.string.promocode_empty_error)
                    else -> ""
                }
            }
        })
    }

    private fun onToolbarNavigationClick(view: View) {
        viewModel.goBack()
    }
}
