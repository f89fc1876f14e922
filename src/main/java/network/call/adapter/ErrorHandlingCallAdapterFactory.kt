/*
 * Wraps Retrofit's RxJava2 call adapter so failed requests of Observable, Single, Flowable, Maybe
 * and Completable type are logged before the error goes on to subscribers. get asks the RxJava2
 * factory for an adapter and wraps any result in ErrorCallAdapter, whose adapt attaches an error
 * handler to the stream that the wrapped adapter builds. Each handler logs the request's method,
 * URL, headers without Authorization and Request-Tag, and body size, then re-emits the throwable
 * through parse.
 */
package network.call.adapter

import app.di.Logger
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.Request
import okio.Buffer
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type
import java.util.Locale

/**
 * Adapter to parse and log common error responses.
 */
class ErrorHandlingCallAdapterFactory private constructor(scheduler: Scheduler) : CallAdapter.Factory() {

    /**
     * Created with the scheduler, so adapted calls subscribe on it by default.
     */
    private val rxJavaFactory = RxJava2CallAdapterFactory.createWithScheduler(scheduler)

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A null from the RxJava2 factory means it cannot handle this return type, and returning
        // null lets Retrofit try its other factories.
        val rxCallAdapter = rxJavaFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return ErrorCallAdapter(rxCallAdapter)
    }

    companion object {

        /**
         * JvmStatic lets Java callers reach create without going through Companion.
         */
        @JvmStatic
        fun create(scheduler: Scheduler): CallAdapter.Factory = ErrorHandlingCallAdapterFactory(scheduler)

        private fun bodyToString(request: Request): String {
            // Requests without a body, such as a plain GET, skip building the buffer.
            if (request.body == null) return "Empty body"
            // Reads the body of a copy of the request into a buffer that is closed afterwards
            return Buffer().use { buffer ->
                request.newBuilder().build().body?.writeTo(buffer)
                // Only the size of the body is logged; its content is left out of the log.
                "${buffer.size} bytes"
            }
        }
    }

    private inner class ErrorCallAdapter(private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Any> {

        /**
         * Removing headers changes only the copy that newBuilder makes, so the request itself
         * keeps Authorization and Request-Tag.
         */
        private fun logError(call: Call<Any>, throwable: Throwable) {
            val request = call.request()
            // Locale.US keeps the formatting independent of the device locale.
            val errorMessage = String.format(
                Locale.US, "HttpException.\n" +
                        "Error Message: %s\n" +
                        "Request Method: %s, Url: %s\n" +
                        "Headers: %s\n" +
                        "Request Body: %s",
                throwable.message,
                request.method,
                request.url,
                request.headers.newBuilder()
                    .removeAll("Authorization")
                    .removeAll("Request-Tag")
                    .build(),
                bodyToString(request)
            )
            Logger.error(errorMessage, throwable)
        }

        /**
         * Returns the throwable unchanged, so subscribers receive the original error.
         */
        private fun parse(throwable: Throwable): Throwable = throwable

        /**
         * Each handler is called once for each error reaching onErrorResumeNext, logs it, then
         * returns an error source of its own reactive type.
         */
        private fun singleErrorHandler(call: Call<Any>, throwable: Throwable): Single<Nothing> {
            logError(call, throwable)
            return Single.error(parse(throwable))
        }

        private fun flowableErrorHandler(call: Call<Any>, throwable: Throwable): Flowable<Nothing> {
            logError(call, throwable)
            return Flowable.error(parse(throwable))
        }

        private fun observableErrorHandler(call: Call<Any>, throwable: Throwable): Observable<Nothing> {
            logError(call, throwable)
            return Observable.error(parse(throwable))
        }

        private fun maybeErrorHandler(call: Call<Any>, throwable: Throwable): Maybe<Nothing> {
            logError(call, throwable)
            return Maybe.error(parse(throwable))
        }

        private fun completableErrorHandler(call: Call<Any>, throwable: Throwable): Completable {
            logError(call, throwable)
            return Completable.error(parse(throwable))
        }

        /**
         * The explicit Function selects the overload that receives the error rather than a
         * fallback source; any type not listed passes through with no logging.
         */
        override fun adapt(call: Call<Any>): Any =
            when (val adapted = wrapped.adapt(call)) {
                is Observable<*> -> adapted.onErrorResumeNext(Function { e -> observableErrorHandler(call, e) })
                is Single<*> -> adapted.onErrorResumeNext(Function { e -> singleErrorHandler(call, e) })
                is Flowable<*> -> adapted.onErrorResumeNext(Function { e -> flowableErrorHandler(call, e) })
                is Maybe<*> -> adapted.onErrorResumeNext(Function { e -> maybeErrorHandler(call, e) })
                is Completable -> adapted.onErrorResumeNext { e -> completableErrorHandler(call, e) }
                else -> adapted
            }

        /**
         * Delegating keeps the body type the same as the one the wrapped RxJava2 adapter reports
         * to Retrofit.
         */
        override fun responseType(): Type = wrapped.responseType()
    }
}
