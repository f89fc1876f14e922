/*
 * Loads banner elements from the API, filters them down to displayable ones and keeps them in
 * memory. They are kept either as one BehaviorSubject per display location or as a flat set. After
 * the first fetch for a location, its observers share the cached list, and removing an element
 * re-emits the shorter list to them. Legacy banners sit in a separate set that is read and changed
 * under a lock on this instance.
 */
package app.data.profile

import app.api.AppDataSource
import app.banners.BannerDataRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import app.banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElementsList
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerType

class BannerRepositoryImpl(
    private val lkkApi: LkkApi,
    private val userAccountRepo: AppDataSource
) : BannerDataRepository {
    private fun getSession(): String = userAccountRepo.session

    companion object {
        const val SHOW_ON_MALL_NAV = 114
    }

    private val legacyBanners = mutableSetOf<BannerLegacy>()
    private val bannerElements = mutableSetOf<BannerElement>()
    /**
     * Keyed by showInLocation; an entry appears after the first successful fetch for that location
     * and is never removed here.
     */
    private val subjectsMap = mutableMapOf<Int, BehaviorSubject<List<BannerElement>>>()

    override fun observeBannerElementsCache(showInLocation: Int): Observable<List<BannerElement>> {
        return Observable.defer {
            // Inside defer the map is checked at subscription time, so once a location is cached
            // no network call is made and the subject replays its latest list; the subject never
            // completes, so the stream stays open.
            subjectsMap[showInLocation]?.hide()
                ?: lkkApi.getAdElementsLs(getSession(), showInLocation, SHOW_ON_MALL_NAV)
                    .compose(BaseResponse.fetchResult())
                    .flatMapObservable { list ->
                        val diffList = filterBannerElements(list)
                        BehaviorSubject.create<List<BannerElement>>().apply {
                            // Stored before onNext so that later subscribers find the subject
                            // already holding the list just emitted.
                            subjectsMap[showInLocation] = this
                            onNext(diffList)
                        }.hide()
                    }
        }
    }

    override fun saveBannerElementToStorage(showInLocation: Int, element: BannerElement?) {
        // Does nothing if the location was never fetched; otherwise a copy without the element is
        // pushed, so current observers see it disappear, and an absent element re-emits the list
        // unchanged.
        subjectsMap[showInLocation]?.let { subject ->
            subject.value?.toMutableList()?.also { list ->
                list.remove(element)
                subject.onNext(list)
            }
        }
    }


    override fun getBannersFromStorage(): List<BannerLegacy> {
        synchronized(this) {
            return legacyBanners.toList()
        }
    }


    override fun removeBannerFromStorage(banner: BannerLegacy): Boolean {
        synchronized(this) {
            return legacyBanners.remove(banner)
        }
    }

    private fun filterBannerElements(list: List<BannerElementsList>): MutableList<BannerElement> {
        // Only the first response list is used, so an empty response gives an empty result; each
        // element needs a BannerType match and prVisible exactly true.
        return list.firstOrNull()?.elements.orEmpty().filter {
            it.type() in BannerType.values() && it.prVisible == true
        }.fold(mutableListOf<BannerElement>()) { acc, el ->
            val filtered = el.content.orEmpty().filter { !it.imgSrc.isNullOrEmpty() }
            // Example: an element with three content items, one lacking imgSrc, is kept as a copy
            // with two; if all three lack it, the element is dropped.
            if (filtered.isNotEmpty()) {
                acc.add(el.copy(content = filtered))
            }
            acc
        }.apply {
            // set nmFileExtensions on inner banner type
            flatMap { banner ->
                banner.content.orEmpty().map(fun(el) {
                    // flatMap runs here only for this side effect: each kept content item takes
                    // its parent's nmFileExtensions, and the list flatMap returns is discarded.
                    el.fileExtension = banner.nmFileExtensions
                })
            }
        }
    }

    override fun sendBannerActionApi(bannerIdNotice: String, index: Int): Completable {
        return lkkApi.sendBannerClicked(userAccountRepo.session, bannerIdNotice, index)
            .subscribeOn(Schedulers.io())
    }

    override fun dismissBannerApi(bannerIdNotice: String): Completable {
        return lkkApi.sendBannerShown(userAccountRepo.session, bannerIdNotice)
            .subscribeOn(Schedulers.io())
    }

    override fun getBannerElementsFromApi(): Single<List<BannerElement>> {
        return lkkApi
            .getBannerElements(userAccountRepo.session)
            .compose(BaseResponse.fetchResult())
            .map { list ->
                val diff = filterBannerElements(list)
                // Clearing before adding replaces the cached set with this response's filtered
                // elements.
                bannerElements.clear()
                bannerElements.addAll(diff)
                diff
            }
    }
}
