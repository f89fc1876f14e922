/*
 * Singleton route that leaves the app for the device's system settings.
 */
package app.navigation.routes

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Открывает системные настройки.
 */
object NetworkSettingsScreen : ScreenBase() {
    private const val screenKey = "NetworkSettingsIntent"
    /**
     * ACTION_SETTINGS opens the top-level settings list, not a network-specific page.
     */
    override fun getActivityIntent(context: Context): Intent = Intent(Settings.ACTION_SETTINGS)
}
