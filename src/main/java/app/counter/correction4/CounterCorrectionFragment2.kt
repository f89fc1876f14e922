/*
 * Shows a screen for correcting a meter's readings with photos attached to each slot: the meter
 * number, the seal and one to three tariffs. onViewCreated binds the layout, then observes the
 * view model's LiveData, and each counterState emission redraws every slot through
 * bindCounterState. An empty slot shows a placeholder and an add icon; tapping the icon stores the
 * slot type on the view model and opens CounterErrorDialog. The dialog answers through onConfirm
 * and onCancel, which request permissions; the capture and pick paths in takePhoto and
 * launchFilePicker end in viewModel.uploadPhoto. A filled slot shows the file name and a delete
 * icon that calls viewModel.deletePhoto for that slot.
 */
package app.counter.correction4

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.widget.addTextChangedListener
import app.base.DrawableRes
import app.base.FlagsRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.core.ui.formattedStringOf
import app.core.ui.gone
import app.core.ui.stringOf
import app.core.ui.toEditable
import app.core.ui.visible
import app.core.util.files.DocumentPicker
import app.core.util.files.PickedFile
import app.counter.correction.dialog.CounterErrorDialog
import app.di.Logger
import app.ui.base.BaseFragment
import app.ui.binding.CorrectionEditBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionPhotoType
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements the dialog's listener so that onConfirm and onCancel, below, answer the choice made
 * in the dialog opened by requestDocumentSource.
 */
class CounterCorrectionFragment2 : BaseFragment(), CounterErrorDialog.CounterErrorDialogListener {


    private val viewModel: PhotoCorrectionViewModel by viewModel()
    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through ?., so a state
     * emission or callback arriving without a view does nothing.
     */
    private var binding: CorrectionEditBinding? = null

    private val layoutId: Int = LayoutIds.fragment_counter_correction

    private fun getPressToLoadPlaceholder() = getString(ResourceIds.counter_correction_press_to_load_photo_placeholder)

    /**
     * orEmpty makes a null tariff name format as an empty string rather than the text "null".
     */
    private fun buildTariffHint(tariffName: String?): String {
        return getString(ResourceIds.counter_correction_counter_tariff_hint, tariffName.orEmpty())
    }

    /**
     * Each larger count binds one more tariff slot, so inputCount 2 binds T1 and T2; any value
     * other than 1, 2 or 3 binds no tariff slot at all.
     */
    private fun renderPhotoSlots(
        inputCount: Int,
        state: CounterCorrectionState,
    ) {

        when (inputCount) {
            1 -> {
                bindCounterT1(state)
            }

            2 -> {
                bindCounterT1(state)
                bindCounterT2(state)
            }

            3 -> {
                bindCounterT1(state)
                bindCounterT2(state)
                bindCounterT3(state)
            }
        }
    }


    companion object {
        fun create(): CounterCorrectionFragment2 {
            return CounterCorrectionFragment2()
        }
    }

    /**
     * createTempFile adds random characters between the prefix and ".jpg", so two photos taken in
     * the same second still get different files; if getExternalFilesDir returns null, the default
     * temporary directory is used.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("ddMMyyyyhhmmss", Locale.US).format(Date())
        val imageFileName = "IMG_$timeStamp"
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * uploadPhoto receives only the file and no slot type; the slot was stored on the view model
     * by requestDocumentSource before the dialog opened.
     */
    fun launchFilePicker() {
        DocumentPicker(
            activityResultRegistry = requireActivity().activityResultRegistry,
            context = requireContext(),
        ).pickFile(DocumentPicker.supportedTypes()) { file ->
            viewModel.uploadPhoto(file)
        }
    }

    /**
     * The filter caps the text at maxSealNumberLength, and each change rewrites the hint with the
     * symbols left, e.g. a maximum of 20 with 7 typed gives 13.
     */
    private fun setupNoteInput() {
        binding?.apply {
            extraLayout.hint = requireContext().formattedStringOf(
                ResourceIds.counter_correction_note_hint, viewModel.maxSealNumberLength, toString()
            )
            extraEdit.filters = arrayOf(InputFilter.LengthFilter(viewModel.maxSealNumberLength))
            extraEdit.addTextChangedListener(
                onTextChanged = { _, _, _, _ ->
                    val symbolsLeft = viewModel.maxSealNumberLength - extraEdit.length()
                    extraLayout.hint = requireContext().formattedStringOf(
                        ResourceIds.counter_correction_note_hint, symbolsLeft.toString()
                    )
                }
            )
        }
    }

