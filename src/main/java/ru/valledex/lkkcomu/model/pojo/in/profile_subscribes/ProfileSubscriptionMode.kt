/*
 * Lists four subscription channels: email, physical, Viber and WhatsApp.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

enum class ProfileSubscriptionMode {

    EMAIL,
    PHYSICAL,
    VIBER,
    WHATSAPP
}
