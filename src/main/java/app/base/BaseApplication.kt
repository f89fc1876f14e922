/*
 * Base application that sets up the app once per process in `onCreate`. It runs the subclass
 * `initComponents`, then the `onCoreInit` hook, then opens Hawk storage and publishes itself as
 * `instance`. It then installs a logging RxJava error handler and records a launch on the
 * `RatePrompter` taken from Koin.
 */
package app.base

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.rating.RatePrompter
import app.di.Logger
import app.events.EventHandler
import app.common.base.util.ext.lazyNone
import com.orhanobut.hawk.Hawk
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.android.getKoin

abstract class BaseApplication : Application() {
    //<editor-fold desc="Properties">
    var isInitialized = false
    val settings: RatePrompter by lazyNone { getKoin().get<RatePrompter>(RatePrompter::class, null, null) }
    private val analytics: EventHandler by lazyNone { getKoin().get<EventHandler>(EventHandler::class, null, null) }

    //</editor-fold>
    fun initCore() {
        onCoreInit()
    }

    //<editor-fold desc="Public">
    override fun onCreate() {
        super.onCreate()

        this.initComponents()
        this.initCore()

        Hawk.init(applicationContext).build()

        // `instance` is assigned only here, so reading it before `onCreate` reaches this line
        // throws `UninitializedPropertyAccessException`.
        instance = this

        this.setupRxErrorHandler()

        // First access to `settings` resolves it from Koin, so Koin must already be started by
        // this point.
        this.settings.incrementLaunchCount()
    }

    open fun onCoreInit() {
    }

    abstract fun initComponents()

    /**
     * Setup global RxJava error handler
     */
    fun setupRxErrorHandler() {
        // Errors RxJava cannot deliver to a subscriber reach this handler, which logs them instead
        // of passing them to the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler { throwable -> Logger.error(throwable) }
    }

    //</editor-fold>

    /**
     * Current network connectivity
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    //<editor-fold desc="Public">
    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
            private set
    }
    //</editor-fold>
}
