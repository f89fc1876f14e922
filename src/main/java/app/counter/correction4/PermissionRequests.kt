/*
 * Extension functions on CounterCorrectionFragment2 that check a fixed permission set and either
 * continue at once or ask the system for the permissions. The two flows use distinct request
 * codes, 1 and 2, so a permission result can be matched to the request it answers.
 */
package app.counter.correction4

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val PHOTO_PERMISSIONS =
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

private const val PHOTO_REQUEST_CODE = 1

private val FILE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
)

private const val FILE_REQUEST_CODE = 2

fun CounterCorrectionFragment2.requestPhotoPermissions() {
    // hasSelfPermissions is true only when every listed permission is granted. A single missing
    // permission makes the whole array be requested again.
    if (PermissionUtils.hasSelfPermissions(activity, *PHOTO_PERMISSIONS)) {
        launchFilePicker()
    } else {
        requestPermissions(PHOTO_PERMISSIONS, PHOTO_REQUEST_CODE)
    }
}

fun CounterCorrectionFragment2.requestFilePermissions() {
    if (PermissionUtils.hasSelfPermissions(activity, *FILE_PERMISSIONS)) {
        takePhoto()
    } else {
        requestPermissions(FILE_PERMISSIONS, FILE_REQUEST_CODE)
    }
}
