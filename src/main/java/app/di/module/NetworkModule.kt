/*
 * Holds the shared networking setup used by the service definitions in this package: a Koin
 * module, a Retrofit builder factory, a Gson with a custom adapter, and an OkHttpClient with
 * limits, timeouts and interceptors. Each Retrofit-backed definition passes the client and Gson it
 * resolves from Koin to createRetrofitBuilder, then builds it and creates its service interface.
 * Every such service therefore shares the same conversion and call-adapter setup.
 */
package app.di.module

import android.content.Context
import app.network.interceptor.DynamicUrlInterceptor
import app.network.interceptor.ErrorResponseInterceptor
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.readystatesoftware.chuck.ChuckInterceptor
import io.reactivex.schedulers.Schedulers
import network.call.adapter.ErrorHandlingCallAdapterFactory as RxErrorHandlingCallAdapterFactory
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.valledex.lkkcomu.data.api.adapter.AttributeAdapter
import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import java.util.concurrent.TimeUnit

/**
 * A Koin module whose definitions come entirely from the DataModule declaration.
 */
val module = module(moduleDeclaration = DataModule)


/**
 * Returns the builder without building it. Each service definition calls build() and create()
 * itself, so each one gets its own Retrofit instance around the client and Gson it was given.
 */
fun createRetrofitBuilder(
    url: String,
    okHttpClient: OkHttpClient,
    gson: Gson
): Retrofit.Builder {
    // Responses are parsed by the given Gson. Calls are wrapped by the error-handling Rx adapter
    // factory, which is handed Schedulers.io().
    return Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(Schedulers.io()))
}

fun createGson(): Gson {
    // AttributeAdapter is given a separate default Gson, not the one being built. Any parsing it
    // delegates to that instance therefore does not pass through this AttributeResponse
    // registration.
    return GsonBuilder()
        .registerTypeAdapter(AttributeResponse::class.java, AttributeAdapter(Gson()))
        .create()
}

/**
 * Application interceptors run in the order added: the URL interceptor, then error handling, then
 * ChuckInterceptor when added. Network interceptors run logging first, then Stetho.
 */
fun createOkHttpClient(
    context: Context,
    dynamicUrlProvider: AuthCredentials,
    appBuildConfigProvider: Toggleable
): OkHttpClient {

    // At most 5 requests run at once, and at most 3 go to any one host. Further calls wait in the
    // dispatcher queue.
    val dispatcher = Dispatcher()
    dispatcher.maxRequests = 5
    dispatcher.maxRequestsPerHost = 3

    // callTimeout covers the whole call, including connecting. A connect that uses its full 5
    // minutes leaves nothing for reading. The pool keeps up to 4 idle connections, each for 1
    // minute.
    val client = OkHttpClient.Builder()
        .dispatcher(dispatcher)
        .connectTimeout(5, TimeUnit.MINUTES)
        .callTimeout(5, TimeUnit.MINUTES)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(4, 1, TimeUnit.MINUTES))
        .addInterceptor(DynamicUrlInterceptor(dynamicUrlProvider))
        .addNetworkInterceptor(HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            // Messages are dropped here, and level NONE means none are produced. This interceptor
            // therefore passes traffic through without logging.
            override fun log(message: String) {
                // do nothing
            }
        }).setLevel(HttpLoggingInterceptor.Level.NONE))
        .addInterceptor(ErrorResponseInterceptor())
        .addNetworkInterceptor(StethoInterceptor())

    // ChuckInterceptor is attached only when isEnabled is false.
    if (!appBuildConfigProvider.isEnabled) {
        client.addInterceptor(ChuckInterceptor(context))
    }
    // build() runs after the conditional, so ChuckInterceptor is included when it was added.
    return client.build()
}
