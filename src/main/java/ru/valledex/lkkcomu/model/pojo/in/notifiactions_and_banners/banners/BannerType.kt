/*
 * Constant names must equal the nm_element_type strings, since BannerElement.type() looks them up
 * by name.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners

enum class BannerType {
    BANNER, SLIDER
}
