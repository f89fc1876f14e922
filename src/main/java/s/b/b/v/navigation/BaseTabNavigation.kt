package s.b.b.v.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.navigation.android.SupportAppNavigator

/**
 * Base class for handling fragment navigation in tabs for send commands to screens
 */
open class BaseTabNavigation(activity: FragmentActivity, fragmentManager: FragmentManager,
    containerViewId: Int) : SupportAppNavigator(activity, fragmentManager, containerViewId)
