/*
 * Navigator for the ask-question tab; it adds no behaviour of its own, and its constructor passes
 * the activity, container id, fragment manager and listener straight to TabNavigation.
 */
package s.b.b.v.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Ask question tab screen flow
 */
class AskQuestionNavigation : TabNavigation {

    constructor(activity: FragmentActivity, containerViewId: Int,
        fragmentManager: FragmentManager,
        onChangeTabListener: OnChangeTabListener) : super(
        activity,
        containerViewId,
        fragmentManager,
        onChangeTabListener
    )
}
