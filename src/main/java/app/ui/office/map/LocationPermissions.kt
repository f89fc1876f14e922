/*
 * Extension helpers for OfficesNearByListFragment that request fine-location permission under a
 * private request code. They call onPermissionGranted when the permission is already held, or when
 * a result carries that code and grants every requested permission.
 */
package app.ui.office.map

import android.Manifest

import permissions.dispatcher.PermissionUtils

private const val REQUEST_CODE = 6

private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

fun OfficesNearByListFragment.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // Results for any other request code are ignored.
        REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionGranted()
            }
        }
    }
}

fun OfficesNearByListFragment.requestLocationPermission() {
    val activity = this.activity
    if (PermissionUtils.hasSelfPermissions(activity, *LOCATION_PERMISSIONS)) {
        onPermissionGranted()
    } else {
        requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE)
    }
}
