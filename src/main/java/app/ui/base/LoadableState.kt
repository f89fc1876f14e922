package app.ui.base

import androidx.lifecycle.LiveData
import b.q.o_2

open class LoadableState<T> {

    open val data: LiveData<T> = o_2()

    /**
     * Errors are single events so a reobserving screen does not show an old error again.
     */
    val error: LiveData<Throwable> = SingleEventLiveData<Throwable>()

    val loading: LiveData<Boolean> = o_2()

    fun setError(throwable: Throwable) {
        // Any error or data ends loading first, so the progress indicator never stays on after a
        // result.
        setLoading(false)
        (error as SingleEventLiveData<Throwable>).l  (throwable)
    }

    fun setLoading(isLoading: Boolean) {
        (loading as o_2<Boolean>).l(isLoading)
    }

    fun setData(value: T?) {
        setLoading(false)
        (data as o_2<T>).l(value)
    }

}
