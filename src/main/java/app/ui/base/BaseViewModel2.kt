/*
 * Gives view models one CompositeDisposable, cleared in onCleared so Rx work ends with the model,
 * plus error and message event streams wrapped in SingleUseValue.
 */
package app.ui.base

import app.core.util.SingleUseValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

abstract class BaseViewModel2 : ViewModel() {

    protected val subscriptions = CompositeDisposable()

    public override fun onCleared() {
        subscriptions.clear()
    }

    val errorEvents: MutableLiveData<SingleUseValue<Throwable>> = MutableLiveData()

    val messageEvents: MutableLiveData<SingleUseValue<String>> = MutableLiveData()

    fun addDisposable(disposable: Disposable) {
        subscriptions += disposable
    }

    /**
     * Both extensions are aliases of addDisposable.
     */
    fun Disposable.disposeOnCleared() = addDisposable(this)

    fun Disposable.track() = addDisposable(this)
}
