/*
 * Lets Moxy create and attach the fragment's presenter. Its one field binding, tagged "presenter",
 * asks the fragment to build the presenter and then stores it in the fragment's presenter
 * property.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter

// Name follows Moxy's binder naming convention
class `BalanceDetailsFragment$$PresentersBinder` : PresenterBinder<BalanceDetailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BalanceDetailsFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<BalanceDetailsFragment>(
        "presenter",
        null,
        BalanceDetailsPresenter::class.java
    ) {
        override fun bind(
            instance: BalanceDetailsFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because providePresenter returns the result of createPresenter, which
            // is typed to this presenter class.
            instance.presenter = presenter as BalanceDetailsPresenter
        }

        override fun providePresenter(instance: BalanceDetailsFragment): MvpPresenter<*> {
            return instance.createPresenter()
        }
    }
}
