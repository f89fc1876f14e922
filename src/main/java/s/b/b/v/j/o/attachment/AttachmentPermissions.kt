package s.b.b.v.j.o.attachment

import android.Manifest
import app.callback.b_2

private val requestCode = 0

private val permissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
)

fun BaseAttachmentFragment.checkPermissionsAndPick() {
    val context = activity
    // Opens the picker right away when the check passes; otherwise it only requests the
    // permissions and does not pick.
    if (b_2.c(context, *permissions)) {
        openFilePicker()
    } else {
        requestPermissions(permissions, requestCode)
    }
}
