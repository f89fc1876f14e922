/*
 * Gates bill downloads behind the external-storage write permission. downloadOrRequestPermission
 * downloads at once when the permission is held; otherwise it stores a DownloadBillAction and asks
 * the system. onPermissionResult is fed from the fragment's callback and runs that stored action
 * only when the grant results verify. A second request made before an answer replaces the stored
 * action.
 */
package app.catalog.payment.ordered

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import app.callback.a_2
import permissions.dispatcher.PermissionUtils
import ru.valledex.lkkcomu.domain.entity.catalog.DownloadedBill

private const val REQUEST_CODE: Int = 8

private val PERMISSIONS: Array<String> = arrayOf(WRITE_EXTERNAL_STORAGE)

// Download waiting for the result of the permission request
private var pendingAction: a_2? = null

internal fun OrderedCatalogFragment.downloadOrRequestPermission(
    downloadedBill: DownloadedBill
) {
    when {
        PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS) -> downloadBill(downloadedBill)
        else -> {
            pendingAction = DownloadBillAction(this, downloadedBill)
            requestPermissions(PERMISSIONS, REQUEST_CODE)
        }
    }
}

internal fun OrderedCatalogFragment.onPermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_CODE -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> pendingAction?.a()
            }
            // Cleared after grant or denial, so a later result with this code cannot replay the
            // download.
            pendingAction = null
        }
    }
}
