/*
 * Supplies VldUserProfileActivity as the activity class, cast unchecked to whichever Activity
 * subtype the caller requests.
 */
package app.vld.view.provider

import android.app.Activity
import app.di2.ActivityClassProvider
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity

internal class VldUserProfileActivityProvider : ActivityClassProvider {

    override fun <T : Activity> activityClass(): Class<out T> {
        return VldUserProfileActivity::class.java as Class<out T>
    }

}
