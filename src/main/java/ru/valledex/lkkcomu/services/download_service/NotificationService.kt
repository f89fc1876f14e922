/*
 * Handles a tap on the finished-download notification: it cancels that notification, then asks
 * another app to view the file behind the passed content URI. The MIME type is looked up from the
 * URI's extension. When no activity can handle it, a toast names the extension; other exceptions
 * are only logged.
 */
package ru.valledex.lkkcomu.services.download_service

import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import ru.valledex.lkcomu_vld.R
import app.core.ui.logError as logException
import ru.valledex.lkkcomu.services.download_service.DownloadService.Companion.NOTIFICATION_ID
import ru.valledex.lkkcomu.services.download_service.DownloadService.Companion.NOTIFICATION_ID_EXTRA
import ru.valledex.lkkcomu.services.download_service.DownloadService.Companion.URI_EXTRA

class NotificationService : Service() {
  override fun onBind(intent: Intent?): Nothing? = null

  override fun onStartCommand(
      intent: Intent?,
      flags: Int,
      startId: Int
  ): Int {
    // Without extras, this falls back to DownloadService's shared id; with extras but no key,
    // getInt gives 0.
    val id =
      intent?.extras?.getInt(NOTIFICATION_ID_EXTRA) ?: NOTIFICATION_ID
    val uriString = intent?.extras?.getString(URI_EXTRA) ?: ""
    val uri = Uri.parse(uriString)
    NotificationManagerCompat.from(this).cancel(id)
    // Declared outside the try so the toast in the catch can show the extension.
    var extension = ""
    try {
      extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
      val intentToOpen = Intent(Intent.ACTION_VIEW)
      // An unknown extension yields a null MIME type, leaving only the URI for resolving a viewer.
      intentToOpen.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
      intentToOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // Grants the viewing app temporary read access to the FileProvider URI, without which it
      // cannot open the file.
      intentToOpen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      startActivity(intentToOpen)
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(
          this,
          getString(R.string.no_app_to_open, extension),
          Toast.LENGTH_SHORT
      ).show()
    } catch (throwable: Exception) {
      throwable.logException()
    }
    return super.onStartCommand(intent, flags, startId)
  }
}
