/*
 * Holds the promo services for the list screen and turns a tapped service into order arguments.
 * The list is published once, at construction. orderService combines the service's fields with the
 * current catalog account and the promocode, then navigates to the order screen.
 */
package app.catalog.promoservice

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.util.SingleUseValue
import app.data.api.service.CatalogApi
import app.navigation.routes.OrderService20Screen
import app.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

class ServiceCatalogPromo20ViewModel(
  services20: List<Service20>,
  private val promocode: String,
  private val catalogRepository: CatalogApi,
  private val router: AccountView
) : BaseViewModel2() {

  val services20Live = MutableLiveData<List<Service20>>()
  val promocodeLive = MutableLiveData<SingleUseValue<String>>()

  init {
    services20Live.value = services20
  }

  fun goBack() {
    router.hideLoading()
  }

  fun orderService(service: Service20) {
    val account = catalogRepository.getCatalogAccount()
    // Without a catalog account, kdProvider is 0 and idService, nnLs and address are empty
    // strings, while the service's own fields still pass through unchanged.
    val args = OrderService20Args(
        kdProvider = account?.kdProvider ?: 0L,
        idService = account?.idService.orEmpty(),
        nnLs = account?.number.orEmpty(),
        nmAbbr = service.nmAbbr,
        description = service.description,
        title = service.title,
        price = service.price,
        kdTpPriceType = service.kdTpPriceType,
        nmTpPriceType = service.nmTpPriceType,
        address = account?.nmAddress.orEmpty(),
        uuidPriceListRow = service.uuidPriceListRow,
        imageUrl = service.imageUrl,
        paymentMethodIds = service.paymentMethodIds,
    service20 = service,
    promocode = promocode
    )

    router.navigateTo(OrderService20Screen(args))
  }
}
