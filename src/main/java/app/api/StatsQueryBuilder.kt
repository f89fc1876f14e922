/*
 * Turns the current account, a session and an optional date range into request parameter maps for
 * the statistics endpoints, each flattened by QueryMapper. setAccount must run before any query
 * method, because reading the lateinit accountToAct earlier throws. Incoming dates use yyyy-MM-dd
 * and leave in yyyy-MM-dd'T'HH:mm:ssZ form. Without a full range, the bounds come from the list
 * last given to logShowingStats, so that call should come first.
 */
package app.api

import app.core.ui.endOfDay
import app.core.ui.startOfDay
import app.core.ui.logError
import ru.valledex.lkkcomu.data.api.model.response.user.statistics.MesStatsIsCommunalOutput
import ru.valledex.lkkcomu.data.api.model.response.user.statistics.MoeIndicationsSimpleStatsQuery
import ru.valledex.lkkcomu.data.api.model.response.user.statistics.SimpleStatsQuery
import ru.valledex.lkkcomu.data.api.model.response.user.statistics.StatsMoeChargedOutput
import ru.valledex.lkkcomu.data.api.model.response.user.statistics.StatsTkoChargedOutput
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.utils.QueryMapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StatsQueryBuilder : StatisticsQueries {

    /**
     * Neither format sets a time zone, so both use the device default, and Z writes that zone's
     * numeric offset.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    private lateinit var accountToAct: Account
    /**
     * Starts empty, so before logShowingStats runs, a query without a full range gets neither
     * dateStart nor dateEnd.
     */
    private var stats: List<ShowingStat> = emptyList()

    /**
     * Replaces the list instead of appending to it; only its first and last entries are ever read.
     */
    override fun logShowingStats(stats: List<ShowingStat>) {
        this.stats = stats
    }

    override fun getSimpleHistoryQuery(
        session: String,
        dateFrom: String?,
        dateTo: String?
    ): HashMap<String, String> {
        val request = SimpleStatsQuery()
        request.session = session
        request.vlProvider = accountToAct.vlProviderCleared
        applyPeriod(request, dateFrom, dateTo)
        return QueryMapper(request).toHashMap()
    }

    /**
     * Sets no dates, only the provider and the session.
     */
    override fun getHistoryQueryById(session: String): HashMap<String, String> {
        val query = MesStatsIsCommunalOutput()
        query.vlProvider = accountToAct.vlProviderCleared
        query.session = session
        return QueryMapper(query).toHashMap()
    }

    override fun getTkoChargedHistoryQuery(
        session: String,
        dateFrom: String?,
        dateTo: String?
    ): HashMap<String, String> {
        val query = StatsTkoChargedOutput()
        query.vlProvider = accountToAct.vlProviderCleared
        query.session = session
        // If only one bound is given, both are dropped and the fallback to the shown stats runs
        // instead.
        if(dateFrom != null && dateTo != null) {
            query.dateStart = formatDateStart(dateFrom)
            query.dateEnd = formatDateEnd(dateTo)
        } else {
            // With one shown stat, index 0 and size - 1 are the same entry, so both bounds come
            // from its period. On an empty list, size - 1 is -1, getOrNull yields null and no date
            // is set.
            stats.getOrNull(0)?.period?.let { query.dateStart = formatDateStart(it) }
            stats.getOrNull(stats.size - 1)?.period?.let { query.dateEnd = formatDateEnd(it) }
        }
        query.detalisationMode = 1
        return QueryMapper(query).toHashMap()
    }

    override fun getMoeIndicationsSimpleHistoryQuery(
        idCounter: Int,
        session: String,
        dateFrom: String?,
        dateTo: String?
    ): HashMap<String, String> {
        val request = MoeIndicationsSimpleStatsQuery()
        request.session = session
        request.vlProvider = accountToAct.vlProviderCleared
        request.idCounter = idCounter
        applyPeriod(request, dateFrom, dateTo)
        return QueryMapper(request).toHashMap()
    }

    override fun getMoeChargedHistoryQuery(
        session: String,
        dateFrom: String?,
        dateTo: String?
    ): HashMap<String, String> {
        val request = StatsMoeChargedOutput()
        request.vlProvider = accountToAct.vlProviderCleared
        request.session = session
        if(dateFrom != null && dateTo != null) {
            request.dateStart = formatDateStart(dateFrom)
            request.dateEnd = formatDateEnd(dateTo)
        } else {
            stats.getOrNull(0)?.period?.let { request.dateStart = formatDateStart(it) }
            stats.getOrNull(stats.size - 1)?.period?.let { request.dateEnd = formatDateEnd(it) }
        }
        request.detalisationMode = 1
        return QueryMapper(request).toHashMap()
    }

    // Without an explicit range, the periods of the first and last shown stats are used.
    fun <T : SimpleStatsQuery> applyPeriod(
        statsQuery: T,
        dateFrom: String?,
        dateTo: String?
    ) {
        // If the first or last stat has a null period, only that bound is left unset.
        if (dateFrom != null && dateTo != null) {
            statsQuery.dateStart = formatDateStart(dateFrom)
            statsQuery.dateEnd = formatDateEnd(dateTo)
        } else {
            stats.getOrNull(0)?.period?.let { statsQuery.dateStart = formatDateStart(it) }
            stats.getOrNull(stats.size - 1)?.period?.let {
                statsQuery.dateEnd = formatDateEnd(it)
            }
        }
    }

    /**
     * Yields null for a null argument and for text that does not match yyyy-MM-dd, logging only
     * the parse failure.
     */
    fun parseDate(date: String?): Date? {
        return try {
            if (date != null) {
                dateFormat.parse(date)
            } else {
                null
            }
        } catch (e: ParseException) {
            logError(e)
            null
        }
    }

    fun formatDateEnd(dateTo: String): String {
        // The !! turns a null from parseDate into a NullPointerException, so dateTo must parse.
        // The resulting midnight is moved by endOfDay before it is formatted.
        val date = parseDate(dateTo)!!
        return dateTimeFormat.format(date.endOfDay())
    }

    fun formatDateStart(dateFrom: String): String {
        val date = parseDate(dateFrom)!!
        return dateTimeFormat.format(date.startOfDay())
    }

    /**
     * Later calls switch every following query to the new account's provider value.
     */
    fun setAccount(account: Account) {
        this.accountToAct = account
    }
}
