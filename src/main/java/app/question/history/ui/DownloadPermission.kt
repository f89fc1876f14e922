package app.question.history.ui

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS =
	arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
private val REQUEST_CODE = 11

// downloads right away when the storage permission is granted, asks for it otherwise
fun QuestionHistoryFragment.requestDownloadPermission(): Unit {
	// Downloads at once when every listed permission is reported as held; otherwise the result
	// arrives under request code 11.
	if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS))
		this.startDownload()
	else
		requestPermissions(PERMISSIONS, REQUEST_CODE)
}

// starts the download held back for the permission once request code 11 comes back granted
fun QuestionHistoryFragment.onDownloadPermissionResult(requestCode: Int, grantResults: IntArray) {
	if (requestCode == REQUEST_CODE && PermissionUtils.verifyPermissions(*grantResults))
		this.startDownload()
}
