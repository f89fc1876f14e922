/*
 * Loads the counters for an account, keeps them cached, and sends their new readings, using one of
 * three flows (MES, MOE or TKO) picked by the account's provider code. prepareAccount zips UI
 * section elements, decimal settings, counters taken from the cache or the repository, and hint
 * texts into a CounterPropertiesEntity. That entity is pushed into a BehaviorSubject and exposed
 * through getMesCountersProperties and getMoeCountersProperties. Sending takes two calls. First,
 * refreshMesCounter or reset checks the counters held in the subjects and fills a transmission
 * queue. Then loadMesResult or loadMoeResult sends the head of that queue. So loading must come
 * first, then queuing, then sending.
 */
package app.counter.transmission

import android.annotation.SuppressLint
import app.cache.AppCache
import accountinfo.AccountInfoFactory
import accountinfo.BaseAccountInfo
import app.di.MetricsSource
import app.form.validation.UiMetadataCache
import app.resources.LocalizedText
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.domain.entity.counter.IndicationCounterEntity
import ru.valledex.lkkcomu.domain.exceptions.CountersException
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoCountersInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCountersExample
import app.di.Optional
import app.di.toOptional
import app.account.validation.FormField
import timber.log.Timber
import java.util.Calendar
import kotlin.NotImplementedError

/**
 * All state below lives in this instance. Code that loads counters and code that later sends them
 * must therefore use the same instance.
 */
