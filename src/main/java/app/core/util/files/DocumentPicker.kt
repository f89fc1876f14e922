/*
 * Opens the system document picker or the camera through the Activity Result API and hands results
 * to callbacks. Each public call goes through launch, which registers a launcher under a fixed key
 * for that action, starts it at once and unregisters it when the result arrives. Cancelled picks,
 * empty selections and unsaved photos never reach the callbacks.
 */
package app.core.util.files

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import app.mobile.client.util.files.PickedFile

/**
 * Registers a one-shot launcher on the given registry per call; it unregisters itself on the result.
 */
class DocumentPicker(
    private val activityResultRegistry: ActivityResultRegistry,
    private val context: Context,
) {

    fun pickFile(mimeTypes: Array<String>, onPicked: (PickedFile) -> Unit) =
        launch("pick_file", ActivityResultContracts.OpenDocument(), mimeTypes) { uri: Uri? ->
            if (uri != null) onPicked(PickedFile(uri, context))
        }

    /**
     * The multi-document contract yields a list; an empty list means nothing was picked.
     */
    fun pick(vararg mimeTypes: String, onPicked: (List<PickedFile>) -> Unit) =
        launch("pick_files", ActivityResultContracts.OpenMultipleDocuments(), arrayOf(*mimeTypes)) { uris: List<Uri> ->
            if (uris.isNotEmpty()) onPicked(uris.map { PickedFile(it, context) })
        }

    /**
     * The camera writes into uri; onTaken runs only when the contract reports the picture saved.
     */
    fun takePhoto(uri: Uri, onTaken: () -> Unit) =
        launch("take_photo", ActivityResultContracts.TakePicture(), uri) { saved: Boolean ->
            if (saved) onTaken()
        }

    fun capturePhoto(uri: Uri, onCaptured: () -> Unit) = takePhoto(uri, onCaptured)

    private fun <I, O> launch(key: String, contract: ActivityResultContract<I, O>, input: I, onResult: (O) -> Unit) {
        // Declared before assignment so the result callback can unregister the launcher it belongs
        // to.
        var launcher: ActivityResultLauncher<I>? = null
        launcher = activityResultRegistry.register("$KEY_PREFIX$key", contract) { result ->
            launcher?.unregister()
            onResult(result)
        }
        // Launches right after registering, so every call registers and starts one fresh launcher.
        launcher.launch(input)
    }

    companion object {
        private const val KEY_PREFIX = "document_picker_"

        val mediaContentType = arrayOf("image/*")

        fun supportedTypes() = arrayOf("image/*", "application/pdf")

        fun mimeTypes() = arrayOf("image/*", "application/pdf")
    }
}
