/*
 * Runs file downloads as a started service: startDownload packs the request into intent extras,
 * and onStartCommand reads them back and subscribes to questionService.getCrmGetFile on the IO
 * scheduler. While a request is subscribed, the service is in the foreground with a loading
 * notification. The response's vlFile text is Base64-decoded and written into the public Downloads
 * directory, and the notification is then replaced by a loaded one whose tap starts
 * NotificationService with the file's content URI. An AtomicInteger counts unfinished downloads so
 * that only the last one to end requests a stop, and a CompositeDisposable holds every
 * subscription so onDestroy can cancel them.
 */
package ru.valledex.lkkcomu.services.download_service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import ru.valledex.lkcomu_vld.R
import app.resources.ResourceConfig
import app.core.ui.logError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import ru.valledex.lkkcomu.data.api.service.QuestionService
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.nio.charset.StandardCharsets

class DownloadService : Service() {
  companion object {
    const val NOTIFICATION_ID = 62345
    const val CHANNEL_ID = "download_service_id"
    const val CHANNEL_NAME = "download_service"
    const val SESSION_EXTRA = "session_extra"
    const val ID_SERVICE_EXTRA = "id_service_extra"
    const val ID_DOC_EXTRA = "id_doc_extra"
    const val ID_FILE_EXTRA = "id_file_extra"
    const val FILE_NAME_EXTRA = "file_name_extra"
    const val KD_PROVIDER_EXTRA = "kd_provider_extra"
    const val NOTIFICATION_ID_EXTRA = "notification_id_extra"
    const val URI_EXTRA = "uri_extra"

    /**
     * The extra keys used here must match the ones read back in onStartCommand.
     */
    fun startDownload(
        context: Context,
        session: String,
        idService: Long,
        idDoc: Long,
        idFile: Long,
        fileName: String,
        kdProvider: Long
    ) {
      val intent = Intent(context, DownloadService::class.java)
      intent.putExtra(SESSION_EXTRA, session)
      intent.putExtra(ID_SERVICE_EXTRA, idService)
      intent.putExtra(ID_DOC_EXTRA, idDoc)
      intent.putExtra(ID_FILE_EXTRA, idFile)
      intent.putExtra(FILE_NAME_EXTRA, fileName)
      intent.putExtra(KD_PROVIDER_EXTRA, kdProvider)
      context.startService(intent)
    }
  }

  override fun onBind(intent: Intent?): IBinder? = null

