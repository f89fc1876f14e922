/*
 * Declares what the report screen calls: its texts as UI elements and the two report calls; the
 * service id is not a parameter, so the implementation has to supply it.
 */
package app.bankideas.repo

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkLSReportDetailAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.LinksResponse
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface BankOfIdeasRepository {
    fun getBankOfIdeasDataInfo(): Single<List<Element>>
    fun getChkLSReportDetailAvail(): Single<ChkLSReportDetailAvailResponse>
    fun saveLsReportDetails(saveLsReportDetails: SaveLsReportDetails): Single<List<LinksResponse>>
}
