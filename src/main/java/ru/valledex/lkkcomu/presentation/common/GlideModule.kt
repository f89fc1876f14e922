/*
 * Sets up Glide for the app: remote image URLs load through an OkHttp client with a 10-second
 * connect timeout and a 60-second read timeout, and SVG streams can be decoded and shown as a
 * PictureDrawable. Glide calls registerComponents once, while it is being built.
 */
package ru.valledex.lkkcomu.presentation.common

import android.content.Context
import android.graphics.drawable.PictureDrawable
import app.imageload.svg.SvgDecoder
import app.imageload.svg.SvgDrawableTranscoder
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        val factory = OkHttpUrlLoader.Factory(client)
        // replace, unlike append, removes the loaders already registered for GlideUrl to
        // InputStream, so every URL stream load uses this client.
        glide.registry.replace(GlideUrl::class.java, InputStream::class.java, factory)

        // SVG
        registry
            .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
