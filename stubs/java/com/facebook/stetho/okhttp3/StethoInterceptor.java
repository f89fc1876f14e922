// Stand-in for the library com.facebook.stetho:stetho-okhttp3 (StethoInterceptor), which no registry here serves.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** A network interceptor that passes every request on unchanged (there is no Stetho inspector). */
public class StethoInterceptor implements Interceptor {

    public StethoInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
