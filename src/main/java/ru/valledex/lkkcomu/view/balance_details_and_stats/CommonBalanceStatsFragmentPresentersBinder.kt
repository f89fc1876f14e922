/*
 * Moxy binder for CommonBalanceStatsFragment: it exposes the fragment's single presenter field,
 * creates the presenter through createPresenter and writes it into the presenter property.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter

class `CommonBalanceStatsFragment$$PresentersBinder` : PresenterBinder<CommonBalanceStatsFragment>() {

    /**
     * Describes the field named presenter with no tag; bind casts, so the provided presenter must
     * be a BalanceStatsPresenter.
     */
    inner class PresenterFieldBinding : PresenterField<CommonBalanceStatsFragment>("presenter", null, BalanceStatsPresenter::class.java) {
        override fun bind(target: CommonBalanceStatsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BalanceStatsPresenter
        }

        override fun providePresenter(target: CommonBalanceStatsFragment): MvpPresenter<*> {
            return target.createPresenter()
        }

    }

    /**
     * There is one field, so the list is sized for one.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in CommonBalanceStatsFragment>> {
        val result = ArrayList<PresenterField<in CommonBalanceStatsFragment>>(1)
        result.add(PresenterFieldBinding())
        return result
    }
}
