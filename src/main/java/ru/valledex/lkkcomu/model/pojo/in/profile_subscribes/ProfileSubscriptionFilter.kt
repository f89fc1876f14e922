/*
 * Pairs each filter with a predicate that reads one flag of a subscription.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

enum class ProfileSubscriptionFilter (
    val predicate: (subscription: ProfileSubscription) -> Boolean
) {

    BY_EMAIL({ subscription -> subscription.isEmailSubscribed }),
    BY_PHYS({ subscription -> subscription.isPhysSubscribed })
}
