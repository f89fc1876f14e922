/*
 * Declares the server-side calls of the report flow, each taking the service id explicitly as a
 * string.
 */
package app.bankideas.repo

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkLSReportDetailAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.LinksResponse
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails

interface BankOfIdeasDataRepository {
    fun getChkLSReportDetailAvail2(idService: String): Single<ChkLSReportDetailAvailResponse>
    /**
     * Saves the report details for that service id and replies with a list of LinksResponse.
     */
    fun saveLsReportDetails(idService: String, saveLsReportDetails: SaveLsReportDetails): Single<List<LinksResponse>>
}
