/*
 * Covers two banner flows: BannerElement lists, observed per location or loaded from the server,
 * and stored BannerLegacy banners that can be acted on or dismissed.
 */
package app.banners

import io.reactivex.Completable
import io.reactivex.Observable
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

interface BannerInteractor {
    fun fetchAndObserveBannerElements(idService: Int): Observable<List<BannerElement>>
    fun removeAddElement(idService: Int, element: BannerElement?)
    fun observeBannerElements(): Observable<List<BannerElement>>
    fun loadBannerElements(): Completable
    fun sendBannerAction(banner: BannerLegacy): Completable
    fun dismissBanner(banner: BannerLegacy): Completable
    /**
     * Drops the head of the loaded list.
     */
    fun removeCurrentBannerElement(): Completable
    fun removeFirstBanner(): Completable
}
