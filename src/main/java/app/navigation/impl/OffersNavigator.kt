package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import androidx.fragment.app.FragmentTransaction

class OffersNavigator : FragmentNavigator {
    override fun showFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // The tab being left is removed, so it is added anew when opened again; hideFragment leaves
        // the transaction untouched.
        transaction.remove(fragment)
    }

    override fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {

    }
}
