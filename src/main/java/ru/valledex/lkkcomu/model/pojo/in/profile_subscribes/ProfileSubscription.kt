/*
 * Shared view of a subscription: a string key plus the email and physical flags.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

import ru.valledex.lkkcomu.domain.entity.DiffEntity

interface ProfileSubscription : DiffEntity<ProfileSubscription> {

    val key: String
    val isEmailSubscribed: Boolean
    val isPhysSubscribed: Boolean
}
