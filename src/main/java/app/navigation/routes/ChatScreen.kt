/*
 * Online-consultant route whose fragment comes from promoFragmentProvider's help(), not from a
 * concrete fragment class.
 */
package app.navigation.routes

import androidx.fragment.app.Fragment

/**
 * Онлайн консультант
 */
object ChatScreen : BaseRoute() {

    private val screenKey = "ChatViewController"
    override fun getFragment(): Fragment = promoFragmentProvider.value.help()
}
