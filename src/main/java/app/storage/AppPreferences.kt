/*
 * Keeps the app's sign-in and security state between launches. Pincode and fingerprint flags,
 * phone, user id, payment link and the first-auth flag go in a private SharedPreferences file,
 * while the token, pincode and LORLAVAN client details go through Hawk. Each setter writes at once
 * and each getter reads straight from storage, so no cached copy needs to be kept in sync.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.orhanobut.hawk.Hawk

/**
 * Flags and plain values live in SharedPreferences; token, pincode and LORLAVAN values go through Hawk
 * under their own keys.
 */
class AppPreferences(context: Context) {

    /**
     * getSharedPreferences returns a platform type, and the !! makes a null fail here at
     * construction rather than at first use.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)!!
    private val secureStore: SecureStore = SecureStore()

    fun setPincodeEnabled(status: Boolean) {
        // commit() writes synchronously and returns whether it succeeded; this setter and every
        // other preferences setter ignore that result.
        preferences.edit().putBoolean(PINCODE_ENABLED_KEY, status).commit()
    }

    fun isPincodeEnabled(): Boolean = preferences.getBoolean(PINCODE_ENABLED_KEY, false)

    fun setPincodeProposed(status: Boolean) {
        preferences.edit().putBoolean(PINCODE_PROPOSED, status).commit()
    }

    fun isPincodeProposed(): Boolean = preferences.getBoolean(PINCODE_PROPOSED, false)

    var pincode: String
        get() = Hawk.get<String>(PINCODE).orEmpty()
        set(value) {
            Hawk.put(PINCODE, value)
        }

    fun getPaymentLink(): String? {
        return preferences.getString(PAYMENT_LINK, null)
    }

    fun setPaymentLink(link: String) {
        preferences.edit().putString(PAYMENT_LINK, link).commit()
    }

    fun removePaymentLink() {
        preferences.edit().remove(PAYMENT_LINK).commit()
    }

    fun setFingerprintEnabled(status: Boolean) {
        preferences.edit().putBoolean(FINGERPRINT, status).commit()
    }

    fun isFingerprintEnabled(): Boolean = preferences.getBoolean(FINGERPRINT, false)

    fun setPhoneConfirmation(phoneConfirmation: String?) {
        // Under the SharedPreferences contract, putting a null string removes the key, so passing
        // null makes the getter return its empty default. The same holds for setUserId, and for
        // setPhone, after which getPhone returns null.
        preferences.edit().putString(PHONE_CONFIRMATION, phoneConfirmation).commit()
    }

    fun getPhoneConfirmation(): String {
        return preferences.getString(PHONE_CONFIRMATION, "").orEmpty()
    }

    fun setUserId(userId: String?) {
        preferences.edit().putString(USER_ID, userId).commit()
    }

    val userId: String
        get() = preferences.getString(USER_ID, "").orEmpty()


    fun setPhone(phone: String?) {
        preferences.edit().putString(PHONE, phone).commit()
    }

    fun getPhone(): String? {
        return preferences.getString(PHONE, null)
    }

    val isFirstAuth: Boolean
        get() = preferences.getBoolean(IS_FIRST_AUTH, true)

    fun setFirstAuth(value: Boolean) {
        preferences.edit().putBoolean(IS_FIRST_AUTH, value).commit()
    }

    fun getToken(): String? {
        return Hawk.get<String>(TOKEN)
    }

    fun setToken(token: String?) {
        Hawk.put(TOKEN, token)
    }

    /**
     * clear() only empties the preferences file; TOKEN and PINCODE are removed from Hawk
     * separately. The LORLAVAN entries stored through Hawk are not removed here.
     */
    fun clearAll() {
        // Resetting the file also sets isLoggedWithLorlavan back to false and isFirstAuth back to
        // true, while the LORLAVAN values in Hawk stay.
        preferences.edit().clear().commit()
        Hawk.delete(TOKEN)
        Hawk.delete(PINCODE)
    }

    fun setLorlavanRegistrationAccessToken(token: String?) {
        Hawk.put(LORLAVAN_REGISTRATION_ACCESS_TOKEN, token)
    }

    val lorlavanRegistrationAccessToken: String?
        get() = Hawk.get<String>(LORLAVAN_REGISTRATION_ACCESS_TOKEN)

    fun setLorlavanRegistrationClientUri(uri: String?) {
        Hawk.put(LORLAVAN_REGISTRATION_CLIENT_URI, uri)
    }

    val lorlavanRegistrationClientUri: String?
        get() = Hawk.get<String>(LORLAVAN_REGISTRATION_CLIENT_URI)

    fun setLorlavanClientId(clientId: String?) {
        Hawk.put(LORLAVAN_CLIENT_ID, clientId)
    }

    val lorlavanClientId: String?
        get() = Hawk.get<String>(LORLAVAN_CLIENT_ID)

    fun setLorlavanClientSecret(clientSecret: String?) {
        Hawk.put(LORLAVAN_CLIENT_SECRET, clientSecret)
    }

    val lorlavanClientSecret: String?
        get() = Hawk.get<String>(LORLAVAN_CLIENT_SECRET)

    fun setLoggedWithLorlavan(loggedWithLorlavan: Boolean) {
        preferences.edit().putBoolean(IS_LOGGED_WITH_LORLAVAN, loggedWithLorlavan).commit()
    }

    fun isLoggedWithLorlavan(): Boolean = preferences.getBoolean(IS_LOGGED_WITH_LORLAVAN, false)

    companion object {
        // Unlike the other keys, PREFS_NAME, PINCODE_ENABLED_KEY and PHONE_CONFIRMATION are
        // public, so code outside this class can address the same file and entries.
        const val PREFS_NAME = "LKK_GKH_PREFS_google"
        private const val PINCODE = "PINCODE"
        const val PINCODE_ENABLED_KEY = "PINCODE_ENABLED_KEY"
        private const val PINCODE_PROPOSED = "PINCODE_PROPOSED"
        private const val PAYMENT_LINK = "PAYMENT_LINK"
        private const val FINGERPRINT = "FINGERPRINT"
        const val PHONE_CONFIRMATION = "PHONE_CONFIRMATION"
        private const val PHONE = "PHONE"
        private const val USER_ID = "USER_ID"
        private const val TOKEN = "TOKEN"
        private const val IS_FIRST_AUTH = "IS_FIRST_AUTH"

        private const val LORLAVAN_REGISTRATION_ACCESS_TOKEN = "LORLAVAN_REGISTRATION_ACCESS_TOKEN"
        private const val LORLAVAN_REGISTRATION_CLIENT_URI = "LORLAVAN_REGISTRATION_CLIENT_URI"
        private const val LORLAVAN_CLIENT_ID = "LORLAVAN_CLIENT_ID"
        private const val LORLAVAN_CLIENT_SECRET = "LORLAVAN_CLIENT_SECRET"
        private const val IS_LOGGED_WITH_LORLAVAN = "IS_LOGGED_WITH_LORLAVAN"
    }
}
