/*
 * Navigator for the «More» tab; it adds nothing to TabNavigation, and its constructor only
 * forwards the activity, container id, fragment manager and tab listener unchanged.
 */
package s.b.b.v.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * More tab screen flow
 */
class MoreNavigation : TabNavigation {

    constructor(activity: FragmentActivity, containerViewId: Int,
        fragmentManager: FragmentManager,
        onChangeTabListener: OnChangeTabListener) : super(
        activity,
        containerViewId,
        fragmentManager,
        onChangeTabListener
    )
}
