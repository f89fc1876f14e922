/*
 * Adapts BankOfIdeasApi to BankOfIdeasDataRepository. Each call reads the session label from
 * sessionProvider at call time and sends it with the request. It then passes the response through
 * BaseResponse.fetchResult() and keeps only the first item of the resulting list.
 */
package app.data.profile

import app.di.Labeled
import app.bankideas.repo.BankOfIdeasDataRepository
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkLSReportDetailAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.LinksResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.SaveLsReportDetailsResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.BankOfIdeasApi
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails

class BankOfIdeasRepositoryImpl(
    private val sessionProvider: Labeled,
    private val bankOfIdeasApi: BankOfIdeasApi,
) : BankOfIdeasDataRepository {

    override fun getChkLSReportDetailAvail2(idService: String): Single<ChkLSReportDetailAvailResponse> {
        // first() throws on an empty list, so an empty result makes the Single fail with
        // NoSuchElementException instead of emitting.
        return bankOfIdeasApi.getChkLSReportDetailAvail(sessionProvider.label(), idService)
            .compose(BaseResponse.fetchResult())
            .map { lst: List<ChkLSReportDetailAvailResponse> ->
                lst.first()
            }
    }

    /**
     * Each SaveLsReportDetails field is passed under its own API parameter name, for example
     * dateStart as dtSt and typeForm as formType.
     */
    override fun saveLsReportDetails(idService: String, saveLsReportDetails: SaveLsReportDetails): Single<List<LinksResponse>> {
        return bankOfIdeasApi.saveLsReportDetails(
            session = sessionProvider.label(),
            idService = idService,
            dtSt = saveLsReportDetails.dateStart,
            dtEn = saveLsReportDetails.dateEnd,
            prLgt = saveLsReportDetails.privilegesLgt,
            prSche = saveLsReportDetails.informationSche,
            prPok = saveLsReportDetails.controlPok,
            prBlank = saveLsReportDetails.printingBlank,
            prPay = saveLsReportDetails.paymentsPay,
            prDetail = saveLsReportDetails.accrualsDetail,
            formType = saveLsReportDetails.typeForm
        )
            .compose(BaseResponse.fetchResult())
            .map { lst: List<SaveLsReportDetailsResponse> ->
                lst.first().links
            }
    }

}
