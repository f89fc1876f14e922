/*
 * Names the two subscription kinds, passed between screens as argument strings.
 */
package profile.subscriptions2

enum class SubscriptionType {

    ADS, ALT
}
