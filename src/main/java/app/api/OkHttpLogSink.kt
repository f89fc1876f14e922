/*
 * Sends each OkHttp log line to Timber at debug level, tagged okHttp.
 */
package app.api

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class OkHttpLogSink : HttpLoggingInterceptor.Logger {

  override fun log(message: String) {
    Timber.tag("okHttp")
      .d(message)
  }
}
