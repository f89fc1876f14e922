/*
 * Declares builders of query maps for statistics history requests, from the session and an
 * optional date range. The Moe indications query also takes a counter id first, and
 * logShowingStats takes the list of shown statistics.
 */
package app.api

import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

interface StatisticsQueries {
    fun logShowingStats(stats: List<ShowingStat>)

    fun getSimpleHistoryQuery(session: String, dateFrom: String?, dateTo: String?): HashMap<String, String>

    fun getHistoryQueryById(session: String): HashMap<String, String>

    fun getTkoChargedHistoryQuery(session: String, dateFrom: String?, dateTo: String?): HashMap<String, String>

    fun getMoeIndicationsSimpleHistoryQuery(
        idCounter: Int,
        session: String,
        dateFrom: String?,
        dateTo: String?
    ): HashMap<String, String>

    fun getMoeChargedHistoryQuery(session: String, dateFrom: String?, dateTo: String?): HashMap<String, String>
}
