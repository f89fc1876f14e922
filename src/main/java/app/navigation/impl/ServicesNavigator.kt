package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import androidx.fragment.app.FragmentTransaction

class ServicesNavigator : FragmentNavigator {
    override fun showFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // Shown with m and hidden with h, a pair no other navigator uses.
        transaction.m(fragment)
    }

    override fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {
        transaction.h(fragment)
    }
}
