package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import androidx.fragment.app.FragmentTransaction

class ServicesNavigator : FragmentNavigator {
    override fun showFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // The tab being left is detached here and the tab being opened attached in hideFragment, a
        // pair no other navigator uses.
        transaction.detach(fragment)
    }

    override fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {
        transaction.attach(fragment)
    }
}
