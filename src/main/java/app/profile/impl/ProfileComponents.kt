/*
 * Bundles the pieces a profile is built from into one value. The full name and the personal
 * attributes are always present, while contact attributes, subscriptions, confirmation state,
 * linked systems and password-set checks are wrapped in Optional, so each may be absent without
 * using null.
 */
package app.profile.impl

import app.di.Optional
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.lorlavan.PswSetCheck
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe

/**
 * As a data class, equality compares all eleven fields, and copy can replace one field while
 * keeping the rest.
 */
data class ProfileComponents(
    val fullName: String,
    val personalAttrs: List<Attribute>,
    val email: Optional<Attribute>,
    val phone: Optional<Attribute>,
    val attrs: Optional<List<Attribute>>,
    val subscribeAd: Optional<List<ProfileSubscribeAds>>,
    val mes: Optional<List<ProfileSubscribeMes>>,
    val moe: Optional<List<ProfileSubscribeMoe>>,
    val confirmationOptional: Optional<ProfileConfirmation>,
    val linkedSystems: Optional<List<LinkedSystem>>,
    val pswSetCheck: Optional<List<PswSetCheck>>
)
