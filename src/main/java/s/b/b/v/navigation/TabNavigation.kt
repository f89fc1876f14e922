package s.b.b.v.navigation

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.di.Logger
import app.core.ui.ViewUtils
import s.a.a.option.Option

/**
 * Base class for handling tab navigation for send commands to screens
 */
open class TabNavigation(
    activity: FragmentActivity,
    containerViewId: Int,
    fragmentManager: FragmentManager,
    private val onChangeTabListener: OnChangeTabListener
) : BaseTabNavigation(activity, fragmentManager, containerViewId) {

    /**
     * Hides the keyboard and applies [command]:
     * [SelectTabCommand] changes tabs, any other command goes to the base navigator
     */
    override fun applyCommand(command: Option) {
        // The keyboard is hidden before every command, tab switches included, using the view with
        // containerId looked up from the activity.
        ViewUtils.hideKeyboard(activity.findViewById<View>(containerId))
        Logger.debug("Apply command $command")
        // SelectTabCommand is handed to the listener and never reaches the base navigator; every
        // other command goes to super.
        if (command is SelectTabCommand) {
            onChangeTabListener.onTabChanged(command)
        } else super.applyCommand(command)
    }
}
