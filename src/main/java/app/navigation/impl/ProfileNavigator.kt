package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import b.o.d.u

class ProfileNavigator : FragmentNavigator {
    override fun showFragment(transaction: u, fragment: Fragment) {
        // Shown with p and hidden with v, the same pair AccountsNavigator uses.
        transaction.p(fragment)
    }

    override fun hideFragment(transaction: u, fragment: Fragment) {
        transaction.v(fragment)
    }
}
