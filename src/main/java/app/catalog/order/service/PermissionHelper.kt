/*
 * Starts file picking on an OrderService20Fragment when read-storage and camera permissions are
 * already granted, and otherwise requests both through that fragment.
 */
package app.catalog.order.service

import android.Manifest
import permissions.dispatcher.PermissionUtils

object PermissionHelper {
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * This code marks the permission result of the request made below.
     */
    const val REQUEST_CODE = 7

    fun requestCameraAndStoragePermissions(fragment: OrderService20Fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.activity, *PERMISSIONS)) fragment.pickFiles()
        else {
            //Do not have permissions, request them now
            fragment.requestPermissions(
                PERMISSIONS,
                REQUEST_CODE
            )
        }
    }
}
