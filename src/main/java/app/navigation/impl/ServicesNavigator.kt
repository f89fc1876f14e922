package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import b.o.d.u

class ServicesNavigator : FragmentNavigator {
    override fun showFragment(transaction: u, fragment: Fragment) {
        // Shown with m and hidden with h, a pair no other navigator uses.
        transaction.m(fragment)
    }

    override fun hideFragment(transaction: u, fragment: Fragment) {
        transaction.h(fragment)
    }
}
