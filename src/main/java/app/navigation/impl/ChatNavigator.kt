package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import b.o.d.u

class ChatNavigator : FragmentNavigator {
    override fun showFragment(transaction: u, fragment: Fragment) {
        // Shown with q; hideFragment leaves the transaction untouched.
        transaction.q(fragment)
    }

    override fun hideFragment(transaction: u, fragment: Fragment) {

    }
}
