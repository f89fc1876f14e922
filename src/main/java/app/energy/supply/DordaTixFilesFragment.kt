/*
 * Lets the user attach files to a service item chosen by id. Files come from the gallery or from a
 * camera photo, are uploaded through FileUploadViewModel, and are listed in a RecyclerView. The
 * view model's files list holds the attached files, and each change made to it here is followed by
 * updateAdapterFiles, which copies it into the adapter. Upload, delete and send results arrive
 * through observed view-model states, and element results fill the title and hint texts.
 * onViewCreated must bind the view first, because requireBinding throws while binding is null.
 */
package app.energy.supply

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.di.Logger
import app.core.util.files.DocumentPicker
import app.core.util.files.PickedFile
import app.dordatix.adapter.FileAdapter
import app.dordatix.dialog.ChoiceDialogFragment
import app.dordatix.viewmodel.FileUploadViewModel
import app.ui.base.BaseFragment
import app.energy.client.databinding.DordaTixFilesBinding
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.GetDelFilePowerResponse
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.SendFilePowerResponse
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.AddedFile
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DordaTixFilesFragment : BaseFragment(), ChoiceDialogFragment.ChoiceListener {

    override val layoutRes: Int = LayoutIds.dordaTixFiles

    private val filesViewModel: FileUploadViewModel by viewModel()

    private var binding: DordaTixFilesBinding? = null

    /**
     * Throws IllegalArgumentException while binding is null, which holds until initBinding runs in
     * onViewCreated.
     */
    private val requireBinding: DordaTixFilesBinding
        get() = binding ?: throw IllegalArgumentException("Required value was null.")

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Names start with IMG_ and the formatted time; createTempFile then adds a random part
        // before .jpg, so two photos taken in the same second still get distinct files.
        val timeStamp = SimpleDateFormat("ddMMyyyyhhmmss", Locale.US).format(Date())

        // If getExternalFilesDir returns null, createTempFile falls back to the system temporary
        // directory.
        return File.createTempFile(
            "IMG_${timeStamp}",
            ".jpg",
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    /**
     * Created lazily on first use; every row's delete callback is routed through removeFile.
     */
    private val adapter by lazy { FileAdapter { item -> removeFile(item) } }

    /**
     * Removes the item and redraws before asking the view model to delete it, so the row
     * disappears without waiting for the delete result; the deleteFileState observer then removes
     * selectedFile and redraws again.
     */
    private fun removeFile(item: AddedFile) {
        filesViewModel.files.remove(item)
        updateAdapterFiles()
        filesViewModel.deleteFile(item)
    }

    /**
     * Takes vlContent of the first content entry, and yields null when content is null or empty.
     */
    private fun getElementValue(element: Element): String? {
        return element.content?.firstOrNull()?.vlContent
    }

    /**
     * Reads the id under the same key newInstance writes; getLong yields 0 if the key is absent,
     * and requireArguments throws if the fragment has no arguments.
     */
    private fun loadServiceItem() {
        requireArguments().getLong("arg_item_id_service")
        filesViewModel.selectedFileId = requireArguments().getLong("arg_item_id_service")
    }

    private fun observeViewModel() {
        filesViewModel.uploadedFileState.observe({ file: AddedFile ->
            filesViewModel.files.add(file)
            updateAdapterFiles()
        })
        filesViewModel.deleteFileState.observe({ _: GetDelFilePowerResponse ->
            filesViewModel.files.remove(filesViewModel.selectedFile)
            updateAdapterFiles()
        })
        filesViewModel.sendFileState.observe({ _: SendFilePowerResponse ->
            filesViewModel.goBack()
        })
        filesViewModel.elementsState.observe({ elements: List<Element> ->
            bindElements(elements)
        })

        // A toast is shown only when take returns a non-null message.
        filesViewModel.messageEvents.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.take()?.let { showToast(it) }
            }
        )
    }

    private fun bindElements(list: List<Element>) {
        // Only kdElement 755 (title) and 756 (hint) are used and other codes are skipped; if
        // several elements share a code, the last one wins.
        list.forEach { currentElement ->
            when (currentElement.kdElement) {
                755 -> {
                    requireBinding.titleText.setText(getElementValue(currentElement))
                }
                756 -> {
                    requireBinding.hintText.setText(getElementValue(currentElement))
                }
                else -> return@forEach
            }
        }
    }

    private fun setupListeners() {
        // The also chaining only sequences the three listener registrations.
        requireBinding.toolbar.setNavigationOnClickListener(::onNavigationClick).also {
            requireBinding.sendButton.setOnClickListener(::onSendClick)
        }.also {
            requireBinding.attachButton.setOnClickListener(::onAttachClick)
        }
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Clears the collected files before leaving, the same steps handleBackPressed takes.
        filesViewModel.clearFiles()
        filesViewModel.goBack()
    }

    private fun onSendClick(@Suppress("UNUSED_PARAMETER") view: View) {
        filesViewModel.sendFile()
    }

    private fun onAttachClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showSourceDialog()
    }

    /**
     * The dialog's negative choice starts the camera path and the positive choice the gallery
     * path, each behind a permission check.
     */
    override fun onNegativeClick() {
        requestCameraAccess()
    }

    override fun onPositiveClick() {
        requestGalleryAccess()
    }

    override fun handleBackPressed(): Boolean {
        filesViewModel.clearFiles()
        filesViewModel.goBack()
        return false
    }

    private fun initBinding() {
        binding = DordaTixFilesBinding.bind(requireView())
    }

    fun openGalleryPicker() {
        // Picks one media file and hands it straight to uploadFile.
        DocumentPicker(requireActivity().activityResultRegistry, requireContext())
            .pickFile(DocumentPicker.mediaContentType) { file ->
                filesViewModel.uploadFile(file)
            }
    }

    fun openCamera() {
        try {
            val photoFile = createImageFile()
            // The authority is the package name plus .provider; getUriForFile needs a FileProvider
            // with this authority configured for the app.
            val uriSchemes = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                photoFile
            )
            // The camera writes into photoFile through this content URI, and the callback wraps
            // that same URI in a PickedFile for upload.
            DocumentPicker(requireActivity().activityResultRegistry, requireContext()).takePhoto(uriSchemes) {
                filesViewModel.uploadFile(PickedFile(uriSchemes, requireContext()))
            }
        } catch (ex: IOException) {
            // Only an IOException from creating the file is caught here; it is logged and nothing
            // is uploaded.
            Logger.error(ex)
        }
    }

    private fun updateAdapterFiles(){
        // The adapter receives an array copy, so later list changes appear only after the next
        // call; notifyDataSetChanged redraws every row.
        adapter.files = filesViewModel.files.toTypedArray()
        adapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        LinearLayoutManager(activity).let { layoutManager ->
            requireBinding.fileList.run {
                adapter = this@DordaTixFilesFragment.adapter
                setLayoutManager(layoutManager)
            }
        }
    }

    private fun showSourceDialog() {
        ChoiceDialogFragment
            .create()
            .show(childFragmentManager, "DordaTixSelectDocumentSourceBottomDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes first because setupListeners and setupRecyclerView read requireBinding,
        // and loadServiceItem sets selectedFileId before the observers are registered.
        initBinding()
        setupListeners()
        loadServiceItem()
        observeViewModel()
        setupRecyclerView()
    }

    companion object {

        /**
         * The id is stored under the key that loadServiceItem reads back.
         */
        fun newInstance(id: Long) = DordaTixFilesFragment().apply {
            arguments = Bundle().apply {
                putLong("arg_item_id_service", id)
            }
        }
    }
}
