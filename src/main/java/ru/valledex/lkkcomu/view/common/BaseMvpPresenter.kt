/*
 * Gives presenters two lifetimes for Rx subscriptions. Those added with addDestroyDisposable last
 * until the presenter is destroyed. Those added with addViewDisposable are disposed each time a
 * view detaches.
 */
package ru.valledex.lkkcomu.view.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

abstract class BaseMvpPresenter<View : MvpView> : MvpPresenter<View>() {

    private val destroyDisposables = CompositeDisposable()
    private val viewDisposables = CompositeDisposable()

    override fun onDestroy() {
        destroyDisposables.dispose()
        super.onDestroy()
    }

    override fun destroyView(view: View) {
        // clear, unlike dispose, leaves the container usable, so subscriptions added for the next
        // attached view still register.
        viewDisposables.clear()
        super.destroyView(view)
    }

    fun Disposable.addDestroyDisposable() {
        destroyDisposables.add(this)
    }

    fun Disposable.addViewDisposable() {
        viewDisposables.add(this)
    }

}
