/*
 * Backs SchedulerProvider with RxJava's io pool and the Android main thread; all of that
 * interface's default accessors route through these two getters.
 */
package app.ui.base

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app's SchedulerProvider: Rx's shared io pool and the Android main thread.
 */
class AppSchedulers : SchedulerProvider {

    override val ioScheduler: Scheduler
        get() = Schedulers.io()

    override val mainScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