class CountersInteractor2 constructor(
    private val uiMetadataRepo: UiMetadataCache,
    private val countersHintProvider: MetricsSource,
    private val countersRepo: CountersRepository,
    private val countersResources: LocalizedText,
    private val cacheInteractor: AppCache,
    private val counterCorrectionInteractor: CounterCorrectionInteractor,
    private val counterMoeTransmissionUseCase: MoeTransmissionUseCase,
    private val counterMesTransmissionUseCase: MesTransmissionUseCase,
    private val accountInfoFormatterUseCase: AccountInfoFactory,
) : CountersInteractor {

    /**
     * Checkbox hint, loaded together with the MES counters.
     */
    private var hint: String? = null

    /**
     * Holds the MOE counters waiting to be sent. reset replaces the contents, and loadMoeResult
     * removes one head per successful send.
     */
    private val moeTransmissionQueue = ModelQueue<MoeCountersInfo>()
    /**
     * Holds at most the single counter placed by refreshMesCounter until loadMesResult sends it
     * successfully.
     */
    private val mesTransmissionQueue = ModelQueue<MesCounter>()
    /**
     * These BehaviorSubjects keep the last loaded properties. refreshMesCounter and reset validate
     * against that value, and a new subscriber gets it at once.
     */
    private val mesCounterSubject = BehaviorSubject.create<CounterPropertiesEntity<MesCounter>>()
    private val moeCounterSubject = BehaviorSubject.create<CounterPropertiesEntity<MoeCountersInfo>>()
    private val tkoCounterSubject = BehaviorSubject.create<CounterPropertiesEntity<TkoCountersInfo>>()

    /**
     * Provider codes 1, 5, 7, 10, 12 and 13 share the MES loader, 2 uses MOE and 6 uses TKO. Any
     * other code throws NotImplementedError when this method is called, not through the returned
     * Completable.
     */
    override fun prepareAccount(account: Account): Completable {
        return when (account.kdProvider) {
            1, 5, 7, 10, 12, 13 ->
                loadMesCounters(account)
            2 -> loadMoeCounters(account)
            6 -> loadTkoCounters(account)
            else -> throw NotImplementedError(
                "This account does not support, ${account.kdProvider}",
            )
        }
    }

    /**
     * The factory runs inside fromCallable, so it runs on the io scheduler at subscription and any
     * exception it throws arrives as a Single error.
     */
    override fun getAccountCounters(account: Account): Single<BaseAccountInfo> =
        Single.fromCallable { accountInfoFormatterUseCase.createAccountInfo(account) }
            .subscribeOn(Schedulers.io())

    /**
     * Cache new counters data.
     */
    override fun refreshAccount(account: Account): Completable {
        // Uses the same provider-code split as prepareAccount. Each branch writes to the cache
        // only when the response data is non-empty. Null or empty data becomes a CountersException
        // with an empty code and the button text, and the cache is left unchanged.
        return when (account.kdProvider) {
            // The indication counter is fetched and cached first, and the MES counters are
            // requested only after that completes. If the indication request fails, the counters
            // are never fetched.
            1, 5, 7, 10, 12, 13 ->//Получить в счётчики и показания, положить в кеш
                countersRepo.getIndicationCounter(account.vlProviderCleared)
                    .flatMapCompletable { indicationCounter ->
                        cacheInteractor.setIndicationCounter(indicationCounter)
                        // The cache write runs synchronously inside flatMapCompletable, so
                        // completion means the value is already stored.
                        Completable.complete()
                    }
                    .andThen(
                        countersRepo.getMesCounters(account.vlProvider.orEmpty())
                            .flatMapCompletable {
                                if (!it.data.isNullOrEmpty()) {
                                    cacheInteractor.setMesCounters(it)
                                    Completable.complete()
                                } else {
                                    Completable.error(
                                        CountersException(
                                            "",
                                            countersResources.getButtonText(),
                                        )
                                    )
                                }
                            },
                    )
            2 ->
                countersRepo.getMoeCounters(account.vlProvider.orEmpty())
                    .flatMapCompletable {
                        if (!it.data.isNullOrEmpty()) {
                            cacheInteractor.setMoeCounters(it)
                            Completable.complete()
                        } else {
                            Completable.error(
                                CountersException(
                                    "",
                                    countersResources.getButtonText(),
                                ),
                            )
                        }
                    }
            6 -> //kdProvider == 6
                countersRepo.getTkoCounters(account.vlProvider.orEmpty())
                    .flatMapCompletable {
                        if (!it.data.isNullOrEmpty()) {
                            cacheInteractor.setTkoCounters(it)
                            Completable.complete()
                        } else {
                            Completable.error(
                                CountersException(
                                    "",
                                    countersResources.getButtonText(),
                                ),
                            )
                        }
                    }
            else -> throw NotImplementedError(
                "This account does not support, ${account.kdProvider}",
            )
        }
    }

    /**
     * Puts the counter into the transmission queue if it is among the loaded counters.
     */
    override fun refreshMesCounter(mesCounter: MesCounter): Completable {
        // defer repeats the selection, lookup and queuing on every subscription, using the
        // subject's value at that moment.
        return Completable.defer {
            // The counter is passed only when isRoomCounter is true; otherwise null is passed.
            // loadMesResult later reads this selection.
            counterCorrectionInteractor.setSelectedCounter(
                mesCounter.takeIf { it.isRoomCounter })

            // Matching uses reference identity (===), so only the very object from the last
            // emitted MES properties passes. An equal copy does not. The result is also null
            // before any MES load has emitted.
            val validCounter = mesCounterSubject.value?.counters?.firstOrNull { counter ->
                return@firstOrNull counter === mesCounter
            }

            if (validCounter == null) {
                Completable.error(
                    DataValidationException(
                        countersResources.getHint(),
                        FormField.MES_EMPTY_TRANSACTION,
                    )
                )
            } else {
                // replaceItems leaves exactly this one counter queued, which is what loadMesResult
                // peeks.
                mesTransmissionQueue.replaceItems(listOf(validCounter))
                Completable.complete()
            }
        }
    }

    /**
     * The inner correction-availability subscribe below returns a Disposable that is not kept,
     * which is what CheckResult would otherwise report.
     */
    @SuppressLint("CheckResult")
    private fun loadMesCounters(account: Account): Completable {
        // Correction availability is requested only for provider code 1, even though the other MES
        // codes load through this method too.
        val isMes = account.kdProvider == 1
        // zip emits only when all five sources succeed, so any failing source fails the whole
        // load. The indication result is wrapped in an Optional, and its data may be absent; the
        // code below handles that with null checks.
        val counters = Single.zip(
            loadSectionElements2(25),
            countersRepo.getCounterProperty(account.idService.toString()),
            mesIndicationCounterSingle2(account).toOptional(true),
            mesCountersSingle2(account),
            uiMetadataRepo.getSectionElementCached(countersHintProvider.secondMetric),
            { sectionElements, decimalProperty, indication, mesCounters, helpText ->
                if (mesCounters.isSuccess) {

                    // A successful result with null data is treated as an empty counter list.
                    val successCounters = mesCounters.data ?: emptyList()
                    // Starts from the indication's availability (true when there is no indication
                    // data) and turns false as soon as one counter is unavailable. Example:
                    // indication available, counters [available, unavailable] gives false.
                    var sendAvailable = indication.data?.isAvailable ?: true

                    // Taken from the first counter only, and read before applyDecimalProperties
                    // replaces each counter's decimalProperty. It therefore reflects the value as
                    // loaded.
                    val isDecimalProperty =
                        successCounters.firstOrNull()?.decimalProperty?.isDecimal ?: false

                    val integerHint =
                        getCounterHint2(helpText, countersHintProvider.thirdMetric)
                    val decimalHint =
                        getCounterHint2(helpText, countersHintProvider.fourthMetric)
                    // Stored in a field for getSourceName. The write happens on the io thread that
                    // runs the zip function.
                    hint =
                        getCounterHint2(helpText, countersHintProvider.firstMetric)

                    applyDecimalProperties(
                        decimalProperty,
                        successCounters,
                        integerHint,
                        decimalHint,
                    )

                    successCounters.forEach { counter ->
                        counter.indicationCounterEntity = indication.data
                        if (sendAvailable && !counter.isAvailable) {
                            sendAvailable = false
                        }
                        // When today's readings are present, they become the initial text of each
                        // tariff value. A null reading leaves that initial value as it was.
                        counter.vlT1Today?.apply {
                            counter.vlT1InitialValue = this.toString()
                        }
                        counter.vlT2Today?.apply {
                            counter.vlT2InitialValue = this.toString()
                        }
                        counter.vlT3Today?.apply {
                            counter.vlT3InitialValue = this.toString()
                        }
                        // Each correctable counter starts its own request, whose errors are
                        // ignored. On success it emits a fresh properties entity. Whether that
                        // emission comes before or after the one at the end of this method depends
                        // on which finishes first.
                        if (counter.isCounterCorrectingAvailable && isMes) {
                            countersRepo.getMesCorrectionAvailability(account.idService)
                                .subscribe(
                                    { response ->
                                        response?.data?.apply {
                                            this.dateStart = counter.nnPeriodStart
                                            // The window ends auxParam days before nnPeriodEnd.
                                            this.dateEnd = counter.nnPeriodEnd - this.auxParam
                                            val ds = counter.nnPeriodStart
                                            val de = counter.nnPeriodEnd - this.auxParam
                                            // Uses the device's current day of the month in the
                                            // default time zone.
                                            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

                                            this.countersPeriodEnabled = true

                                            // When start is after end, the window wraps past the
                                            // month boundary and covers days from start onward
                                            // and days up to end.
                                            if (ds <= de) {
                                                // корректируем если рабочие дни не пересекают границу интервала
                                                if (day < ds || day > de)
                                                    // Non-wrapping example: nnPeriodStart 15,
                                                    // nnPeriodEnd 28 and auxParam 3 give a window of
                                                    // 15..25. Day 10 or day 26 disables correction; day
                                                    // 20 keeps it enabled.
                                                    this.countersPeriodEnabled = false
                                            } else {
                                                // Wrapping example: ds 25, de 5. Day 10 is both
                                                // below 25 and above 5, so it disables correction.
                                                // Day 27 or day 3 keeps it enabled.
                                                if (day < ds && day > de)
                                                    this.countersPeriodEnabled = false
                                            }

                                            counter.counterAddress = account.accountAddress
                                        }

                                        // Assigned even when the response has no data, in which
                                        // case the counter's property becomes null.
                                        counter.counterCorrectAvailabilityProperty = response?.data
                                        // Re-emits the same list object, whose counters now carry
                                        // the correction data, together with the values captured
                                        // when the zip ran.
                                        mesCounterSubject.onNext(
                                            CounterPropertiesEntity(
                                                sectionElements,
                                                successCounters,
                                                isDecimalProperty,
                                                indicationCounter = indication,
                                                isSendAvailable = sendAvailable,
                                            ),
                                        )
                                    },
                                    {
                                    },
                                )
                        }
                    }
                    // The zip function returns a Single, and flatMap below unwraps it, so both the
                    // success case and the error case go through one stream.
                    Single.just(
                        CounterPropertiesEntity(
                            elements = sectionElements,
                            counters = successCounters,
                            isDecimalProperty = isDecimalProperty,
                            indicationCounter = indication,
                            isSendAvailable = sendAvailable,
                        ),
                    )
                } else {
                    // An unsuccessful counters response turns its server code and text into a
                    // CountersException.
                    Single.error(
                        CountersException(
                            mesCounters.errCode,
                            mesCounters.errText,
                        ),
                    )
                }
            },
        ).flatMap { it }

        // Callers get only completion. The loaded data reaches them through
        // getMesCountersProperties, because doOnSuccess pushes it into the subject first.
        return counters.subscribeOn(Schedulers.io())
            .doOnSuccess { mesCounterSubject.onNext(it) }
            .ignoreElement()
    }


    /**
     * Has the same zip shape as the MES loader, without the indication source and without an
     * isSuccess check. Null data becomes an empty list, and the hints are looked up by the
     * companion element ids.
     */
    private fun loadMoeCounters(account: Account): Completable {
        return Single.zip(
            loadSectionElements2(35),
            countersRepo.getCounterProperty(account.idService.toString()),
            moeCountersSingle2(account),
            uiMetadataRepo.getSectionElementCached(ELEMENT_KD_TRANSMISSION_COUNTER_HINT),
            { sectionElements, decimalProperty, moeCounters, helpText ->
                val successCounters = moeCounters.data.orEmpty()
                val integerHint = getCounterHint2(
                    helpText,
                    ELEMENT_KD_RANSMISSION_INTEGER_PLACE_HOLDER,
                )
                val decimalHint = getCounterHint2(
                    helpText,
                    ELEMENT_KD_TRANSMISSION_DECIMAL_PLACE_HOLDER,
                )

                applyDecimalProperties(
                    decimalProperty,
                    successCounters,
                    integerHint,
                    decimalHint,
                )
                // Read after applyDecimalProperties, so it reflects the copied property of the
                // first counter.
                val isDecimalProperty =
                    successCounters.firstOrNull()?.decimalProperty?.isDecimal ?: false

                // Sending is allowed when at least one counter has no error. An empty list gives
                // false.
                val sendAvailable =
                    successCounters.firstOrNull { counter -> !counter.hasError() } != null

                // MOE has no indication counter, so an empty Optional is stored.
                CounterPropertiesEntity(
                    elements = sectionElements,
                    counters = successCounters,
                    isDecimalProperty = isDecimalProperty,
                    indicationCounter = Optional.empty(),
                    isSendAvailable = sendAvailable,
                )
            },
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { moeCounterSubject.onNext(it) }
            .ignoreElement()
    }

    /**
     * The hint-text source is zipped but its value is discarded, so TKO counters get null integer
     * and decimal hints.
     */
    private fun loadTkoCounters(account: Account): Completable {
        return Single.zip(
            loadSectionElements2(45),
            countersRepo.getCounterProperty(account.idService.toString()),
            tkoCountersSingle2(account),
            uiMetadataRepo.getSectionElementCached(ELEMENT_KD_TRANSMISSION_COUNTER_HINT),
            { uiMetadataElements, decimalProperty, tkoCounters, _ ->
                val successCounters = tkoCounters.data
                    .orEmpty()
                // Called without hints, so integerHint and decimalHint become null on every TKO
                // counter.
                applyDecimalProperties(decimalProperty, successCounters)
                val isDecimalProperty =
                    successCounters.firstOrNull()?.decimalProperty?.isDecimal ?: false
                // Sending is allowed when at least one counter has no error. An empty list gives
                // false.
                val sendAvailable =
                    successCounters.firstOrNull { counter -> !counter.hasError() } != null
                CounterPropertiesEntity(
                    elements = uiMetadataElements,
                    counters = successCounters,
                    isDecimalProperty = isDecimalProperty,
                    indicationCounter = Optional.empty(),
                    isSendAvailable = sendAvailable,
                )
            },
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { tkoCounterSubject.onNext(it) }
            .ignoreElement()
    }

    /**
     * Validates the last loaded MOE counters on the io scheduler and queues every counter that has
     * a non-blank new reading.
     */
    override fun reset(): Completable {
        return Completable.defer {
            val validCounters = moeCounterSubject.value?.counters.orEmpty()
            val counterWithEmptyValues =
                validCounters.filter { counter -> counter.newVlIndication.isNullOrBlank() }
            val counterWithValues =
                validCounters.filter { counter -> counter.newVlIndication.isNullOrBlank().not() }
            val counterIdsErrorList = hashSetOf<Int>()
            // A blank counter is flagged when a filled counter shares its non-null
            // idBillingCounter and its nnPu. Example: A (billing 7, nnPu 1, value "123") and B
            // (billing 7, nnPu 1, blank) put B's idCounter into the error set.
            counterWithValues.forEach { counterV ->
                counterWithEmptyValues.forEach { counterNV ->
                    if (counterV.idBillingCounter != null &&
                            counterV.idBillingCounter.equals(counterNV.idBillingCounter) &&
                            counterV.nnPu == counterNV.nnPu) {
                        counterIdsErrorList.add(counterNV.idCounter)
                    }
                }
            }
            when {
                // Checked first, so having no readings at all wins over the pairing errors.
                counterWithValues.isEmpty() -> Completable.error(
                    DataValidationException(
                        countersResources.getSubtitle(),
                        FormField.MOE_EMPTY_TRANSACTION,
                    ),
                )
                // The flagged idCounter values are joined with ", " into the exception message.
                counterIdsErrorList.isNotEmpty() -> Completable.error(
                    DataValidationException(
                        counterIdsErrorList.joinToString(),
                        FormField.MOE_UN_COMPLETE_TRANSACTION,
                    ),
                )
                else -> {
                    // The whole queue is replaced, so counters queued by an earlier reset are
                    // dropped.
                    moeTransmissionQueue.replaceItems(counterWithValues)
                    Completable.complete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun loadMesResult(isNight: Boolean): Single<CounterTransactionResult> {
        return Single.fromCallable {
            // The Single fails with NullPointerException when nothing is queued, so
            // refreshMesCounter must succeed first.
            mesTransmissionQueue.peek()!!
        }.flatMap { counter ->
            counterMesTransmissionUseCase.transform(CounterMesTransmissionParams(counter, isNight))
        }.doOnSuccess { result ->
            if (result is MesChargeNeedToAgree) {
                // For a counter that was not a room counter, the selection is null and these
                // assignments do nothing.
                counterCorrectionInteractor.getSelectedCounter()?.prCorrect = result.prCorrect
                counterCorrectionInteractor.getSelectedCounter()?.prCorrReqAvail = result.prCorrReqAvail
            }
            if (result is MesSuccessResult) {
                // Only a success result removes the counter. Any other result leaves it at the
                // head, so the next call sends it again.
                mesTransmissionQueue.poll()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * skipErrorValidation and skipAnomalyCheck are passed through unchanged to the MOE
     * transmission use case.
     */
    override fun loadMoeResult(
        skipErrorValidation: Boolean,
        skipAnomalyCheck: Boolean,
    ): Single<CounterTransactionResult> {
        // Like loadMesResult, this fails with NullPointerException when the queue is empty, so
        // reset must complete first.
        return Single.fromCallable {
            moeTransmissionQueue.peek()!!
        }.flatMap { counter ->
            counterMoeTransmissionUseCase.transform(
                CounterMoeTransmissionParams(
                    counter,
                    skipErrorValidation,
                    skipAnomalyCheck,
                ),
            )
        }.doOnSuccess { result ->
            if (result is MoeSuccessResult) {
                // Each success moves on to the next queued counter. Example: three counters queued
                // by reset need three successful calls before hasPendingData returns false.
                moeTransmissionQueue.poll()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * hide prevents callers from casting the stream back to the subject. LATEST keeps only the
     * newest properties when the consumer falls behind.
     */
    override fun getMoeCountersProperties() = moeCounterSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    override fun getMesCountersProperties() = mesCounterSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    /**
     * Stays true until every counter queued by reset has been sent successfully.
     */
    override fun hasPendingData(): Boolean = moeTransmissionQueue.isEmpty().not()

    override fun hasPendingMesData(): Boolean = mesTransmissionQueue.isEmpty().not()

    /**
     * Returns an empty string until a MES load has found the hint.
     */
    override fun getSourceName(): String = hint.orEmpty()

    /**
     * Applies the decimal property, its split integer and fraction parts and the hints to every counter.
     */
    private fun applyDecimalProperties(
        decimalProperty: CounterPropertyDecimalEntity,
        list: List<CounterProperties>,
        integerHint: String? = null,
        decimalHint: String? = null,
    ) {
        // For a decimal property the parts come from splitDecimal; otherwise the value is
        // truncated and the fraction count is 0. Example: vlShZnk 5.2 gives [5, 2] when decimal
        // and [5, 0] when not.
        list.forEach { counter ->

            val splitPart = if (decimalProperty.isDecimal) {
                splitDecimal(counter.vlShZnk)
            } else {
                intArrayOf(counter.vlShZnk.toInt(), 0)
            }

            val decP = decimalProperty.isDecimal

            // d1 is true when pokParam is absent or its integer value is 0.
            val d1 =
                if (counter.pokParam != null) {
                    counter.pokParam?.toInt() == 0
                } else {
                    true
                }

            val d2 = splitPart[1] > 0

            counter.decimalProperty =
                decimalProperty.copy(
                    integerCount = splitPart[0],
                    decimalCount = splitPart[1],
                )
            // Example: isDecimal true, vlShZnk 6.3 and pokParam null give counts 6 and 3 with
            // decimal input enabled. The same counter with pokParam 1 has decimal input disabled.
            counter.isDecimalAvailable = d2 && decP && d1

            // These are overwritten on every call, so a caller that passes no hints sets them to
            // null.
            counter.integerHint = integerHint
            counter.decimalHint = decimalHint
        }
    }

    /**
     * Looks only in the first data entry, finds the first element whose kdElement equals id, and
     * returns that element's first content text. A miss at any step logs the example at verbose
     * level and returns null.
     */
    private fun getCounterHint2(example: Example, id: Int): String? {
        val element = example
            .data
            ?.firstOrNull()
            ?.elements
            ?.firstOrNull { element -> element.kdElement == id }

        return element
            ?.content
            ?.firstOrNull()
            ?.vlContent
            ?: run {
                Timber.v(
                    "Can't parse help text, example = %s",
                    example,
                )
                null
            }
    }

    /**
     * Reads the cached section on the io scheduler, then turns it into a plain element list or a
     * CountersException.
     */
    private fun loadSectionElements2(sectionId: Int): Single<List<Element>> =
        uiMetadataRepo.getSectionElementCached(sectionId)
            .subscribeOn(Schedulers.io())
            .flatMap(::toElementsSingle)

    /**
     * defer checks the cache at subscription time, so a refreshAccount that completed earlier is
     * used without a network call. The MES requests use vlProviderCleared, while MOE and TKO use
     * vlProvider.
     */
    private fun mesCountersSingle2(account: Account): Single<MesCountersExample> =
        Single.defer {
            cacheInteractor.getMesCounters()
                ?.let { Single.just(it) }
                ?: countersRepo.getMesCounters(account.vlProviderCleared)
        }

    private fun mesIndicationCounterSingle2(account: Account): Single<IndicationCounterEntity> =
        Single.defer {
            cacheInteractor.getIndicationCounter()
                ?.let { Single.just(it) }
                ?: countersRepo.getIndicationCounter(account.vlProviderCleared)
        }

    private fun moeCountersSingle2(account: Account): Single<MoeCountersInfoExample> =
        Single.defer {
            cacheInteractor.getMoeCounters()
                ?.let { Single.just(it) }
                ?: countersRepo.getMoeCounters(account.vlProvider.orEmpty())
        }

    private fun tkoCountersSingle2(account: Account): Single<TkoCountersInfoExample> =
        Single.defer {
            cacheInteractor.getTkoCounters()
                ?.let { Single.just(it) }
                ?: countersRepo.getTkoCounters(account.vlProvider.orEmpty())
        }

    /**
     * Only the first data entry is used, and its elements are copied into a new list. Null
     * elements give an empty list rather than an error.
     */
    private fun toElementsSingle(
        example: Example,
    ): Single<List<Element>> {
        return if (!example.data.isNullOrEmpty()) {
            val datum = example.data!![0]
            val elements = mutableListOf<Element>()
            datum.elements?.let { elements.addAll(it) }
            Single.just(elements)
        } else {
            // Empty or null data carries the response's errCode and errText into the exception.
            Single.error(CountersException(example.errCode, example.errText))
        }
    }

    /**
     * Splits the Float's string form at the point. The second value is the digits after the point
     * read as a number: 12.5 gives [12, 5] and 12.25 gives [12, 25]. Any parse failure, such as
     * the exponent form 1.0E10, is logged and returns [100, 100].
     */
    internal fun splitDecimal(value: Float): IntArray {
        return try {
            val splitPart = value.toString().split(".")
            when {
                splitPart.isEmpty() -> intArrayOf(100, 100)
                splitPart.size == 1 -> intArrayOf(splitPart[0].toInt(), 0)
                else ->
                    intArrayOf(splitPart[0].toInt(), splitPart[1].toInt())
            }
        } catch (exception: Throwable) {
            Timber.d(exception)
            intArrayOf(100, 100)
        }
    }

    /**
     * Element ids used by the MOE and TKO loaders for hint lookups in the cached metadata.
     */
    companion object {
        private const val ELEMENT_KD_TRANSMISSION_COUNTER_HINT = 107
        private const val ELEMENT_KD_RANSMISSION_INTEGER_PLACE_HOLDER = 96
        private const val ELEMENT_KD_TRANSMISSION_DECIMAL_PLACE_HOLDER = 334
    }

}
