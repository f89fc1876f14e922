package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import b.o.d.u

class AccountsNavigator : FragmentNavigator {
    override fun showFragment(transaction: u, fragment: Fragment) {
        // Shown with p and hidden with v, the same pair ProfileNavigator uses.
        transaction.p(fragment)
    }

    override fun hideFragment(transaction: u, fragment: Fragment) {
        transaction.v(fragment)
    }
}
