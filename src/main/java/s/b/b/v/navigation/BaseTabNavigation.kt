package s.b.b.v.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import s.a.a.h.a.b_2

/**
 * Base class for handling fragment navigation in tabs for send commands to screens
 */
open class BaseTabNavigation(activity: FragmentActivity, fragmentManager: FragmentManager,
    containerViewId: Int) : b_2(activity, fragmentManager, containerViewId)
