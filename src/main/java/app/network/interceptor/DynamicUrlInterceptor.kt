/*
 * Rewrites each outgoing request's URL before it is sent. The scheme, host and port can come from
 * the `sessionId` value. Path segments come from the `accessToken` value, split on "/".
 */
package app.network.interceptor

import app.di.Logger
import app.di.module.AuthCredentials
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class DynamicUrlInterceptor(private val dynamicUrlProvider: AuthCredentials) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val closesUrl = chain.request().url
        Logger.debug("Url before: $closesUrl")

        val newUrl = closesUrl.newBuilder().apply {
            // Only requests aimed at the placeholder host "mock" get their scheme, host and port
            // replaced with those parsed from the sessionId value.
            if (closesUrl.host == "mock") {
                // The `!!` makes `sessionId` a required absolute URL: if it does not parse, the
                // interceptor throws instead of sending the request.
                val sessionUrlAvatar = dynamicUrlProvider.sessionId.toHttpUrlOrNull()!!
                scheme(sessionUrlAvatar.scheme)
                host(sessionUrlAvatar.host)
                port(sessionUrlAvatar.port)
            }
            // The first `accessToken` piece replaces the "mock" path segment, and the remaining
            // pieces are appended at the end. For example, /api/mock/x with token "a/b" becomes
            // /api/a/x/b. With no "mock" segment (i = -1), every piece is appended.
            val i = closesUrl.pathSegments.indexOf("mock")
            dynamicUrlProvider.accessToken.split("/").forEachIndexed { ii, s ->
                if (ii == 0 && i >= 0) {
                    setPathSegment(i, s)
                } else {
                    addPathSegment(s)
                }
            }

        }.build()

        Logger.debug("Url after: $newUrl")

        val request = chain.request().newBuilder()
            .url(newUrl)
            .build()

        return  chain.proceed(request)
    }
}
