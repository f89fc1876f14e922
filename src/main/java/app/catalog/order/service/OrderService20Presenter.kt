/*
 * Drives the order form for a paid catalog service. At construction it asks the catalog for a
 * price pre-calculation, with or without a starting promocode, and loads the service attributes
 * plus default values into a BehaviorRelay of PaidServiceState. UI callbacks either edit that
 * state's attributes in place or replace the state with copies, and file uploads append
 * FileUploaded entries to it. Promocode calls re-run the pre-calculation and publish the outcome
 * through LiveData. submitOrder validates every attribute, serialises the values to JSON with Gson
 * and places the order. Most mutators read stateRelay.value with !!, so they must only be called
 * after loadServiceAttributes has emitted a state.
 */
package app.catalog.order.service

import androidx.lifecycle.MutableLiveData
import app.events.AppEvent
import app.events.EventHandler
import app.di.Logger
import app.account.view.AccountView
import app.catalog.cache.CatalogSource
import app.catalog.cache.PromocodeService
import app.question.gateway.QuestionGateway
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventLiveData
import app.ui.base.subscribeTo as subscribeToState
import app.ui.base.subscribeWithState
import app.navigation.routes.OrderService20InfoScreen
import app.core.util.SingleUseValue
import app.core.ui.PhoneFormatter.formatPhone as formatPhoneNumber
import app.core.ui.logError
import app.mobile.client.util.files.PickedFile
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaymentMethodId
import ru.valledex.lkkcomu.domain.entity.catalog.CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogPromoParams
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.FilterOrderService20
import ru.valledex.lkkcomu.domain.entity.catalog.OrderService20Result
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute as BaseAttribute
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

/**
 * Subscriptions made in addFiles, applyPromocode, orderService and loadServiceAttributes are
 * registered with addDisposable, so their lifetime follows BaseViewModel2.
 */
