/*
 * Only signatures are declared. Network work comes back as RxJava Single results or as API handles
 * (LkkApi, UiMetadataApi, SendingFileApi). In-memory values pass through plain getters, properties
 * and saveX methods, so callers use one interface for both.
 */
package app.api

import app.mobile.client.util.files.PickedFile
import io.reactivex.Single
import java.io.File
import okhttp3.MultipartBody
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
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput
import ru.valledex.lkkcomu.model.pojo.`in`.MoeOutput
import ru.valledex.lkkcomu.model.pojo.`in`.TkoOutput
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.ChargedMesExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.ChargedMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.PaymentMoeExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.ChargedTkoExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.PaymentTkoExample

/**
 * The user's accounts and the state the account screens share: the account being acted on, the
 * account being added, balances, statistics, push parameters and the ask-question form.
 */
interface AppDataSource {

    // Session

    val session: String

    fun getToken(): String

    fun getCookies(): String

    /**
     * clearSession and clearCache are separate calls; nothing declared here ties one to the other.
     */
    fun clearSession()

    fun clearCache()

    fun getLkkApi(): LkkApi

    fun uiMetadataApi(): UiMetadataApi

    // Current account

    var accountToAct: Account

    /**
     * The account to act on, read when subscribed.
     */
    val accountToActSingle: Single<Account>

    /**
     * A plain method returning an Account, declared apart from the accountToAct property and its
     * Single form.
     */
    fun getAccount(): Account

    fun setNotificationsEnabled(isEnabled: Boolean)

    fun setFirstAccountsScreenLaunch(isFirstLaunch: Boolean)

    // Account addition

    var accountToAdd: AccountToAdd

    var accountToAddProviderName: String

    /**
     * Takes no arguments, so what it adds is held by the implementation rather than passed in by
     * the caller.
     */
    fun addAccount(): Single<Example>

    // Balance

    fun fetchMesInfo(account: Account): Single<MesOutput>

    fun fetchMoeOutputByAccount(account: Account): Single<MoeOutput>

    fun fetchTkoOutputByAccount(account: Account): Single<TkoOutput>

    fun mesBalance(session: String, vlProvider: String): Single<MesOutput>

    fun moeBalance(session: String, vlProvider: String): Single<MoeOutput>

    fun tkoBalance(session: String, vlProvider: String): Single<TkoOutput>

    // Statistics

    val queryParams: HashMap<String, String>

    val formFields: HashMap<String, String>

    val requestHeaders: HashMap<String, String>

    val showingStats: List<ShowingStat>

    /**
     * Paired with showingStats above as its writer.
     */
    fun saveShowingStats(stats: List<ShowingStat>)

    fun saveChargedMes(charged: ChargedMesExample)

    fun savePayedMesStats(payed: List<StatsMesPayedItem>)

    fun saveMesConsumptionStats(consumption: MesConsumptionStatsExample)

    fun saveChargedMoe(charged: ChargedMoeExample)

    fun savePaymentMoe(payment: PaymentMoeExample)

    fun saveChargedTko(charged: ChargedTkoExample)

    fun savePaymentTko(payment: PaymentTkoExample)

    // Push notifications

    fun getPushParams(): PushNotificationParams

    fun savePushParams(params: PushNotificationParams)

    // Ask-question form

    fun getAskQuestionOutput(): AskQuestionOutput

    /**
     * Getters here return ArrayList while their savers accept any List.
     */
    fun getCrmProviders(): ArrayList<CrmProvider>

    fun saveCrmProviders(providers: List<CrmProvider>)

    fun getCrmServices(): ArrayList<CrmService>

    /**
     * The only saver in this interface declared to accept null.
     */
    fun saveCrmServices(services: List<CrmService>?)

    fun getCrmAttributes(): ArrayList<CrmAttribute>

    fun saveCrmAttributes(attributes: List<CrmAttribute>)

    fun getCrmDocuments(): List<DocumentResponse>

    fun saveCrmDocuments(documents: List<DocumentResponse>)

    /**
     * No saver is declared for this list in this interface.
     */
    fun getDocumentsToSend(): ArrayList<DocumentToSend>

    /**
     * Picked files still waiting to be uploaded; the caller removes each one after its upload.
     */
    fun getCounters(): ArrayList<PickedFile>

    fun saveCounters(files: List<PickedFile>)

    /**
     * Takes the session, a document type id and an optional file name on every call, unlike
     * getLkkApi, which takes none.
     */
    fun getSendingFileApi(session: String, idDocType: Long, fileName: String?): SendingFileApi

    /**
     * Converts a File into an OkHttp MultipartBody.Part, the part type multipart upload requests
     * take.
     */
    fun toMultipartPart(file: File): MultipartBody.Part
}
