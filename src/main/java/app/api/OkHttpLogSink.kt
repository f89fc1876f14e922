package app.api

import okhttp3.logging.HttpLoggingInterceptor
import t.a.a_2

class OkHttpLogSink : HttpLoggingInterceptor.Logger {

  /**
   * Every OkHttp log line goes out under the "okHttp" tag.
   */
  override fun log(message: String) {
    a_2.c("okHttp")
      .a(message)
  }
}
