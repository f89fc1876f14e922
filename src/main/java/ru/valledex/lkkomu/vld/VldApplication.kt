/*
 * Sets up the application by initialising Firebase and starting dependency injection. The
 * application object also acts as the DynamicUrlProvider and AppBuildConfigProvider that other
 * modules resolve. onCreate initialises Firebase before the base onCreate runs. initComponents
 * starts Koin with the Android context and the full module list, including the local koinModule.
 * The provider properties supply a fixed accessToken, a sessionId taken from a system property or
 * a default, and isEnabled from the build flag.
 */
package ru.valledex.lkkomu.vld

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import ru.valledex.common.core.BuildConfig
import app.base.BaseApplication
import app.di.module.Toggleable as AppBuildConfigProvider
import app.di.module.AuthCredentials as DynamicUrlProvider
import app.di.module.module as networkModule
import app.di.appModule
import app.events.di.eventsModule
import app.di2.BalanceModule as balanceModule
import app.data.di.dataModule
import app.vld.di.paymentModule
import app.vld.view.provider.module as paymentProviderModule
import com.google.firebase.FirebaseApp
import lorlavan.linked.linkedSystemsModule

class VldApplication : BaseApplication(), DynamicUrlProvider, AppBuildConfigProvider {

    /**
     * Registers the app's definitions (app.di and app.di2) and the application object under both
     * provider interfaces. The casts succeed because this class implements DynamicUrlProvider and
     * AppBuildConfigProvider.
     */
    private val koinModule = module {
        app.di.AppModule(this)
        app.di2.AppModule(this)
        single<DynamicUrlProvider> { applicationContext as DynamicUrlProvider }
        single<AppBuildConfigProvider> { applicationContext as AppBuildConfigProvider }
    }

    override val accessToken: String
        get() = "gate_mlkcomu_vld"
    // The backend.url system property points the app at another server (the start command's replacement).
    override val sessionId: String
        get() = System.getProperty("backend.url") ?: "https://cabinet.example"
    /**
     * This is true only in builds where BuildConfig.IS_PROD is set.
     */
    override val isEnabled: Boolean
        get() = BuildConfig.IS_PROD

    override fun initComponents() {
        // startKoin may run only once per process. A second call fails because a Koin context has
        // already been started.
        startKoin {
            androidContext(this@VldApplication)
            modules(
                listOf(
                    appModule,
                    networkModule,
                    balanceModule,
                    eventsModule,
                    koinModule,
                    dataModule,
                    paymentModule,
                    paymentProviderModule,
                    linkedSystemsModule
                )
            )
        }
    }

    override fun onCreate() {
        // Firebase is initialised before BaseApplication.onCreate runs, so any code reached from
        // there can already use it.
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
