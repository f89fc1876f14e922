/*
 * Holds the state of a counter correction form, where the user attaches a photo for each
 * CounterCorrectionPhotoType and then submits the correction. counterState carries the selected
 * counter, the uploaded file for each photo slot and one-shot error events; each change makes a
 * copy and reposts it. An upload reads the photoType field, so callers set photoType before
 * calling uploadPhoto, and on success the returned FileUploaded fills that slot. submitCorrection
 * runs validateInput first, then builds CounterCorrectionParams from the state and reports the
 * first registered request's id through correctionSuccessEvent. Loading and error progress for
 * uploads, deletes and registration goes to the three LoadableState fields through subscribeTo.
 */
package app.counter.correction4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.util.Event
import app.core.util.files.PickedFile
import app.counter.transmission.CounterCorrectionInteractor
import app.navigation.routes.AccountsScreen
import app.navigation.routes.IndicationPassScreen
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeTo
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionParams
import ru.valledex.lkkcomu.domain.entity.counter.CounterCorrectionPhotoType
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

class PhotoCorrectionViewModel(
    private val counterCorrectInteractor: CounterCorrectionInteractor,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly this size is accepted; one byte more
     * is rejected.
     */
    private val MAX_FILE_SIZE = 10 * 1024 * 1024

    /**
     * Exposed as read-only LiveData but created as MutableLiveData; internal writes cast it back.
     */
    val counterState: LiveData<CounterCorrectionState> = MutableLiveData()
    val submitEvent: LiveData<Event<Unit>> = MutableLiveData()
    val uploadState = LoadableState<Unit>()
    val deleteState = LoadableState<Unit>()
    val registerState = LoadableState<List<CrmCheckCorrRequestEntity>>()
    val correctionSuccessEvent: LiveData<Event<String>> = MutableLiveData()

    /**
     * Read when an upload succeeds, not when it starts. If it changes while an upload is running,
     * the result goes into the new type's slot.
     */
    var photoType = CounterCorrectionPhotoType.NONE
    val validationEvent: LiveData<Event<Unit>> = MutableLiveData()
    val maxSealNumberLength = 500

    init {
        // With no selected counter, counterState never gets a value, and updateCounterState and
        // validateInput then work on null and post null.
        counterCorrectInteractor.getSelectedCounter()?.let {
            (counterState as MutableLiveData).value = CounterCorrectionState(counter = it)
        }
    }

    fun openGallery() {
        router.exitWithResult(IndicationPassScreen, 101, Object())
    }

    fun onGalleryClicked() {
        openGallery()
    }

    fun onAddFileClicked() {
        router.newRootScreen(AccountsScreen())
    }

    fun uploadPhoto(file: PickedFile) {
        // An oversized file never reaches the interactor. The user gets a message event, and
        // uploadState is left as it was.
        if (file.size > MAX_FILE_SIZE) {
            messageEvents.value = Event("\u041f\u0440\u0435\u0432\u044b\u0448\u0435\u043d \u043c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u044b\u0439 \u0440\u0430\u0437\u043c\u0435\u0440 \u0444\u0430\u0439\u043b\u0430")
            return
        }

        // Work runs on the io scheduler and results arrive on ui, so the state update in
        // doOnSuccess happens on the main thread. ignoreElement drops the FileUploaded after it is
        // stored, so uploadState sees only completion or an error.
        addDisposable(
            counterCorrectInteractor.uploadCorrectionFile(
                photoType.idDocType,
                file.file
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess(this::onPhotoUploaded)
                .ignoreElement()
                .subscribeTo(uploadState)
        )
    }

    fun deletePhoto(photoType: CounterCorrectionPhotoType) {
        val counterState = counterState.value

        // Maps the type to the file currently in its slot; NONE and any other type give null.
        val fileToRemove = when (photoType) {
            CounterCorrectionPhotoType.COUNTER -> counterState?.numberPhoto
            CounterCorrectionPhotoType.COUNTER_SEAL -> counterState?.numberSealPhoto
            CounterCorrectionPhotoType.COUNTER_T1 -> counterState?.t1Photo
            CounterCorrectionPhotoType.COUNTER_T2 -> counterState?.t2Photo
            CounterCorrectionPhotoType.COUNTER_T3 -> counterState?.t3Photo
            else -> null
        }

        // The slot is cleared only after the server call completes, so a failed delete keeps the
        // file in the state and reports the failure through deleteState.
        addDisposable(
            counterCorrectInteractor.cancelCorrectionRequest(fileToRemove?.id!!)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnComplete { onPhotoDeleted(photoType) }
                .subscribeTo(deleteState)
        )
    }

    /**
     * Nothing is sent while validateInput reports errors, because it has already posted its own
     * error events. A null uid is sent as an empty notation.
     */
    fun submitCorrection(isValid: Boolean, uid: String?, counterSealNumber: String) {
        if (validateInput(isValid)) return

        val state = counterState.value

        val params = CounterCorrectionParams(
            counterNumberFileUploaded = state?.numberPhoto,
            counterSealNumber = counterSealNumber,
            counterSealFileUploaded = state?.numberSealPhoto,
            counterT1Value = state?.counter?.vlT1,
            counterT2value = state?.counter?.vlT2,
            counterT3Value = state?.counter?.vlT3,
            counterT1FileUploaded = state?.t1Photo,
            counterT2FileUploaded = state?.t2Photo,
            counterT3FileUploaded = state?.t3Photo,
            notation = uid.orEmpty()
        )

        // The registration result goes to registerState, and the first entry's id also goes to
        // correctionSuccessEvent.
        addDisposable(
            counterCorrectInteractor.checkCorrectionRequests(params, state?.counter)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess(this::onRegisterResult)
                .subscribeTo(registerState)
        )
    }

    fun emitSubmitEvent() {
        (submitEvent as MutableLiveData).value = Event(Unit)
    }

    // Marks missing required photos; returns true when the input has errors
    fun validateInput(isValid: Boolean): Boolean {
        // A form that isValid rejects counts as an error even when every photo is present.
        var hasErrors = false

        if (!isValid) {
            (validationEvent as MutableLiveData).value = Event(Unit)
            hasErrors = true
        }

        // Errors are gathered on a local copy, so all missing slots are flagged together and the
        // LiveData is posted once.
        var state = counterState.value

        if (state?.numberPhoto == null) {
            state = state?.copy(numberPhotoErrorEvent = Event(Unit))
            hasErrors = true
        }

        if (state?.t1Photo == null) {
            state = state?.copy(t1PhotoErrorEvent = Event(Unit))
            hasErrors = true
        }

        // Example: inputCount 1 requires only the number and T1 photos, 2 also requires T2, and 3
        // requires T2 and T3 as well. A null counter or a null inputCount counts as 0.
        if ((state?.counter?.inputCount ?: 0) >= 2 && state?.t2Photo == null) {
            state = state?.copy(t2PhotoErrorEvent = Event(Unit))
            hasErrors = true
        }

        if ((state?.counter?.inputCount ?: 0) == 3 && state?.t3Photo == null) {
            state = state?.copy(t3PhotoErrorEvent = Event(Unit))
            hasErrors = true
        }

        // The state is reposted only when there are errors, so a valid form causes no extra
        // emission.
        if (hasErrors) (counterState as MutableLiveData).value = state

        return hasErrors
    }


    private fun onPhotoUploaded(uploadedFile: FileUploaded) {
        updateCounterState(photoType, uploadedFile)
    }

    private fun onPhotoDeleted(photoType: CounterCorrectionPhotoType) {
        updateCounterState(photoType, null)
    }

    private fun onRegisterResult(list: List<CrmCheckCorrRequestEntity>) {
        // Only the first entry is used. An empty list emits nothing, and a null idServiceCrm gives
        // an empty id string.
        val result = list.firstOrNull()

        if (result != null) {
            (correctionSuccessEvent as MutableLiveData).value = Event(result.idServiceCrm?.toString().orEmpty())
        }
    }

    private fun updateCounterState(
        type: CounterCorrectionPhotoType,
        file: FileUploaded?
    ) {
        var counterState = counterState.value

        // NONE and any other type leave the state unchanged, but it is still reposted.
        counterState = when (type) {
            CounterCorrectionPhotoType.COUNTER -> counterState?.copy(numberPhoto = file)
            CounterCorrectionPhotoType.COUNTER_SEAL -> counterState?.copy(numberSealPhoto = file)
            CounterCorrectionPhotoType.COUNTER_T1 -> counterState?.copy(t1Photo = file)
            CounterCorrectionPhotoType.COUNTER_T2 -> counterState?.copy(t2Photo = file)
            CounterCorrectionPhotoType.COUNTER_T3 -> counterState?.copy(t3Photo = file)
            else -> counterState
        }

        (this.counterState as MutableLiveData).value = counterState
    }

    companion object
}
