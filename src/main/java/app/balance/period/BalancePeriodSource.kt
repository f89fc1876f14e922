/*
 * Declares how callers read, shift, store and observe the selected balance-period date and request
 * year or half-year month lists, delivered as Rx types.
 */
package app.balance.period

import io.reactivex.Observable
import io.reactivex.Single

interface BalancePeriodSource {

    fun getNextPeriodDate(): Single<String>

    fun getYearPeriods(): Single<BalancePeriod>

    fun saveSelectedDate(date: String?)

    fun getPreviousPeriodDate(): Single<String>

    fun getHalfYearPeriods(moveForward: Boolean): Single<BalancePeriod>

    fun observeSelectedDate(): Observable<String>

    fun setSelectedDate2(date: String?)

    companion object
}
