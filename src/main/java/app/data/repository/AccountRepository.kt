/*
 * Keeps in memory the session-scoped state that the account, statistics and ask-question screens
 * share, and reaches the server through LkkApi and VldLkkApi. The session always comes from the
 * last auth response of AuthApi2 and is empty when there is none. Statistics flow in order:
 * saveShowingStats sets the periods, then payments and consumption are merged into those same stat
 * objects by month. The ask-question form collects providers, services, attributes and documents;
 * getCookies serialises it and clearSession resets it. A few flags and the push parameters go to
 * Hawk instead of memory.
 */
package app.data.repository

import app.api.AppDataSource
import app.api.AuthApi2
import app.cache.AppCache
import app.di.module.createRetrofitBuilder
import app.mobile.client.util.files.PickedFile
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orhanobut.hawk.Hawk
import io.reactivex.Single
import java.io.File
import java.net.URLConnection
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import ru.valledex.lkkcomu.data.api.model.response.ask_question.AskQuestionOutput
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.data.api.model.response.question.DocumentResponse
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.data.api.service.SendingFileApi
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput
import ru.valledex.lkkcomu.model.pojo.`in`.MoeOutput
import ru.valledex.lkkcomu.model.pojo.`in`.TkoOutput
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample
import ru.valledex.lkkomu.vld.data.api.service.VldLkkApi

/**
 * The user's accounts and the state the account screens share. The VLD backend serves MES
 * balances only, so the MOE and TKO balance calls fail with UnsupportedOperationException.
 */
