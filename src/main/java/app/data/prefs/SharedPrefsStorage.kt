/*
 * Keeps preference values in one private SharedPreferences file. putString stores text as given,
 * while putValue stores any value as a Gson JSON string that readTyped parses back into the
 * requested class. Every write opens its own editor through putOrRemove, which removes the key
 * instead of writing when the value is null.
 */
package app.data.prefs

import android.content.Context
import android.content.SharedPreferences
import app.remote.Preferences
import com.google.gson.Gson

class SharedPrefsStorage(
    private val context: Context,
    private val gson: Gson
) : Preferences {

    /**
     * The file is opened on first access, so building this class does not touch it.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("pref-storage_google", Context.MODE_PRIVATE)
    }

    override fun readString(key: String, default: String?): String? {
        return preferences.getString(key, default) ?: default
    }

    override fun <T> getValue(key: String, clazz: Class<T>, default: T): T {
        return readTyped(key, clazz) ?: default
    }

    override fun putString(key: String, value: String, immediate: Boolean) {
        putOrRemove(key, value, immediate) {
            putString(key, value)
        }
    }

    override fun <T> putValue(key: String, value: T, immediate: Boolean) {
        putOrRemove(key, value, immediate) {
            putString(key, gson.toJson(value))
        }
    }

    override fun <T> getWithType(key: String, clazz: Class<T>): T = readTyped(key, clazz) as T

    /**
     * A missing key yields null, so getValue returns its default; for example, asking with clazz
     * Int for a key that was never written gives the caller's default.
     */
    private fun <T> readTyped(key: String, clazz: Class<T>): T? {
        val value = preferences.getString(key, null)
        return if (value != null) {
            gson.fromJson(value, clazz)
        } else {
            null
        }
    }

    private fun <T> putOrRemove(
        key: String,
        value: T?,
        immediate: Boolean,
        put: SharedPreferences.Editor.(T) -> Unit
    ) {
        preferences.edit().run {
            if (value == null) {
                remove(key)
            } else {
                put(value)
            }
            if (immediate) {
                apply()
            } else {
                commit()
            }
        }
    }

}
