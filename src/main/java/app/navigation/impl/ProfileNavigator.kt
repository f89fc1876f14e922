package app.navigation.impl

import androidx.fragment.app.Fragment
import app.navigation.FragmentNavigator
import androidx.fragment.app.FragmentTransaction

class ProfileNavigator : FragmentNavigator {
    override fun showFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // The caller passes the tab being left here, so it is hidden; hideFragment shows the tab
        // being opened. The same pair AccountsNavigator uses.
        transaction.hide(fragment)
    }

    override fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {
        transaction.show(fragment)
    }
}
