/*
 * Resolves a content Uri's display name and copies its bytes into the app cache during
 * construction, so the object holds a real File for the picked content.
 */
package app.mobile.client.util.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

class PickedFile(uri: Uri, context: Context) {

    /**
     * Falls back to the Uri's last path segment, or to empty text, when the query returns null, no
     * row or a null name.
     */
    val name: String = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
        ?: uri.lastPathSegment.orEmpty()

    /**
     * File(name).name drops any directory part, and "." or ".." become "picked"; a cache file with
     * the same name is overwritten, and a null stream throws.
     */
    val file: File = File(context.cacheDir, File(name).name.takeUnless { it == "." || it == ".." } ?: "picked").also { target ->
        context.contentResolver.openInputStream(uri)!!.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
    }

    val size: Long get() = file.length()
}
