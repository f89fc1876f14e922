/*
 * Creates a DynamicUrlInterceptor from one Koin-resolved dependency. createOkHttpClient builds its
 * own instance instead of using this one.
 */
package app.di.module

import app.network.interceptor.DynamicUrlInterceptor
import org.koin.core.definition.Definition

val DynamicUrlInterceptorDefinition: Definition<DynamicUrlInterceptor> = {
    DynamicUrlInterceptor(get())
}
