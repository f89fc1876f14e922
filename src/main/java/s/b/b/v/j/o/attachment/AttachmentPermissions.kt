/*
 * Gates the fragment's file picker behind storage-read and camera permissions, which are asked for
 * together under one request code.
 */
package s.b.b.v.j.o.attachment

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val requestCode = 0

private val permissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
)

fun BaseAttachmentFragment.checkPermissionsAndPick() {
    val context = activity
    // The picker opens only when every listed permission is already granted; otherwise all of them
    // are requested.
    if (PermissionUtils.hasSelfPermissions(context, *permissions)) {
        openFilePicker()
    } else {
        requestPermissions(permissions, requestCode)
    }
}
