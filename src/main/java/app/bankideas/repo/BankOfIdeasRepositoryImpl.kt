/*
 * Keeps no state of its own. It forwards the report calls to BankOfIdeasDataRepository, with
 * accountToAct's idService converted to a string, and takes the texts straight from the metadata
 * cache.
 */
package app.bankideas.repo

import app.api.AppDataSource
import app.form.validation.UiMetadataCache
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkLSReportDetailAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.LinksResponse
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * The report screen's repository: the report calls go for the account chosen to act on, and the
 * screen's texts come from its UI metadata section.
 */
class BankOfIdeasRepositoryImpl(
    private val dataRepository: BankOfIdeasDataRepository,
    private val repo: AppDataSource,
    private val uiMetadataCache: UiMetadataCache
) : BankOfIdeasRepository {

    override fun getBankOfIdeasDataInfo(): Single<List<Element>> = uiMetadataCache.getSectionElements(REPORT_SECTION_ID)

    /**
     * defer delays reading accountToAct until subscription, so a Single built early but subscribed
     * later uses the account chosen by then; an exception from that read becomes the Single's
     * error instead of being thrown here.
     */
    override fun getChkLSReportDetailAvail(): Single<ChkLSReportDetailAvailResponse> =
        Single.defer { dataRepository.getChkLSReportDetailAvail2(repo.accountToAct.idService.toString()) }

    /**
     * Same deferred account read as above; the report object is passed on unchanged.
     */
    override fun saveLsReportDetails(saveLsReportDetails: SaveLsReportDetails): Single<List<LinksResponse>> =
        Single.defer { dataRepository.saveLsReportDetails(repo.accountToAct.idService.toString(), saveLsReportDetails) }

    private companion object {
        /**
         * The metadata section that holds this screen's elements; getSectionElements looks them up
         * by this code.
         */
        const val REPORT_SECTION_ID = 103
    }
}
