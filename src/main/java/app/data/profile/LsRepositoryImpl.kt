/*
 * Every call is deferred, so repo.session and the API version are read at subscribe time rather
 * than when the Single is built. The form elements and attributes pass through validateResponse
 * and take the first data item, with an empty list as the fallback. The provider image and the
 * security questions go through BaseResponse.fetchResult, which yields the bare rows.
 */
package app.data.profile

import app.account.validation.validateResponse
import app.api.AppDataSource
import app.beltevia.LsRepository
import app.cache.AppCache
import app.di.module.Countable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.ls.toEntity
import ru.valledex.lkkcomu.data.api.service.LSService
import ru.valledex.lkkcomu.domain.entity.ls.ZensaNixEntity
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * The account-addition form and the security question of an account being added, over LSService
 * with the current session.
 */
class LsRepositoryImpl(
    private val repo: AppDataSource,
    private val lsService: LSService,
    cache: AppCache,
    private val apiVersion: Countable
) : LsRepository {

    /**
     * Reading the session on each subscribe means a resubscription after a new login sends the new
     * session.
     */
    override fun getElements(): Single<List<Element>> =
        Single.defer { lsService.getElements(repo.session, apiVersion.count()) }
            .validateResponse()
            .map { it.data?.firstOrNull()?.elements.orEmpty() }

    /**
     * Same shape as getElements, but keeps the attributes of the first data item.
     */
    override fun getAttributes(): Single<List<Attribute>> =
        Single.defer { lsService.getAttributes(repo.session, apiVersion.count()) }
            .validateResponse()
            .map { it.data?.firstOrNull()?.attributes.orEmpty() }

    /**
     * The server's result text; a wrong answer arrives as an error with the server's text.
     */
    override fun confirmZensaNix(idService: String, idAnswer: String, strAnswer: String): Single<String> =
        Single.defer { lsService.confirmZensaNix(repo.session, idService, idAnswer, strAnswer) }
            .validateResponse()
            .map { it.data?.firstOrNull()?.nmResult.orEmpty() }

    /**
     * The help image of the account number for the provider code given; empty when it has none.
     */
    override fun getServiceName(idService: String): Single<String> =
        Single.defer { lsService.getServiceName(repo.session, idService) }
            .compose(BaseResponse.fetchResult())
            .map { rows -> rows.firstOrNull()?.get("imgsrc")?.takeIf { !it.isJsonNull }?.asString.orEmpty() }

    /**
     * Each returned row becomes a ZensaNixEntity through toEntity, in server order.
     */
    override fun getLsQuestions(idService: String): Single<List<ZensaNixEntity>> =
        Single.defer { lsService.getLsQuestions(repo.session, idService) }
            .compose(BaseResponse.fetchResult())
            .map { list -> list.map { it.toEntity() } }
}
