/*
 * Shows a list of promo services passed in its arguments and lets the user order one. newInstance
 * packs the services, the promo type and the promocode into the arguments. The view model is built
 * from the services and the promocode, while the type only picks the toolbar title. Taps on items
 * go to the view model's orderService, and the toolbar's navigation button goes to goBack.
 * services20Live fills the list, and promocodeLive opens an info dialog.
 */
package app.catalog.promoservice

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.catalog.adapter.Service20Adapter
import app.core.ui.getStringRes
import app.ui.base.BaseFragment
import app.ui.decoration.DividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

class ServiceCatalogPromo20Fragment: BaseFragment() {
    override val layoutRes =
        LayoutIds.fragment_service_catalog_promo20

    /**
     * Koin gets the services as a list, which is empty when the array is absent, and gets the
     * promocode, which defaults to an empty string.
     */
    private val viewModel by viewModel<ServiceCatalogPromo20ViewModel> {
        parametersOf(
            arguments?.getParcelableArray(ARG_SERVICE_PROMOCODE_20)?.toList().orEmpty(),
            arguments?.getString(ARG_PROMOCODE, "")
        )
    }

    /**
     * Each tapped item goes to orderService, which opens the order screen for that service.
     */
    private val adapter by lazy { Service20Adapter { viewModel.orderService(it) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        view.findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { viewModel.goBack() }
        val promoType = arguments?.getSerializable(ARG_PROMO_TYPE) as? PromoType

        with(view) {
            // When the type argument is missing or is not a PromoType, the toolbar keeps its
            // existing title.
            promoType?.let { type ->
              view.findViewById<Toolbar>(ViewIds.toolbar).apply {
                title = when (type) {
                  PromoType.PROMOCODE -> requireContext().getStringRes(ResourceIds.title_promocode)
                  PromoType.PROMO_BANNER -> requireContext().getStringRes(ResourceIds.title_promo_banner)
                }
              }
            }
        }

        val servicesList = view.findViewById<RecyclerView>(ViewIds.rvServices20)
        with(servicesList) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = this@ServiceCatalogPromo20Fragment.adapter
        }

        viewModel.services20Live.observe(viewLifecycleOwner) {
            // A null list is ignored; otherwise the items are shown and a divider decoration is
            // added to the list.
            adapter.setItems(it ?: return@observe)
            val divider = ContextCompat.getDrawable(requireContext(), DrawableRes.divider)
            servicesList.addItemDecoration(DividerDecoration(divider, true, true))
        }
        viewModel.promocodeLive.observe(viewLifecycleOwner) {
            // Nothing is shown when the value is null or when take returns null.
            val text = it?.take() ?: return@observe
            showInfoDialog(text)
        }
    }

    private fun showInfoDialog(presentInfo: String) {
        // isFinishing != false is true both when the activity is null and when it is finishing, so
        // no dialog opens on a closing screen.
        if (activity?.isFinishing != false) return

        // HTML rendering ignores plain newlines, so each one becomes a br tag before fromHtml.
        val messageText = presentInfo.replace("\n", "<br>")
        showMessage(
            getString(ResourceIds.present_info_title),
            HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY),
        positiveAction = getString(ResourceIds.button_ok) to {},
    )
  }

  companion object {
    const val ARG_PROMO_TYPE = "arg_promo_type"
    const val ARG_SERVICE_PROMOCODE_20 = "arg_service_promocode_20"
    const val ARG_PROMOCODE = "arg_promocode"

    /**
     * promocode defaults to an empty string, and the view model receives that value unchanged.
     */
    fun newInstance(crmServicePromo20: List<Service20>, type: PromoType, promocode: String = ""): ServiceCatalogPromo20Fragment {
      return ServiceCatalogPromo20Fragment().apply {
        arguments = Bundle().apply {
          putSerializable(ARG_PROMO_TYPE, type)
          putParcelableArray(ARG_SERVICE_PROMOCODE_20, crmServicePromo20.toTypedArray())
          putString(ARG_PROMOCODE, promocode)
        }
      }
    }
  }
}
