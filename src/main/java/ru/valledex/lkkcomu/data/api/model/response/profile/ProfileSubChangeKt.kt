/*
 * Converts three kinds of subscription records into ProfileSubChange objects for a requested
 * channel. Each kind has a map(mode) dispatcher that picks a per-channel mapper. That mapper
 * copies the channel's own code, flag and contact into the shared fields. Moe and Mes mappers also
 * carry idService, and the Mes email mapper carries the reason. Ads mappers add a CRM subscription
 * id only when the channel flag is false.
 */
@file:JvmName("ProfileSubChangeKt")

package ru.valledex.lkkcomu.data.api.model.response.profile

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

/**
 * EMAIL and PHYSICAL pick the email and address mappers below.
 */
internal fun ProfileSubscribeMoe.map(mode: ProfileSubscriptionMode) = when (mode) {
    ProfileSubscriptionMode.EMAIL -> mapEmail()
    ProfileSubscriptionMode.PHYSICAL -> mapAddress()
    ProfileSubscriptionMode.VIBER -> TODO("Not supported mode")
    ProfileSubscriptionMode.WHATSAPP -> TODO("Not supported mode")
}

/**
 * Takes the physical code and flag and sends the change to nmAddress; idCrmSubscription and
 * nmSubscrReason stay null.
 */
internal fun ProfileSubscribeMoe.mapAddress() = ProfileSubChange(
    idService = this.idService,
    kdSubsr = this.physKdSubscr,
    isPrSubscr = this.isPhysPrSubscr,
    nmContact = this.nmAddress
)

internal fun ProfileSubscribeMoe.mapEmail() = ProfileSubChange(
    idService = this.idService,
    kdSubsr = this.emailKdSubscr,
    isPrSubscr = this.isEmailPrSubscr,
    nmContact = this.nmEmail
)


/**
 * Every mode has a mapper here; PHYSICAL goes to the phone mapper, so its contact is nnPhone, the
 * same contact Viber and WhatsApp use.
 */
internal fun ProfileSubscribeAds.map(mode: ProfileSubscriptionMode) = when (mode) {
    ProfileSubscriptionMode.EMAIL -> mapEmail()
    ProfileSubscriptionMode.PHYSICAL -> mapPhone()
    ProfileSubscriptionMode.VIBER -> mapViber()
    ProfileSubscriptionMode.WHATSAPP -> mapWhatsapp()
}

internal fun ProfileSubscribeAds.mapEmail() = ProfileSubChange(
    kdSubsr = emailKdSubscr,
    isPrSubscr = isEmailPrSubscr,
    nmContact = nmEmail
).also {
    // Example: with isEmailPrSubscr false the result carries idCrmEmailSubscription; with it true,
    // idCrmSubscription keeps its null default.
    if (!isEmailPrSubscr) it.idCrmSubscription = idCrmEmailSubscription
}


internal fun ProfileSubscribeAds.mapPhone() = ProfileSubChange(
    kdSubsr = phoneKdSubscr,
    isPrSubscr = isPhonePrSubscr,
    nmContact = nnPhone
).also {
    if (!isPhonePrSubscr) it.idCrmSubscription = idCrmPhoneSubscription
}

internal fun ProfileSubscribeAds.mapViber() = ProfileSubChange(
    kdSubsr = viberKdSubscr,
    isPrSubscr = isViberPrSubscr,
    nmContact = nnPhone
).also {
    if (!isViberPrSubscr) it.idCrmSubscription = idCrmViberSubscription
}

internal fun ProfileSubscribeAds.mapWhatsapp() = ProfileSubChange(
    kdSubsr = whatsappKdSubscr,
    isPrSubscr = isWhatsappPrSubscr,
    nmContact = nnPhone
).also {
    if (!isWhatsappPrSubscr) it.idCrmSubscription = idCrmWhatsappSubscription
}

internal fun ProfileSubscribeMes.map(mode: ProfileSubscriptionMode) = when (mode) {
    ProfileSubscriptionMode.EMAIL -> mapEmail()
    ProfileSubscriptionMode.PHYSICAL -> mapAddress()
    ProfileSubscriptionMode.VIBER -> TODO("Not supported mode")
    ProfileSubscriptionMode.WHATSAPP -> TODO("Not supported mode")
}

/**
 * The only mapper in this file that passes nmSubscrReason through.
 */
internal fun ProfileSubscribeMes.mapEmail() = ProfileSubChange(
    idService = idService,
    kdSubsr = emailKdSubscr,
    isPrSubscr = isEmailPrSubscr,
    nmContact = nmEmail,
    nmSubscrReason = nmSubscrReason
)

internal fun ProfileSubscribeMes.mapAddress() = ProfileSubChange(
    idService = idService,
    kdSubsr = emailKdSubscr,
    nmContact = nmEmail,
    isPrSubscr = false
)
