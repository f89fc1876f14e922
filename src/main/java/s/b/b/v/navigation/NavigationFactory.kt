/*
 * Maps each NavigationGroup to its own TabNavigation subclass and builds it with the same four
 * arguments: the activity, the container view id, the fragment manager and the tab-change
 * listener. Every subclass only forwards these to TabNavigation, so the returned navigators behave
 * alike and differ only in their type.
 */
package s.b.b.v.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Factory for createTab navigators for appropriate tab
 */

object NavigationFactory {

    /**
     * Creates the navigator for the tab
     */
    fun createTab(
        navigationGroup: NavigationGroup,
        activity: FragmentActivity,
        containerViewId: Int,
        fragmentManager: FragmentManager,
        onChangeTabListener: OnChangeTabListener
    ): TabNavigation {
        // The when covers all seven NavigationGroup entries and needs no else branch; if a new
        // entry is added to the enum, this stops compiling until a matching branch is added here.
        return when (navigationGroup) {
            NavigationGroup.ACCOUNTS -> AccountsNavigation(
                activity,
                containerViewId,
                fragmentManager,
                onChangeTabListener
            )
            NavigationGroup.PROFILE -> ProfileNavigation(
                activity,
                containerViewId,
                fragmentManager,
                onChangeTabListener
            )
            NavigationGroup.SERVICES -> ServicesNavigation(
                activity,
                containerViewId,
                fragmentManager,
                onChangeTabListener
            )
            NavigationGroup.OFFICES -> OfficesNavigation(
                activity,
                containerViewId,
                fragmentManager,
                onChangeTabListener
            )
            NavigationGroup.ASK_QUESTION -> AskQuestionNavigation(
                activity,
                containerViewId,
                fragmentManager,
                onChangeTabListener
            )
            NavigationGroup.CHAT -> ChatNavigation(
                activity,
                containerViewId,
                fragmentManager,
                onChangeTabListener
            )
            NavigationGroup.MORE -> MoreNavigation(
                activity,
                containerViewId,
                fragmentManager,
                onChangeTabListener
            )
        }
    }
}
