/*
 * Opens the given gift link as an external link screen under a fixed screen name.
 */
package app.navigation.routes

class GiftButtonRoute(giftLink: String) : ExternalLinkScreen(giftLink) {

    val screenName = "GiftButtonBrowserScreen"
}
