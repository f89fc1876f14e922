/*
 * Loaded banners live in a BehaviorSubject. loadBannerElements puts the server list in,
 * observeBannerElements hands it out, and removeCurrentBannerElement pushes the list without its
 * head, so each call makes the next element the head. Location-based calls go straight to the
 * repository and never touch the subject.
 */
package app.banners

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

class BannerInteractorImpl(
    private val repository: BannerDataRepository
) : BannerInteractor {
    /**
     * A new subscriber gets the last list at once; before the first load it gets nothing.
     */
    private val elements = BehaviorSubject.create<List<BannerElement>>()

    override fun fetchAndObserveBannerElements(idService: Int): Observable<List<BannerElement>> =
        repository.observeBannerElementsCache(idService)

    override fun removeAddElement(idService: Int, element: BannerElement?) =
        repository.saveBannerElementToStorage(idService, element)

    /**
     * hide() stops callers from casting back to the subject and pushing their own values.
     */
    override fun observeBannerElements(): Observable<List<BannerElement>> = elements.hide()

    /**
     * The list is published only on success; on error the subject keeps its old value and the
     * Completable fails.
     */
    override fun loadBannerElements(): Completable =
        repository.getBannerElementsFromApi().doOnSuccess { elements.onNext(it) }.ignoreElement()

    override fun sendBannerAction(banner: BannerLegacy): Completable =
        repository.sendBannerActionApi(banner.idNotice, banner.nnOrder)

    /**
     * The stored copy is removed only after the server call completes, so a failed call leaves it
     * stored; the boolean from the removal is not used.
     */
    override fun dismissBanner(banner: BannerLegacy): Completable =
        repository.dismissBannerApi(banner.idNotice)
            .doOnComplete { repository.removeBannerFromStorage(banner) }

    /**
     * [a, b, c] becomes [b, c]. With no value yet, nothing is emitted, and an empty list is pushed
     * again as empty.
     */
    override fun removeCurrentBannerElement(): Completable = Completable.fromAction {
        elements.value?.let { elements.onNext(it.drop(1)) }
    }

    /**
     * Reads storage when this method is called, not on subscription. Only the first stored banner
     * is dismissed; with none stored the result completes at once.
     */
    override fun removeFirstBanner(): Completable =
        repository.getBannersFromStorage().firstOrNull()?.let(::dismissBanner)
            ?: Completable.complete()
}
