/*
 * Gates the fragment's torch behind the camera permission. requestCameraPermission starts the
 * torch at once if access is already held and otherwise asks the system. onCameraPermissionResult
 * starts it only for the matching request code when verifyPermissions accepts the grant results.
 */
package app.counter.transmission2

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
private val CAMERA_REQUEST_CODE = 3

internal fun requestCameraPermission(fragment: CounterTransmissionFragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.activity, *CAMERA_PERMISSIONS)) {
        fragment.startTorch()
    } else {
        fragment.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE)
    }
}

internal fun onCameraPermissionResult(fragment: CounterTransmissionFragment,
                             requestCode: Int,
                             grantResults: IntArray) {
    if (requestCode == CAMERA_REQUEST_CODE && PermissionUtils.verifyPermissions(*grantResults)) {
        fragment.startTorch()
    }
}
