/*
 * Extension functions that gate the gallery and camera paths of DordaTixFilesFragment behind
 * runtime permissions. If every permission in the set is already granted, the picker or camera
 * opens at once; otherwise the whole set is requested, with request code 4 for the gallery and 5
 * for the camera.
 */
package app.energy.supply

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val GALLERY_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
private const val GALLERY_REQUEST_CODE = 4

private val CAMERA_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
)
private const val CAMERA_REQUEST_CODE = 5

internal fun DordaTixFilesFragment.requestGalleryAccess() {
    if (PermissionUtils.hasSelfPermissions(activity, *GALLERY_PERMISSIONS)) {
        openGalleryPicker()
    } else {
        requestPermissions(GALLERY_PERMISSIONS, GALLERY_REQUEST_CODE)
    }
}

internal fun DordaTixFilesFragment.requestCameraAccess() {
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_PERMISSIONS)) {
        openCamera()
    } else {
        requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE)
    }
}