    /**
     * Runs on every counterState emission, so it resets the icon action and colours for the
     * current photo each time.
     */
    private fun bindCounterT1(state: CounterCorrectionState) {
        binding?.let { currentBinding ->
            currentBinding.commentLayout.hint = state.counter.nmT1Inv
            currentBinding.commentItem.setHintText(buildTariffHint(state.counter.nmT1Inv))

            // With no photo the icon opens the source dialog for COUNTER_T1; with a photo it shows
            // the file name and the icon deletes it instead.
            if (state.t1Photo == null) {
                currentBinding.commentItem.setText(getPressToLoadPlaceholder())
                currentBinding.commentItem.setIconOnClickListener {
                    requestDocumentSource(CounterCorrectionPhotoType.COUNTER_T1)
                }
                currentBinding.commentItem.setIcon(DrawableRes.ic_add_photo)
            } else {
                currentBinding.commentItem.setText(state.t1Photo.fileName)
                currentBinding.commentItem.setIconOnClickListener {
                    viewModel.deletePhoto(CounterCorrectionPhotoType.COUNTER_T1)
                }
                currentBinding.commentItem.setIcon(DrawableRes.ic_delete_photo)
            }

            // The error colours apply only when the event yields a value; otherwise the default
            // colours are restored, so a later emission clears the highlight.
            if (state.t1PhotoErrorEvent?.take() != null) {
                currentBinding.commentItem.applyErrorColors()
            } else {
                currentBinding.commentItem.applyDefaultColors()
            }

            // Prefilled only while empty, so a redraw does not overwrite what the user has typed.
            if (currentBinding.noteEdit.text.isNullOrEmpty()) {
                currentBinding.noteEdit.setText(state.counter.vlT1)
            }
            // Any edit clears the error shown on commentLayout.
            currentBinding.noteEdit.addTextChangedListener(
                onTextChanged = { _, _, _, _ ->
                    currentBinding.commentLayout.error = null
                }
            )
        }
    }

    /**
     * Same pattern as bindCounterT1 for the second tariff, using tagItem, noteLayout and
     * amountEdit.
     */
    private fun bindCounterT2(state: CounterCorrectionState) {
        binding?.let { currentBinding ->
            currentBinding.noteLayout.hint = state.counter.nmT2Inv
            currentBinding.tagItem.setHintText(buildTariffHint(state.counter.nmT2Inv))

            // These views are made visible only here, so they appear only when inputCount is 2 or
            // 3.
            currentBinding.tagItem.visible()
            currentBinding.noteLayout.visible()

            if (state.t2Photo == null) {
                currentBinding.tagItem.setText(getPressToLoadPlaceholder())
                currentBinding.tagItem.setIconOnClickListener {
                    requestDocumentSource(CounterCorrectionPhotoType.COUNTER_T2)
                }
                currentBinding.tagItem.setIcon(DrawableRes.ic_add_photo)
            } else {
                currentBinding.tagItem.setText(state.t2Photo.fileName)
                currentBinding.tagItem.setIconOnClickListener {
                    viewModel.deletePhoto(CounterCorrectionPhotoType.COUNTER_T2)
                }
                currentBinding.tagItem.setIcon(DrawableRes.ic_delete_photo)
            }

            if (state.t2PhotoErrorEvent?.take() != null) {
                currentBinding.tagItem.applyErrorColors()
            } else {
                currentBinding.tagItem.applyDefaultColors()
            }

            // Filled from the counter only while empty; vlT2 is the value left in the field.
            if (currentBinding.amountEdit.text.isNullOrEmpty()) {
                currentBinding.amountEdit.setText(state.counter.vlT1)
                currentBinding.amountEdit.setText(state.counter.vlT2)
            }
            // Any edit clears the error shown on noteLayout.
            currentBinding.amountEdit.addTextChangedListener(
                onTextChanged = { _, _, _, _ ->
                    currentBinding.noteLayout.error = null
                }
            )
        }
    }

