/*
 * Builds the parts of a support feedback message: buildMessage returns a list holding the optional
 * address, then the subject, then a body. createMessageBody assembles the body from OS, Google
 * Play services, device, app version, connection type, language, country, time zone, location,
 * notification state and push token, ending each line with <br>. A failed package lookup is logged
 * and leaves its value at a default or drops its line, so building never aborts on it.
 */
package ru.valledex.lkkcomu.model.utils

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import app.di.Logger

import java.util.Locale
import java.util.TimeZone

/**
 * Needs a Context for system services, the package manager and notification settings; each call
 * reads current device state, and nothing is cached.
 */
class TechSupportMessageBuilder(private val context: Context) {

    companion object {

        private const val SUPPORT_SUBJECT = "Обратная связь"

        /**
         * Lines are joined with <br> rather than a newline, so the body shows as separate lines
         * only where HTML is rendered.
         */
        private const val NEW_LINE = "<br>"
        /**
         * The body begins with <br>, then the marker line, then two <br>, so the device details
         * start after a blank line.
         */
        private const val SUPPORT_MESSAGE_PREFIX = NEW_LINE + "---" +
                "Пожалуйста, не удаляйте эту информацию" + "---" + NEW_LINE + NEW_LINE
        private const val SUPPORT_MESSAGE_OS_PREFIX = "Операционная система: "
        private const val SUPPORT_MESSAGE_APP_VERSION_PREFIX = "Приложение: версия "
        private const val SUPPORT_MESSAGE_LANGUAGE_PREFIX = "Язык: "
        private const val SUPPORT_MESSAGE_LOCALE_PREFIX = "Страна: "
        private const val SUPPORT_MESSAGE_TIMEZONE_PREFIX = "Часовой пояс: "
        private const val SUPPORT_MESSAGE_DEVICE_PREFIX = "Устройство: "
        private const val SUPPORT_MESSAGE_GOOGLE_PLAY_SERVICES_VERSION_PREFIX = "Сервисы Google-Play: "
        private const val SUPPORT_MESSAGE_LOCATION_PREFIX = "Геолокация: "
        private const val SUPPORT_MESSAGE_CONNECTION_TYPE_PREFIX = "Тип соединения: "
        private const val SUPPORT_MESSAGE_ENABLED = "Включено"
        private const val SUPPORT_MESSAGE_DISABLED = "Выключено"
        private const val SUPPORT_MESSAGE_NOTIFICATIONS_PREFIX = "Push сообщения: "
        private const val SUPPORT_MESSAGE_PUSH_TOKEN_PREFIX = "Идентификатор Push FB: "

        private const val CELLULAR_CONNECTION = "Cellular connection"
        private const val WIFI_CONNECTION = "WI-FI connection"
        private const val ANOTHER_CONNECTION = "Another connection"

        /**
         * Kept in the companion so it can be called without an instance; it returns true if either
         * network or GPS location is on.
         */
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // both providers are queried before combining the results
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            return networkEnabled || gpsEnabled
        }
    }

    /**
     * Location state is passed in rather than read here; buildMessage supplies
     * isLocationEnabled(context).
     */
    private fun createMessageBody(isLocationEnable: Boolean, pushToken: String): String {
        val builder = StringBuilder()

        builder.append(SUPPORT_MESSAGE_PREFIX)

        // Stays null when the Google Play services package lookup fails.
        var googleMobileServiceVersion: String? = null

        try {
            googleMobileServiceVersion = context.packageManager.getPackageInfo(
                "com.google.android.gms", 0
            ).versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e)
        }

        builder.run {
            append(SUPPORT_MESSAGE_OS_PREFIX)
            append(Build.VERSION.RELEASE)
            append(NEW_LINE)
            // The let block runs only for a non-null version, so a missing package leaves no
            // Google Play line at all.
            googleMobileServiceVersion?.let {
                append(SUPPORT_MESSAGE_GOOGLE_PLAY_SERVICES_VERSION_PREFIX)
                append(googleMobileServiceVersion)
                append(NEW_LINE)
            }
            append(SUPPORT_MESSAGE_DEVICE_PREFIX)
            append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
            append(NEW_LINE)
        }

        // These defaults survive a failed lookup of the app's own package: an empty name and 0
        // make the version line read " (0)".
        var version = ""
        var versionCode = 0

        // The two lookups each have their own catch, so a failure in one does not discard the
        // other's value.
        try {
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e)
        }

        try {
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e)
        }

        builder.run {
            append(SUPPORT_MESSAGE_APP_VERSION_PREFIX)
            // Example: versionName 2.1 and versionCode 34 give "2.1 (34)".
            append("$version ($versionCode)")
            append(NEW_LINE)

            append(SUPPORT_MESSAGE_CONNECTION_TYPE_PREFIX)
            // The connectionType getter queries ConnectivityManager at this moment.
            append(connectionType)
            append(NEW_LINE)

            append(SUPPORT_MESSAGE_LANGUAGE_PREFIX)
            // Language and country come from the default locale and are named in the default
            // display language.
            append(Locale.getDefault().displayLanguage)
            append(NEW_LINE)

            append(SUPPORT_MESSAGE_LOCALE_PREFIX)
            append(Locale.getDefault().displayCountry)
            append(NEW_LINE)

            append(SUPPORT_MESSAGE_TIMEZONE_PREFIX)
            // TimeZone.displayName gives the zone's long name without a daylight-saving
            // adjustment.
            append(TimeZone.getDefault().displayName)
            append(NEW_LINE)

            append(SUPPORT_MESSAGE_LOCATION_PREFIX)
            append(if (isLocationEnable) SUPPORT_MESSAGE_ENABLED else SUPPORT_MESSAGE_DISABLED)
            append(NEW_LINE)

            append(SUPPORT_MESSAGE_NOTIFICATIONS_PREFIX)
            // Reads whether notifications are enabled for this app at the moment the message is
            // built.
            append(if (NotificationManagerCompat.from(context).areNotificationsEnabled()) SUPPORT_MESSAGE_ENABLED else SUPPORT_MESSAGE_DISABLED)
            append(NEW_LINE)

            append(SUPPORT_MESSAGE_PUSH_TOKEN_PREFIX)
            // The push token is the last line and gets no trailing <br>.
            append(pushToken)

        }


        return builder.toString()
    }

    /**
     * Positions depend on email: with an address the list is [email, subject, body], and without
     * one it is [subject, body], so the subject sits at index 0 only when email is null.
     */
    fun buildMessage(email: String?, pushToken: String): List<String> {
        val addresses = ArrayList<String>()
        email?.let { addresses.add(it) }
        return addresses.apply {
            add(SUPPORT_SUBJECT)
            add(createMessageBody(isLocationEnabled(context), pushToken))
        }
    }

    /**
     * Mobile is checked first, so a device with both mobile data and Wi-Fi active reports the
     * cellular label. A state that is merely connecting also counts, and no network at all falls
     * through to the other-connection label.
     */
    private val connectionType: String
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val cellularNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (cellularNetwork != null && cellularNetwork.isConnectedOrConnecting)
                return CELLULAR_CONNECTION
            val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting)
                WIFI_CONNECTION
            else
                ANOTHER_CONNECTION
        }
}
