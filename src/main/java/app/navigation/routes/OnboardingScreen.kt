/*
 * Singleton route to onboarding, shown by a new ContentPagerFragment on each call.
 */
package app.navigation.routes

import app.content.pages.ContentPagerFragment

object OnboardingScreen : ScreenBase() {
    private val screenKey = "OnboardingViewController"
    override fun getFragment(): ContentPagerFragment = ContentPagerFragment.create()
}