    /**
     * Same pattern for the third tariff, using amountItem, amountLayout and limitEdit; it is
     * reached only when inputCount is 3.
     */
    private fun bindCounterT3(state: CounterCorrectionState) {
        binding?.let { currentBinding ->
            currentBinding.amountLayout.hint = state.counter.nmT3Inv
            currentBinding.amountItem.setHintText(buildTariffHint(state.counter.nmT3Inv))

            currentBinding.amountItem.visible()
            currentBinding.amountLayout.visible()

            if (state.t3Photo == null) {
                currentBinding.amountItem.setText(getPressToLoadPlaceholder())
                currentBinding.amountItem.setIconOnClickListener {
                    requestDocumentSource(CounterCorrectionPhotoType.COUNTER_T3)
                }
                currentBinding.amountItem.setIcon(DrawableRes.ic_add_photo)
            } else {
                currentBinding.amountItem.setText(state.t3Photo.fileName)
                currentBinding.amountItem.setIconOnClickListener {
                    viewModel.deletePhoto(photoType = CounterCorrectionPhotoType.COUNTER_T3)
                }
                currentBinding.amountItem.setIcon(DrawableRes.ic_delete_photo)
            }

            if (state.t3PhotoErrorEvent?.take() != null) {
                currentBinding.amountItem.applyErrorColors()
            } else {
                currentBinding.amountItem.applyDefaultColors()
            }

            // Filled only while empty; vlT3 is the value left in the field.
            if (currentBinding.limitEdit.text.isNullOrEmpty()) {
                currentBinding.limitEdit.setText(state.counter.vlT1)
                currentBinding.limitEdit.setText(state.counter.vlT2)
                currentBinding.limitEdit.setText(state.counter.vlT3)
            }

            // Any edit clears the error shown on amountLayout.
            currentBinding.limitEdit.addTextChangedListener(
                onTextChanged = { _, _, _, _ ->
                    currentBinding.amountLayout.error = null
                }
            )
        }
    }

    /**
     * The slot type goes on the view model before the dialog opens, because the later steps
     * (onConfirm or onCancel, then the capture or pick) carry no slot argument.
     */
    private fun requestDocumentSource(photoType: CounterCorrectionPhotoType) {
        viewModel.photoType = photoType
        CounterErrorDialog
            .create()
            .show(childFragmentManager, "select-document-source-fragment")
    }

    /**
     * Draws the two slots that are always present, the meter number and the seal, then hands off
     * to the tariff slots.
     */
    private fun bindCounterState(state: CounterCorrectionState) {
        binding?.let { layout ->
            layout.nameEdit.text = state.counter.nmMeterNum.toEditable()

            if (state.numberPhoto == null) {
                layout.nameItem.setText(getPressToLoadPlaceholder())
                layout.nameItem.setIconOnClickListener {
                    requestDocumentSource(photoType = CounterCorrectionPhotoType.COUNTER)
                }
                layout.nameItem.setIcon(DrawableRes.ic_add_photo)
            } else {
                layout.nameItem.setText(state.numberPhoto.fileName)
                layout.nameItem.setIconOnClickListener {
                    viewModel.deletePhoto(CounterCorrectionPhotoType.COUNTER)
                }
                layout.nameItem.setIcon(DrawableRes.ic_delete_photo)
            }

            // The meter-number slot takes error colours from numberPhotoErrorEvent in the same way
            // as the tariff slots.
            layout.nameItem.setHintText(getString(ResourceIds.counter_correction_counter_number_hint))
            if (state.numberPhotoErrorEvent?.take() != null) {
                layout.nameItem.applyErrorColors()
            } else {
                layout.nameItem.applyDefaultColors()
            }

            val hint = requireContext().stringOf(ResourceIds.counter_correction_seal_photo_hint)
            layout.valueItem.setHintText(hint)
            // The seal slot reads no error event, so it is always drawn in default colours.
            layout.valueItem.applyDefaultColors()
            if (state.numberSealPhoto == null) {
                layout.valueItem.setText(getPressToLoadPlaceholder())
                layout.valueItem.setIconOnClickListener {
                    requestDocumentSource(photoType = CounterCorrectionPhotoType.COUNTER_SEAL)
                }
                layout.valueItem.setIcon(DrawableRes.ic_add_photo)
            } else {
                layout.valueItem.setText(state.numberSealPhoto.fileName)
                layout.valueItem.setIconOnClickListener {
                    viewModel.deletePhoto(CounterCorrectionPhotoType.COUNTER_SEAL)
                }
                layout.valueItem.setIcon(DrawableRes.ic_delete_photo)
            }
        }

        // Outside the let, but each tariff binder checks binding itself.
        renderPhotoSlots(state.counter.inputCount, state = state)
    }

