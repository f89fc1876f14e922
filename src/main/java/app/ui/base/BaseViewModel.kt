/*
 * Collects Rx subscriptions in one CompositeDisposable and disposes them all when the ViewModel is
 * cleared. The optional application is only stored and handed back, cast to the type the caller
 * asks for.
 */
package app.ui.base

import android.app.Application
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base view model that disposes the subscriptions given to addDisposable when it is cleared.
 * View models that need a context pass the application, which getApplication returns.
 */
abstract class BaseViewModel(private val application: Application? = null) : ViewModel() {

    private val subscriptions = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    /**
     * Throws when the view model was created without an application.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T =
        checkNotNull(application) { "${javaClass.simpleName} has no application" } as T

    override fun onCleared() {
        // Unlike dispose, clear keeps the container usable, so a disposable added after this point
        // is held instead of being disposed at once.
        subscriptions.clear()
        super.onCleared()
    }
}
