/*
 * Category variant of the paid-services view model: it loads paid service categories for a service
 * id into paidServiceCategoriesState and, on request, navigates to CatalogService20Screen with the
 * current filter and the id of the category at selectedIndex.
 */
package app.catalog.filter.services

import androidx.lifecycle.MutableLiveData

import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.core.ui.logError
import app.navigation.routes.CatalogService20Screen
import app.rating.RatePrompter
import app.ui.base.SchedulerProvider

import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory

class CategoriesViewModel(
    cacheInteractor: AppCache,
    rankingRepo: RatePrompter,
    catalogInteractor: CatalogSource,
    catalogAccountChanger: NumberRelay,
    schedulers: SchedulerProvider,
    router: AccountView
) : PaidServicesViewModel(cacheInteractor, rankingRepo, catalogInteractor, catalogAccountChanger, schedulers, router) {

    /**
     * True makes the shared fragment hide the provider spinner when one or no provider is listed.
     */
    override val isRegionOnly: Boolean = true

    val paidServiceCategoriesState = MutableLiveData<List<PaidServiceCategory>>()

    /**
     * Left empty, so this screen never loads a services list.
     */
    override fun fetchServices() {
    }

    fun openSelectedCategory() {
        val index = selectedIndex
        // A missing list or an index past the end of a loaded list gives a null id.
        val item = paidServiceCategoriesState.value?.getOrNull(index)?.idCategory
        router.navigateTo(CatalogService20Screen(filter, item))
    }

    /**
     * Only idService is used here; kdProvider is ignored.
     */
    override fun selectPaidServices2(kdProvider: Long?, idService: String?) {
        val disposable = catalogInteractor.getPaidServiceCategories(idService)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ paidServiceCategoriesState.value = it }, ::logError)
        addDisposable(disposable)
    }
}
