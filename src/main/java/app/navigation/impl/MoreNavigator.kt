package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import androidx.fragment.app.FragmentTransaction

class MoreNavigator : FragmentNavigator {
    override fun showFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // Shown with q; hideFragment leaves the transaction untouched.
        transaction.q(fragment)
    }

    override fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {

    }
}
