/*
 * Configuration contract where timeout, version and maxItems default to DrawableRes values and
 * retryCount defaults to a ResourceIds value. Implementers must supply baseUrl, pageSize and
 * getLimit.
 */
package app.resources

import app.base.DrawableRes
import app.base.ResourceIds

interface ResourceConfig {
    val baseUrl: String

    val timeout: Int
        get() = DrawableRes.defaultTimeout

    val version: Int
        get() = DrawableRes.defaultVersion

    val maxItems: Int
        get() = DrawableRes.defaultMaxItems

    val retryCount: Int
        get() = ResourceIds.defaultRetryCount

    val pageSize: Int

    fun getLimit(limit: Int): Int
}
