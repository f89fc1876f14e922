/*
 * Gathers the banner data sources: an observable cache for each location, a stored list of
 * BannerLegacy, and the server calls that fetch banners, act on them and dismiss them.
 */
package app.banners

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

interface BannerDataRepository {
    fun observeBannerElementsCache(showInLocation: Int): Observable<List<BannerElement>>
    fun saveBannerElementToStorage(showInLocation: Int, element: BannerElement?)
    fun getBannersFromStorage(): List<BannerLegacy>
    /**
     * Returns whether a banner was actually removed.
     */
    fun removeBannerFromStorage(banner: BannerLegacy): Boolean
    fun sendBannerActionApi(bannerIdNotice: String, index: Int): Completable
    fun dismissBannerApi(bannerIdNotice: String): Completable
    fun getBannerElementsFromApi(): Single<List<BannerElement>>
}
