/*
 * Checks a runtime permission and, when it is not yet granted, requests it through the activity
 * result registry, reporting the outcome to the callback.
 */
package app.permission

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionRequester(private val activityResultRegistry: ActivityResultRegistry, private val context: Context) {

    fun checkPermission(permission: String, callback: (Boolean?) -> Unit) {
        // 0 is PackageManager.PERMISSION_GRANTED; any other answer gives null rather than false,
        // so the check itself never reports a denial, and only the request can.
        val result = if (ContextCompat.checkSelfPermission(context, permission) == 0) {
            true
        } else {
            null
        }
        if (result == true) {
            callback(true)
        } else {
            requestPermission(permission, callback)
        }
    }

    fun requestPermission(permission: String, callback: (Boolean?) -> Unit) {
        activityResultRegistry
                .register(permission, ActivityResultContracts.RequestPermission()) { callback(it) }
                .launch(permission)
    }
}