    /**
     * The negative action only dismisses the dialog; the positive one calls openGallery, the same
     * call handleBackPressed makes.
     */
    private fun showCancelConfirmation() {
        showMessage(
            title = getString(ResourceIds.counter_correction_dialog_title),
            message = getString(ResourceIds.counter_correction_cancel_message),
            negativeAction = getString(ResourceIds.counter_correction_cancel_dismiss) to {
            },
            positiveAction = getString(ResourceIds.counter_correction_cancel_confirm) to {
                viewModel.openGallery()
            },
            styleRes = FlagsRes.dialog_theme
        )
    }

    /**
     * onAddFileClicked is tied to dismissal, so it runs however the dialog is closed, not only
     * through the OK action.
     */
    private fun showServiceDialog(idServiceCrm: String) {
        showMessage(
            title = getString(ResourceIds.counter_correction_dialog_title),
            message = getString(ResourceIds.counter_correction_sent_message, idServiceCrm),
            negativeAction = getString(ResourceIds.counter_correction_sent_ok) to {
            },
            doOnDismiss = {
                viewModel.onAddFileClicked()
            },
            styleRes = FlagsRes.dialog_theme
        )
    }

    /**
     * The FileProvider authority packageName + ".provider" has to match a provider declared in the
     * manifest, or getUriForFile rejects the file.
     */
    fun takePhoto() {
        try {
            val photoFile: File = createImageFile()
            val photoURI: Uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                photoFile
            )
            // The capture writes into photoURI, and the callback uploads that same URI wrapped as
            // a PickedFile.
            DocumentPicker(
                activityResultRegistry = requireActivity().activityResultRegistry,
                context = requireContext(),
            ).capturePhoto(photoURI) {
                viewModel.uploadPhoto(PickedFile(photoURI, requireContext()))
            }
        } catch (e: IOException) {
            // Error occurred while creating the File
            Logger.error(e)
        }
    }

    override val layoutRes: Int
        get() = this.layoutId

    /**
     * Returns true so the back press is consumed here and goes to openGallery instead.
     */
    override fun handleBackPressed(): Boolean {
        viewModel.openGallery()
        return true
    }

    /**
     * The dialog's cancel choice leads to the file permission request.
     */
    override fun onCancel() {
        requestFilePermissions()
    }

    /**
     * The dialog's confirm choice leads to the photo permission request.
     */
    override fun onConfirm() {
        requestPhotoPermissions()
    }

    override fun onDestroyView() {
        // Cleared before super so that the binding is not kept after its views are destroyed.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound first, because setupNoteInput and the listeners below all read binding.
        binding = CorrectionEditBinding.bind(view)
        binding?.apply {
            // Add click listeners
            toolbar.setNavigationOnClickListener {
                // The navigation icon does not leave directly: it emits submitEvent, and the
                // observer below then shows the cancel confirmation.
                viewModel.emitSubmitEvent()
            }

            setupNoteInput()

            // Add observers
            viewModel.counterState.observe(viewLifecycleOwner) {
                // A null state is ignored, leaving the last drawn slots in place.
                it?.let { bindCounterState(it) }
            }

            viewModel.submitEvent.observe(viewLifecycleOwner) {
                // The dialog opens only when the event yields a value from take().
                if (it?.take() != null) showCancelConfirmation()
            }
            viewModel.validationEvent.observe(viewLifecycleOwner) {
                // titleText appears when validation reports a problem and is hidden again by any
                // change to checkBox.
                if (it?.take() != null) titleText.visible()
            }
            viewModel.correctionSuccessEvent.observe(viewLifecycleOwner) {
                // The value taken from the event is the id shown in the sent message.
                it?.take()?.let { showServiceDialog(it) }
            }


            viewModel.messageEvents.observe(viewLifecycleOwner) {
                // Each message shows as a toast when the event yields a value.
                it?.take()?.let { errorMessage ->
                    showToast(errorMessage)
                }
            }

            checkBox.setOnCheckedChangeListener { _, _ ->
                titleText.gone()
            }
            subtitleText.setOnClickListener {
                // Tapping the subtitle calls onGalleryClicked on the view model.
                viewModel.onGalleryClicked()
            }

            // The checkbox state goes in as isValid, extraEdit's text as uid (null if the text is
            // null) and valueEdit's text as the seal number.
            saveButton.setOnClickListener {
                viewModel.submitCorrection(
                    isValid = checkBox.isChecked,
                    uid = extraEdit.text?.toString(),
                    counterSealNumber = valueEdit.text.toString()
                )
            }

        }
        // Observed outside apply, so these three subscriptions are registered even if binding were
        // null.
        observeState(viewModel.uploadState)
        observeState(viewModel.deleteState)
        observeState(viewModel.registerState)
    }


}
