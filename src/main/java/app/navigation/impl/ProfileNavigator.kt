package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import androidx.fragment.app.FragmentTransaction

class ProfileNavigator : FragmentNavigator {
    override fun showFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // Shown with p and hidden with v, the same pair AccountsNavigator uses.
        transaction.p(fragment)
    }

    override fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {
        transaction.v(fragment)
    }
}