  /**
   * Both dependencies are resolved from Koin on first use; synchronized lazy matters because
   * commonResources is first read on an IO thread inside createNotification.
   */
  private val questionService: QuestionService  by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    get(qualifier = null)
  }

  private val commonResources: ResourceConfig  by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    get(qualifier = null)
  }

  /**
   * onDestroy disposes everything added here, so downloads still running are cancelled with the
   * service.
   */
  private val disposables = CompositeDisposable()

  private val downloads = AtomicInteger()

  private fun addDisposable(disposable: Disposable) {
    disposables.add(disposable)
  }

  override fun onCreate() {
    super.onCreate()
    createNotificationChannel()
  }

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

  override fun onStartCommand(
      intent: Intent?,
      flags: Int,
      startId: Int
  ): Int {
    // A missing intent or extra falls back to an empty string or zero, and the request is still
    // sent with those values.
    val session = intent?.extras?.getString(SESSION_EXTRA, "") ?: ""
    val idService = intent?.extras?.getLong(ID_SERVICE_EXTRA, 0L) ?: 0L
    val idDoc = intent?.extras?.getLong(ID_DOC_EXTRA, 0L) ?: 0L
    val idFile = intent?.extras?.getLong(ID_FILE_EXTRA, 0L) ?: 0L
    val fileName = intent?.extras?.getString(FILE_NAME_EXTRA) ?: ""
    val kdProvider = intent?.extras?.getLong(KD_PROVIDER_EXTRA) ?: 0L

    // Counted before subscribing, so the matching decrement in doFinally can never run first and
    // drop the count below this download.
    downloads.incrementAndGet()
    val disposable = questionService.getCrmGetFile(session, idService, idDoc, idFile)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .doOnSubscribe {
          // Every download posts under the same NOTIFICATION_ID, so concurrent downloads share one
          // notification showing the latest file name.
          startForeground(
              NOTIFICATION_ID,
              createNotification(getString(R.string.loading), fileName, kdProvider, null)
          )
        }
        // The service stops when its last download has ended, succeeded or failed.
        .doFinally { if (downloads.decrementAndGet() == 0) stopSelf(startId) }
        .subscribe({ response ->
          val fileData = (response.handleError().blockingGet().first().vlFile ?: "").toByteArray(charset("UTF-8"))
          // Android's Base64.decode throws IllegalArgumentException on malformed input.
          val fileByteArray = Base64.decode(fileData, Base64.DEFAULT)
          val file = createEmptyFile(fileName)
          file.writeBytes(fileByteArray)
          // Only after the bytes are on disk is the finished notification posted.
          updateNotification(fileName, file, kdProvider)
        }, {
          // On any failure the progress notification is removed and the error is logged.
          stopForeground(true)
          it.logError()
        })

    addDisposable(disposable)
    // If the system kills the process, this intent is redelivered and the download starts again
    // with the same extras.
    return START_REDELIVER_INTENT
  }

  private fun createNotificationChannel() {
    // Notification channels exist only from API 26; re-creating an existing channel on each
    // onCreate does no harm.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      manager.createNotificationChannel(
          NotificationChannel(
              CHANNEL_ID,
              CHANNEL_NAME,
              NotificationManager.IMPORTANCE_DEFAULT
          )
      )
    }
  }

  private fun createEmptyFile(fileName: String): File {
    // File(fileName).name strips any directories from the given name, and the canonical-parent
    // check rejects what still escapes; for "..", buildFileName returns "..", which resolves above
    // Downloads and throws.
    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    val name = buildFileName(path, File(fileName).name)
    val file = File(path, name)
    if (file.canonicalFile.parentFile != path.canonicalFile) {
      throw IllegalArgumentException("Invalid file name: $fileName")
    }
    return file
  }

  // Shortens the name part so that directory, name and extension fit into 250 bytes
  private fun buildFileName(path: File, fileName: String): String {
    // digits is the byte length of the directory path. For example, with
    // "/storage/emulated/0/Download" (28 bytes) and extension "pdf" (3 bytes), maxLength is 250 -
    // 28 - 3 = 219, so a longer name part is cut to its first 219 bytes.
    val maxBytes = 250
    val digits = path.path.toByteArray().size
    val fileExtension = fileName.substringAfterLast('.')
    val extensionBytes = fileExtension.toByteArray().size
    val maxLength = maxBytes - digits - extensionBytes
    var simpleFileName = fileName.substringBeforeLast('.')

    val simpleFileNameInBytes = simpleFileName.toByteArray()
    if (simpleFileNameInBytes.size > maxLength) {
      simpleFileName =
        simpleFileNameInBytes.copyOfRange(0, maxLength)
            .toString(StandardCharsets.UTF_8)
    }
    val fileFullName = "$simpleFileName.$fileExtension"
    return fileFullName
  }

  private fun createNotification(
      title: String,
      fileName: String,
      kdProvider: Long,
      pendingIntent: PendingIntent?
  ): Notification {
    return with(createNotificationBuilder()) {
      setContentTitle(title)
      setContentText(fileName)
      // Auto-cancel removes the notification when it is tapped.
      setAutoCancel(true)
      // The value getLimit returns for kdProvider, narrowed to Int, is used as the small icon
      // resource.
      setSmallIcon(commonResources.getLimit(kdProvider.toInt()))
      if (pendingIntent != null) {
        setContentIntent(pendingIntent)
      }
      build()
    }
  }

  private fun createNotificationBuilder(): Notification.Builder =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Notification.Builder(this, CHANNEL_ID)
      } else {
        Notification.Builder(this)
      }

  private fun updateNotification(
      fileName: String,
      file: File,
      kdProvider: Long
  ) {
    // The authority is the package name plus ".provider". It must match a FileProvider declared
    // for the app whose paths cover Downloads, or getUriForFile throws IllegalArgumentException.
    val uri: Uri = FileProvider.getUriForFile(
        this,
        applicationContext.packageName.toString() + ".provider", file
    )
    val intent = Intent(this, NotificationService::class.java).apply {
      putExtra(NOTIFICATION_ID_EXTRA, NOTIFICATION_ID)
      putExtra(URI_EXTRA, uri.toString())
    }
    // The foreground notification is removed before the finished one is posted under the same id,
    // so the new one is no longer tied to the service.
    stopForeground(true)
    // With request code 0 and FLAG_CANCEL_CURRENT, each finished download cancels the previous
    // PendingIntent, so only the latest file's tap action remains.
    val pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    val notification =
      createNotification(getString(R.string.loaded), fileName, kdProvider, pending)
    NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
  }
}