class OrderService20Presenter(
        private val params: OrderService20Args,
        private val questionInteractor: QuestionGateway,
        private val catalogInteractor: CatalogSource,
        private val promocodeInteractor: PromocodeService,
        private val schedulers: SchedulerProvider,
        private val router: AccountView,
        private val appMetricTools: EventHandler
): BaseViewModel2() {
    /**
     * Sent with the order; stays 0 until updatePaymentMethodId is called.
     */
    private var paymentMethodId = 0

    /**
     * Local list of picked files, used for the total-size check in addFiles and trimmed by name
     * after each successful upload.
     */
    val addedFiles = mutableListOf<PickedFile>()
    val currentFilesCount = MutableLiveData<Int>()
    /**
     * Set to 10 here, the same limit as the hard-coded count check in addFiles.
     */
    val maxFilesCount = MutableLiveData<Int>().apply { value = 10 }

    val paymentMethodIds = MutableLiveData<SingleUseValue<List<PaymentMethodId>>>()

    /**
     * The second element is null until the first pre-calc response arrives.
     */
    val preCalcResult = MutableLiveData<Pair<OrderService20Args, CrmPreCalc?>>()
    val progressState = SingleEventLiveData<Boolean>()
    val orderServiceResult = LoadableState<OrderService20Result>()
    val promoFinishEvent = LoadableState<Unit>()

    val promocodeValue = MutableLiveData<String>()
    val promoErrorEvent = MutableLiveData<ServiceMessageArgs>()
    val promoAppliedState = MutableLiveData<Boolean>()
    val potentialPromoNames = MutableLiveData<SingleUseValue<List<String>>>()

    val validationFailedEvent = MutableLiveData<SingleUseValue<Boolean>>()
    val errorEvent = MutableLiveData<SingleUseValue<Exception>>()

    private var currentPromocode = ""
    /**
     * Form state lives here. The relay replays the last state to new stateObservable subscribers
     * and lets the mutators read it synchronously through value.
     */
    private val stateRelay = BehaviorRelay.create<PaidServiceState>()

    /**
     * Hold -1 and an empty string until loadServiceAttributes receives ids from the server;
     * orderService sends whatever is stored at submit time.
     */
    private var idCrmProvider: Long = -1
    private var idCrmService: String = ""

    val stateObservable: Observable<PaidServiceState> = stateRelay.hide()

    /**
     * preCalcResult is set first, so observers see the args with no pre-calc before any request
     * starts; the attributes load last.
     */
    init {
        preCalcResult.value = params to null

        initializeFromParams()
        currentFilesCount.value = 0
        loadServiceAttributes(params.idService, params.paymentMethodIds)
    }

    fun removeUploadedFile(fileId: Long) {
        // Relies on the 0 set in init. The count drops by one even when no file in the state has
        // this id.
        currentFilesCount.value = currentFilesCount.value!! - 1

        val state = stateRelay.value!!
        val files = state.files.toMutableList()
        // Removes every file with a matching id; an unknown id leaves the list as it was.
        files.removeAll { it.id == fileId }

        stateRelay.accept(state.copy(files = files))
    }

    fun updateDictSelection(changedItems: Pair<String, List<DictValue>>) {
        val state = stateRelay.value!!

        // first throws NoSuchElementException when no DictAttribute has this columnName.
        val dictAttribute = state.attributes
                .asSequence()
                .filterIsInstance<DictAttribute>()
                .first { it.columnName == changedItems.first }
        // Copies selection by position, so changedItems.second must list the values in the same
        // order; a shorter list throws IndexOutOfBoundsException.
        for (index in dictAttribute.values.indices) {
            dictAttribute.values[index].isSelected = changedItems.second[index].isSelected
        }

        dictAttribute.error = ""
        // The selected values' string forms are joined with ", ", so picking the first and third
        // of three values gives "first, third".
        dictAttribute.value = dictAttribute.values
                .filter { it.isSelected }
                .joinToString(", ")
        // The attribute was changed in place; copy() with no arguments pushes a fresh state object
        // so observers redraw.
        stateRelay.accept(state.copy())
    }

    fun addFiles(newFiles: List<PickedFile>) {
        val state = stateRelay.value!!
        // Counts the files already in the state plus this batch; both checks below reject the
        // whole batch, never part of it.
        val filesCount = newFiles.size + state.files.size

        // Files are added after the checks. The 10 MB total covers every file picked so far,
        // including earlier calls and this batch.
        val totalSize = addedFiles.sumOf { it.size } + newFiles.sumOf { it.size }
        if (totalSize > 10 * 1024 * 1024) {
            messageEvents.value = SingleUseValue("Превышен максимальный размер файлов в 10 МБ")
            return
        }

        // For example, 8 files in the state plus 3 new ones gives 11, which is over 10, so nothing
        // is added.
        if (filesCount > 10) {
            messageEvents.value = SingleUseValue("Превышено максимальное количество файлов")
            return
        }

        addedFiles += newFiles
        // Updated before the upload runs; the success handler later sets it to the number of files
        // actually in the state.
        currentFilesCount.value = filesCount

        // Each file uploads on its own through flatMapSingle, all with the type of the first
        // document in the state, and first() throws if documents is empty. toList waits for every
        // upload, so one failure sends the whole batch to the error handler.
        val sub = Observable.fromIterable(newFiles)
                .flatMapSingle { questionInteractor.uploadFile(state.documents.first().type, it.file) }
                .observeOn(schedulers.mainScheduler())
                .toList()
                .doOnSubscribe { stateRelay.accept(state.copy(showProgress = true)) }
                .subscribe({ files ->
                    // drop picked files that came back from neither this upload nor an earlier one
                    addedFiles.indices.reversed().forEach { index ->
                        val fileIndex = (state.files + files).indexOfFirst {
                            addedFiles[index].name.uppercase(Locale.getDefault()) == it.fileName.uppercase(Locale.getDefault())
                        }
                        if (fileIndex == -1) {
                            addedFiles.removeAt(index)
                        }
                    }

                    // Built from the state captured when addFiles was called, with the new uploads
                    // appended after the earlier ones.
                    val newState = state.copy(files = state.files + files,
                                              showProgress = false)
                    stateRelay.accept(newState)
                    // From here the counter reflects uploaded files rather than picked ones.
                    currentFilesCount.value = newState.files.size
                }, {
                    // On failure the captured state comes back with progress hidden.
                    it.logError()
                    stateRelay.accept(state.copy(showProgress = false))
                })

        addDisposable(sub)
    }

    /**
     * Title may be null. Only the first attribute with that title changes, and nothing is emitted,
     * so this call does not redraw the UI.
     */
    fun setAttributeText(title: String?, value: String) {
        stateRelay.value!!
                .attributes
                .find { it.title == title }
                ?.value = value
    }

    /**
     * The cast throws when no attribute has this columnName or when it is not a
     * MultipleValAttribute; index must lie within values.
     */
    fun setMultipleText(columnName: String, index: Int, value: String) {
        val state = stateRelay.value!!
        val attribute = state.attributes
                .find { it.columnName == columnName } as MultipleValAttribute
        attribute.values[index] = value
    }

    fun setAttributeBoolean(title: String, value: Boolean) {
        val state = stateRelay.value!!
        val attribute = state.attributes
                .find { it.title == title }
        // Stored as "true" or "false"; putBooleanAttribute turns it back into a Boolean at submit.
        attribute?.value = value.toString()
    }

    /**
     * Prices the service and price-list row. A null promocode asks for the price without a promo.
     * onResult runs on the main thread before completion reaches promoFinishEvent, which also
     * receives errors.
     */
    fun makePrecalcRequest(promocode: String?, onResult: (CrmPreCalc) -> Unit) {
        val catalogPromoParams = CatalogPromoParams(params.idService,
                                                    params.uuidPriceListRow,
                                                    promocode
        )

        val subscription = catalogInteractor.getPreCalc(catalogPromoParams)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnSuccess { onResult(it) }
                .ignoreElement()

        subscription.subscribeToState(promoFinishEvent)
    }

    fun removePromocode() {
        // The pre-calc without a code supplies the plain price, and proceedRemovingPromo then
        // clears the promo fields.
        makePrecalcRequest(null) { proceedRemovingPromo(it) }
    }

    fun applyPromocode(promocode: String) {
        // The pre-calc runs only after the code passes validation. A DataValidationException goes
        // to errorEvent and any other error to the shared errorEvents, after which subscribe only
        // logs it.
        val disposable = promocodeInteractor.validatePromocode(promocode)
                .doOnComplete {
                    makePrecalcRequest(promocode) { proceedPromo(it, promocode) }
                }
                .doOnError {
                    if (it is DataValidationException) {
                        errorEvent.value = SingleUseValue(it)
                    } else {
                        errorEvents.postValue(SingleUseValue(it))
                    }
                }
                .subscribe({}, { it.logError() })

        addDisposable(disposable)
    }

    fun submitOrder() {
        val state = stateRelay.value!!
        // Cleared on each submit, so errors from an earlier attempt cannot block this one.
        state.errors.clear()

        val attributes = state.attributes
        // Every attribute is checked before any early return, so all field errors show at once.
        for (attribute in attributes) {
            if (attribute is MultipleValAttribute) {
                validateMultipleValues(attribute)
            } else {
                val errorText = validateValue(attribute, attribute.value)
                attribute.error = errorText
            }
        }

        // Any error re-emits the state so the messages appear, and no request is sent.
        if (state.errors.isNotEmpty() || hasAttributeErrors(attributes)) {
            stateRelay.accept(state.copy())
            return
        }

        val fields = mutableMapOf<String, Any?>()

        val gson = Gson()

        // Each type writes under its own columnName; an attribute of any other type is not sent.
        for (attribute in attributes) {
            when (attribute) {
                is DictAttribute -> {
                    if (attribute.isMultiple) {
                        putDictListAttribute(attribute, fields)
                    } else {
                        putDictAttribute(attribute, fields)
                    }
                }
                is TextAttribute -> {
                    // A TextAttribute flagged isMultiple that is not a MultipleValAttribute falls
                    // through to the single-value branch.
                    if (attribute.isMultiple && attribute is MultipleValAttribute) {
                        if (attribute.isPhone) {
                            // Phone values are reformatted into a new attribute, so the attribute
                            // in the state keeps what the user typed.
                            val formattedPhoneAttr = formatPhoneValues(attribute)
                            putMultipleValAttribute(formattedPhoneAttr, fields)
                        } else {
                            putMultipleValAttribute(attribute, fields)
                        }
                    } else {
                        fields[attribute.columnName] = attribute.value
                    }
                }
                is BooleanAttribute -> {
                    putBooleanAttribute(attribute, fields)
                }
            }
        }

        // For example, a text field and a boolean produce {"comment":"text","agree":true}.
        val json = gson.toJson(fields)

        orderService(this.params, json, state.files, paymentMethodId)
    }

    private fun orderService(params: OrderService20Args,
                             json: String,
                             files: List<FileUploaded>,
                             paymentMethodId: Int) {
        // Provider and service ids come from the attribute load, not from params.
        val filter = FilterOrderService20(
                idCrmProvider,
                idCrmService,
                params.nnLs,
                params.uuidPriceListRow,
                1,
                json,
                files,
                paymentMethodId
        )

        val disposable = catalogInteractor
                .placeOrder20(filter, currentPromocode)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnSubscribe { progressState.value = true }
                .doFinally { progressState.value = false }
                .doOnSuccess {
                    // A non-null idService means the order was created: an analytics event fires
                    // and the info screen opens. Otherwise nmResult is shown and the file counter
                    // resets to 0. params.idService.toInt() throws NumberFormatException if the id
                    // is not numeric.
                    if (it.idService != null) {
                        appMetricTools.onEvent(AppEvent.OrderServiceEvent)
                        router.navigateTo(
                                OrderService20InfoScreen(it.idService!!,
                                                         params.idService.toInt(),
                                                         params.title,
                                                         params.nnLs)
                        )
                    } else {
                        messageEvents.postValue(SingleUseValue(it.nmResult))
                        currentFilesCount.value = 0
                        Logger.debug(it.toString())
                    }
                }
                .doOnError { it.logError() }

        // orderServiceResult receives loading, result and error states alongside progressState.
        val sub = disposable.subscribeWithState(orderServiceResult)

        addDisposable(sub)
    }

    /**
     * Only hides the router's loading indicator; no screen change happens here.
     */
    fun navigateBack() {
        router.hideLoading()
    }

    fun updatePaymentMethodId(paymentMethodId: Int) {
        this.paymentMethodId = paymentMethodId
    }

    fun hideValidationError() {
        validationFailedEvent.value = SingleUseValue(false)
    }

    @Suppress("unused")
    fun showValidationError() {
        validationFailedEvent.value = SingleUseValue(true)
    }

    /**
     * fold visits every attribute. The result is true when a single-value attribute has a
     * non-empty error or a MultipleValAttribute has any non-empty entry in errors.
     */
    private fun hasAttributeErrors(attributes: List<Attribute>): Boolean {
        return attributes.fold(false) { acc, value ->
            if (value is MultipleValAttribute) {
                acc || value.errors.any { it.isNotEmpty() }
            } else {
                acc || value.error.isNotEmpty()
            }
        }
    }

    /**
     * Returns an empty string when valid. An empty value fails only if it is required. The e-mail
     * check applies only to a TextAttribute with isEmail and a non-empty regex, and the regex
     * check follows it. For example, an empty optional field gives "", while "abc" against a
     * digits-only regex gives the format message.
     */
    private fun validateValue(attribute: Attribute, value: String): String {
        return if (value.isEmpty()) {
            if (!attribute.isRequired) {
                return ""
            }

            "Поле не должно быть пустым"
        } else {
            if (attribute.isEmail &&
                attribute is TextAttribute &&
                attribute.regex.isNotEmpty() &&
                !BaseAttribute.isEmailValid(value)
            ) {
                return "Некорректный e-mail"
            }

            if (attribute is TextAttribute) {
                if (attribute.regex.isNotEmpty() && !attribute.getFormattedRegex().matches(value)) {
                    return "Неправильный формат"
                }
            }

            return ""
        }
    }

    /**
     * Validates the formatted values, not the raw ones, and writes one error per index, so errors
     * needs at least as many slots as there are formatted values.
     */
    private fun validateMultipleValues(attribute: MultipleValAttribute) {
        for (index in attribute.getFormattedValues().indices) {
            attribute.errors[index] = validateValue(attribute, attribute.getFormattedValues()[index])
        }
    }

    private fun formatPhoneValues(attr: MultipleValAttribute): MultipleValAttribute {
        val formattedValues = attr.values.map {
            // Only a leading "7" in the formatted number becomes "8".
            formatPhoneNumber(it).let { phone -> if (phone.startsWith("7")) "8" + phone.substring(1) else phone }
        }

        // The new attribute reuses the original's errors, and a null nmAttrType becomes an empty
        // string.
        return MultipleValAttribute(formattedValues.toMutableList(),
                                    attr.errors,
                                    attr.maxSize,
                                    attr.regex,
                                    attr.inputMask,
                                    attr.title,
                                    attr.isRequired,
                                    attr.isMultiple,
                                    attr.columnName,
                                    attr.nmAttrType ?: "")
    }

    private fun putBooleanAttribute(
            attribute: BooleanAttribute,
            objectAttributes: MutableMap<String, Any?>
    ) {
        objectAttributes[attribute.columnName] = attribute.value.toBoolean()
    }

    private fun putDictListAttribute(
            attribute: DictAttribute,
            objectAttributes: MutableMap<String, Any?>
    ) {
        // Only the first selected value's kdDict is taken, so the list gains one element per call;
        // when nothing is selected, no key is written.
        val selectedKdDict = attribute.values
                .asSequence()
                .filter { it.isSelected }
                .map { it.kdDict }
                .firstOrNull()
        if (selectedKdDict != null) {
            // Starts an empty list on first use, so attributes sharing a columnName append to one
            // list.
            if (!objectAttributes.containsKey(attribute.columnName)) {
                objectAttributes[attribute.columnName] = emptyList<Any>()
            }

            var list = objectAttributes[attribute.columnName]
            // Throws ClassCastException if an attribute with the same columnName already stored a
            // non-list value.
            list = list as List<Any>
            objectAttributes[attribute.columnName] = list + selectedKdDict
        }
    }

    private fun putDictAttribute(
            attribute: DictAttribute,
            objectAttributes: MutableMap<String, Any?>
    ) {
        // An attribute with no selection writes no key, so the field is absent from the JSON.
        val selectedKdDict = attribute.values
                .firstOrNull { it.isSelected }
                ?.kdDict
        if (selectedKdDict != null) {
            objectAttributes[attribute.columnName] = selectedKdDict
        }
    }

    private fun putMultipleValAttribute(
            attribute: MultipleValAttribute,
            objectAttributes: MutableMap<String, Any?>
    ) {
        // Empty entries are dropped, so ["a", "", "b"] becomes ["a", "b"].
        objectAttributes[attribute.columnName] = attribute.values.filter { it.isNotEmpty() }
    }

    /**
     * Handles the first pre-calc without a promocode: it publishes the price and, when
     * prPotencialPromo is true, offers the nmPotencialPromo names.
     */
    private fun proceedInitialEmptyPromo(preCalcResult: CrmPreCalc) {
        this.preCalcResult.value = params to preCalcResult

        if (preCalcResult.prPotencialPromo == true) {
            val names = preCalcResult.nmPotencialPromo
            potentialPromoNames.value = SingleUseValue(names)
        }
    }

    private fun proceedPromo(preCalcResult: CrmPreCalc, promocode: String) {
        // A kdResult in the accepted business-error set shows nmResult and leaves preCalcResult
        // unchanged. Otherwise the price is published, and the code is kept only when
        // prPromocodeCheck is true. A null check counts as false and shows the default error.
        if (CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS.contains(preCalcResult.kdResult)) {
            promoErrorEvent.value = ServiceMessageArgs(preCalcResult.nmResult)
        } else {
            this.preCalcResult.value = params to preCalcResult

            if (preCalcResult.prPromocodeCheck != true) {
                promoErrorEvent.value = ServiceMessageArgs()
            } else {
                // This is the code placeOrder20 sends when the order is placed.
                currentPromocode = promocode

                promoAppliedState.value = true
                this.preCalcResult.value = this.preCalcResult.value?.copy(second = preCalcResult)
            }
        }
    }

    /**
     * Clears both the displayed text and the stored code, so the next order goes out without a
     * promocode.
     */
    private fun proceedRemovingPromo(preCalcResult: CrmPreCalc) {
        this.preCalcResult.value = params to preCalcResult
        promoAppliedState.value = false

        promocodeValue.value = ""
        currentPromocode = ""
    }

    /**
     * Runs from init. A promocode from the args is shown and checked through proceedPromo without
     * calling validatePromocode.
     */
    private fun initializeFromParams() {
        promoAppliedState.value = false

        if (params.promocode.isEmpty()) {
            makePrecalcRequest(null) { proceedInitialEmptyPromo(it) }
        } else {
            promocodeValue.value = params.promocode
            makePrecalcRequest(params.promocode) { proceedPromo(it, params.promocode) }
        }
    }

    private fun loadServiceAttributes(idService: String, paymentMethodIds: List<PaymentMethodId>) {
        val attributesSource = catalogInteractor.getServiceAttributes(idService)
        val defaultVals = questionInteractor.getDefaultValues()

        // zip waits for both sources. If either fails, the error handler runs and no state is
        // emitted. The combiner also records the payment ids and CRM ids as side effects.
        val disposable = Single.zip(attributesSource, defaultVals) { serviceAttributes, defaultValues ->
            this@OrderService20Presenter.paymentMethodIds.postValue(SingleUseValue(paymentMethodIds))
            serviceAttributes.idCrmProvider?.let { this.idCrmProvider = it.toLong() }
            serviceAttributes.idCrmService?.let { this.idCrmService = it }

            PaidServiceState(serviceAttributes.fields,
                             defaultValues,
                             documents = serviceAttributes.documents)
        }
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .doOnSubscribe { progressState.value = true }
                .doFinally { progressState.value = false }
                .subscribe({ stateRelay.accept(it) }, {
                    errorEvents.postValue(SingleUseValue(it))
                    it.logError()
                })

        addDisposable(disposable)
    }
}
