/*
 * A stored banner; only idNotice is required, and every other field has a default.
 */
package app.banners

data class BannerLegacy(
    val idNotice: String,
    val nmAltText: String? = null,
    val bannerImage: ByteArray? = null,
    val nnOrder: Int = 0,
    val kdAction: Int? = null,
    val actions: List<*>? = null
)