class AccountRepository(
    private val authorizationRepo: AuthApi2,
    private val lkkApi: LkkApi,
    private val uiMetadataApi: UiMetadataApi,
    private val vldLkkApi: VldLkkApi,
    private val appCache: AppCache,
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) : AppDataSource {

    // Session

    override val session: String
        get() = authorizationRepo.authResponse?.session.orEmpty()

    /**
     * Returns the session string itself, so token and session are the same value.
     */
    override fun getToken(): String = session

    /**
     * The ask-question form as the encoded service_info value of CrmRegContact.
     */
    override fun getCookies(): String {
        // Each attribute becomes one JSON key named by its column. Attributes sharing a column
        // name, or all having none, collapse into one entry, and the last one wins.
        askQuestionOutput.serviceAttrs = exposedGson.toJson(
            crmAttributes.associate { it.nmColumnName.orEmpty() to it.stringValue }
        )
        // Documents must be attached before the form is serialised below.
        askQuestionOutput.documents = documentsToSend
        // exposedGson writes only @Expose fields, and the JSON is URL-encoded as UTF-8 so it fits
        // a form or query value.
        return URLEncoder.encode(exposedGson.toJson(askQuestionOutput), "UTF-8")
    }

    /**
     * Starts a new ask-question form.
     */
    override fun clearSession() {
        // A new AskQuestionOutput replaces the old one, so a reference taken earlier through
        // getAskQuestionOutput keeps the old form.
        askQuestionOutput = AskQuestionOutput()
        crmProviders.clear()
        crmServices.clear()
        crmAttributes.clear()
        crmDocuments = emptyList()
        documentsToSend.clear()
        pickedFiles.clear()
    }

    /**
     * Drops the statistics kept for the balance screens.
     */
    override fun clearCache() {
        // With the periods cleared, statsQuery sends empty dt_st and dt_en until new stats are
        // saved.
        showingStats = emptyList()
        chargedMes = null
        chargedMoe = null
        paymentMoe = null
        chargedTko = null
        paymentTko = null
    }

    override fun getLkkApi(): LkkApi = lkkApi

    override fun uiMetadataApi(): UiMetadataApi = uiMetadataApi

    // Current account

    @Volatile
    private var selectedAccount: Account? = null

    /**
     * The account chosen last, or the first cached account when none was chosen.
     */
    override var accountToAct: Account
        get() = selectedAccount
            ?: appCache.getAccounts().firstOrNull()
            ?: throw IllegalStateException("No account to act on")
        set(value) {
            // Only the in-memory choice changes and nothing is persisted, so a new process falls
            // back to the first cached account.
            selectedAccount = value
        }

    /**
     * fromCallable reads accountToAct on subscribe, so the no-account IllegalStateException
     * arrives as an error of the Single rather than a throw.
     */
    override val accountToActSingle: Single<Account>
        get() = Single.fromCallable { accountToAct }

    override fun getAccount(): Account = accountToAct

    override fun setNotificationsEnabled(isEnabled: Boolean) {
        // Hawk persists the flag across process restarts.
        Hawk.put(NOTIFICATIONS_ENABLED, isEnabled)
    }

    override fun setFirstAccountsScreenLaunch(isFirstLaunch: Boolean) {
        Hawk.put(FIRST_ACCOUNTS_SCREEN_LAUNCH, isFirstLaunch)
    }

    // Account addition

    override var accountToAdd: AccountToAdd = AccountToAdd()

    override var accountToAddProviderName: String = ""

    /**
     * Deferred, so accountToAdd and the session are read on subscribe, and edits made before
     * subscribing are sent.
     */
    override fun addAccount(): Single<Example> = Single.defer {
        val account = accountToAdd
        // A null account number is sent as an empty string.
        lkkApi.addAccount(session, account.provider, account.accountNumber.orEmpty(), account.boundedType)
    }

    // Balance

    override fun fetchMesInfo(account: Account): Single<MesOutput> =
        Single.defer { mesBalance(session, account.vlProviderCleared) }

    /**
     * Like fetchMesInfo, this reads the current session on subscribe and passes the account's
     * vlProviderCleared to the session-taking overload.
     */
    override fun fetchMoeOutputByAccount(account: Account): Single<MoeOutput> =
        Single.defer { moeBalance(session, account.vlProviderCleared) }

    override fun fetchTkoOutputByAccount(account: Account): Single<TkoOutput> =
        Single.defer { tkoBalance(session, account.vlProviderCleared) }

    /**
     * Uses the passed session as given, unlike the fetch methods, which read the current one.
     */
    override fun mesBalance(session: String, vlProvider: String): Single<MesOutput> =
        vldLkkApi.mesBalance(session, vlProvider)

    override fun moeBalance(session: String, vlProvider: String): Single<MoeOutput> =
        unsupported("MOE balances")

    override fun tkoBalance(session: String, vlProvider: String): Single<TkoOutput> =
        unsupported("TKO balances")

    // Statistics

    /**
     * The statistics query of the account to act on over the periods of showingStats.
     */
    override val queryParams: HashMap<String, String>
        get() = statsQuery()

    /**
     * Each of these three properties builds a fresh map from statsQuery on every read, so edits to
     * a returned map are not kept.
     */
    override val formFields: HashMap<String, String>
        get() = statsQuery()

    override val requestHeaders: HashMap<String, String>
        get() = statsQuery()

    /**
     * Volatile so a list set on one thread is seen by others; the stats inside it are still
     * mutated in place by the save methods.
     */
    @Volatile
    override var showingStats: List<ShowingStat> = emptyList()
        private set

    private var chargedMes: ChargedMesExample? = null
    private var chargedMoe: ChargedMoeExample? = null
    private var paymentMoe: PaymentMoeExample? = null
    private var chargedTko: ChargedTkoExample? = null
    private var paymentTko: PaymentTkoExample? = null

    override fun saveShowingStats(stats: List<ShowingStat>) {
        showingStats = stats
    }

    override fun saveChargedMes(charged: ChargedMesExample) {
        chargedMes = charged
    }

    /**
     * Sums the payments of each period's month into its stat.
     */
    override fun savePayedMesStats(payed: List<StatsMesPayedItem>) {
        // monthOf keeps the first seven characters of each date, so a payment counts toward a stat
        // when those match; a missing amount counts as 0. Example: payments of 100.5 and 49.5 in a
        // stat's month set payed to 150.
        showingStats.forEach { stat ->
            stat.payed = payed
                .filter { monthOf(it.dtPay) == monthOf(stat.period) }
                .sumOf { (it.smPayed.orElse(0f) ?: 0f).toDouble() }
                .toFloat()
        }
    }

    /**
     * Puts the zone consumption of each period's month into its stat.
     */
    override fun saveMesConsumptionStats(consumption: MesConsumptionStatsExample) {
        // A stat whose month has no consumption row gets null zone values, overwriting earlier
        // ones. Only the first row of a month is used.
        val items = consumption.data.orEmpty()
        showingStats.forEach { stat ->
            val item = items.firstOrNull { monthOf(it.dtPeriod) == monthOf(stat.period) }
            stat.zone1Value = item?.vlT1?.toFloat()
            stat.zone2Value = item?.vlT2?.toFloat()
            stat.zone3Value = item?.vlT3?.toFloat()
        }
    }

    override fun saveChargedMoe(charged: ChargedMoeExample) {
        chargedMoe = charged
    }

    override fun savePaymentMoe(payment: PaymentMoeExample) {
        paymentMoe = payment
    }

    override fun saveChargedTko(charged: ChargedTkoExample) {
        chargedTko = charged
    }

    override fun savePaymentTko(payment: PaymentTkoExample) {
        paymentTko = payment
    }

    // Push notifications

    /**
     * Kept in Hawk, so the parameters of a tapped notification survive a restart of the process.
     */
    override fun getPushParams(): PushNotificationParams =
        Hawk.get(PUSH_PARAMS, PushNotificationParams())

    override fun savePushParams(params: PushNotificationParams) {
        Hawk.put(PUSH_PARAMS, params)
    }

    // Ask-question form

    private var askQuestionOutput = AskQuestionOutput()
    /**
     * The getters hand out these lists by reference, so callers edit them in place; the save
     * methods clear and refill the same list object.
     */
    private val crmProviders = ArrayList<CrmProvider>()
    private val crmServices = ArrayList<CrmService>()
    private val crmAttributes = ArrayList<CrmAttribute>()
    private var crmDocuments: List<DocumentResponse> = emptyList()
    private val documentsToSend = ArrayList<DocumentToSend>()
    private val pickedFiles = ArrayList<PickedFile>()

    override fun getAskQuestionOutput(): AskQuestionOutput = askQuestionOutput

    override fun getCrmProviders(): ArrayList<CrmProvider> = crmProviders

    override fun saveCrmProviders(providers: List<CrmProvider>) {
        crmProviders.clear()
        crmProviders.addAll(providers)
    }

    override fun getCrmServices(): ArrayList<CrmService> = crmServices

    override fun saveCrmServices(services: List<CrmService>?) {
        crmServices.clear()
        // A null list leaves the services empty.
        crmServices.addAll(services.orEmpty())
    }

    override fun getCrmAttributes(): ArrayList<CrmAttribute> = crmAttributes

    override fun saveCrmAttributes(attributes: List<CrmAttribute>) {
        crmAttributes.clear()
        crmAttributes.addAll(attributes)
    }

    override fun getCrmDocuments(): List<DocumentResponse> = crmDocuments

    override fun saveCrmDocuments(documents: List<DocumentResponse>) {
        // Stored as a copy, so later changes to the caller's list do not reach it.
        crmDocuments = documents.toList()
    }

    override fun getDocumentsToSend(): ArrayList<DocumentToSend> = documentsToSend

    /**
     * getCounters and saveCounters read and replace pickedFiles, the same list clearSession
     * empties.
     */
    override fun getCounters(): ArrayList<PickedFile> = pickedFiles

    override fun saveCounters(files: List<PickedFile>) {
        pickedFiles.clear()
        pickedFiles.addAll(files)
    }

    /**
     * A multipart body carries only the file, so session, document type and name go in the query.
     */
    override fun getSendingFileApi(session: String, idDocType: Long, fileName: String?): SendingFileApi {
        // Each call builds a new client from the shared okHttpClient, keeping its settings and
        // adding one interceptor. Every request of the returned API therefore carries these three
        // query parameters, and a null file name is sent as an empty vl_doc_name.
        val client = okHttpClient.newBuilder()
            .addInterceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .addQueryParameter("session", session)
                    .addQueryParameter("id_doc_type", idDocType.toString())
                    .addQueryParameter("vl_doc_name", fileName.orEmpty())
                    .build()
                // The request is rebuilt with only its URL changed, so method, headers and body
                // stay as they were.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            .build()
        // A new Retrofit instance is created on every call.
        return createRetrofitBuilder(BASE_URL, client, gson)
            .build()
            .create(SendingFileApi::class.java)
    }

    override fun toMultipartPart(file: File): MultipartBody.Part {
        // The content type is guessed from the file name's extension. An unknown one gives a null
        // media type, so the part is sent without a Content-Type.
        val mediaType = URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull()
        // The form field is always named file, and the file's own name is the filename.
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mediaType))
    }

    /**
     * Example: with three periods, dt_st is the first stat's period and dt_en the last one's; with
     * none, both are empty. Reading accountToAct here throws when no account exists.
     */
    private fun statsQuery(): HashMap<String, String> {
        // Reads the list once, so first and last come from the same snapshot even if another
        // thread replaces it.
        val periods = showingStats
        return hashMapOf(
            "session" to session,
            "vl_provider" to accountToAct.vlProviderCleared,
            "dt_st" to periods.firstOrNull()?.period.orEmpty(),
            "dt_en" to periods.lastOrNull()?.period.orEmpty()
        )
    }

    /**
     * Keeps the first seven characters; a null date gives an empty string, so two null dates count
     * as the same month.
     */
    private fun monthOf(date: String?): String = date.orEmpty().take(7)

    /**
     * Fails on subscribe with a message naming what is not served.
     */
    private fun <T> unsupported(what: String): Single<T> =
        Single.error(UnsupportedOperationException("$what are not served by the VLD backend"))

    private companion object {
        const val BASE_URL = "https://mock"
        const val NOTIFICATIONS_ENABLED = "NOTIFICATIONS_ENABLED"
        const val FIRST_ACCOUNTS_SCREEN_LAUNCH = "FIRST_ACCOUNTS_SCREEN_LAUNCH"
        const val PUSH_PARAMS = "PUSH_PARAMS"

        // Serialises only fields marked @Expose, which limits the ask-question JSON to those
        // fields.
        val exposedGson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }
}
