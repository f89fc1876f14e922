/*
 * Loads the account-information screens for the current account and publishes one combined model
 * per provider family (MES, MOE, TKO) through BehaviorSubjects exposed as Observables.
 * refreshAccountInfo reads the account's provider code, zips the matching set of repository
 * Singles, and passes them to a zipper. The zipper picks metadata sections, turns JSON into UI
 * nodes through the parse helpers and FormFieldFormatter, and adds a header from
 * AccountInfoFactory. The MOE zipper also stores equipment metadata that loadMoeContractsInfo
 * reads later, so a MOE refresh has to succeed first. Removing or clearing an account deletes it,
 * reloads the account list, then sends a full profile update.
 */
package accountinfo

import app.api.AppDataSource
import app.client.core.util.ext.asArray
import app.client.core.util.ext.asObject
import app.client.core.util.ext.getNonNullMember
import app.di.Logger
import app.account.AccountRepository
import app.form.render.FormFieldFormatter
import app.form.render.MoeCountersFormFiller
import app.client.core.domain.usecase.account.delete.DeleteAccountUseCase
import app.counter.transmission.CountersRepository
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType
import app.di.wrap
import com.google.gson.JsonObject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function4
import io.reactivex.functions.Function5
import io.reactivex.functions.Function6
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import io.reactivex.Observable

/**
 * accountRepo supplies the current account for refresh, clear and single-contract loads.
 * accountInfoRepo supplies the Singles zipped in refreshAccountInfo. countersRepo loads contract
 * and counter details. removeAccountUserCase, accountInteractor and profileUpdatePipeline are used
 * only by the remove and clear flows.
 */
class AccountDataManager(
    private val removeAccountUserCase: DeleteAccountUseCase,
    private val accountRepo: AppDataSource,
    private val accountInfoRepo: AccountInfoRepo,
    private val accountInteractor: AccountRepository,
    private val countersRepo: CountersRepository,
    private val accountInfoFormatterUseCase: AccountInfoFactory,
    private val profileUpdatePipeline: ProfilePipeline
) : AccountInfoStore {

    // Set by the MOE zipper, needed to parse counters in loadMoeContractsInfo
    private var moeEquipmentMetadata: List<UiMetaData>? = null

    /**
     * BehaviorSubjects replay their latest value, so a screen that subscribes after a refresh gets
     * the last result at once. Before the first successful refresh for that provider family they
     * emit nothing. They are fed only from refreshAccountInfo.
     */
    private val mesInfoSubject = BehaviorSubject.create<MesAccountInfo>()
    private val moeInfoSubject = BehaviorSubject.create<MoeAccountInfo>()
    private val tkoInfoSubject = BehaviorSubject.create<TkoAccountInfo>()
    private val moeContractsSubject = BehaviorSubject.create<MoeContractsInfo>()

    /**
     * A null or empty list gives null. Each zipper reads only the first element of a metadata
     * response.
     */
    private fun firstMetaData(list: List<UiMetaData>?): UiMetaData? {
        return list?.firstOrNull()
    }

    /**
     * Uses the first section flagged isBaseInfo. With no metadata or no such section, the title is
     * null and null fields are passed on to FormFieldFormatter together with the whole JSON
     * object.
     */
    private fun parseAccountInfo(json: JsonObject, data: UiMetaData?): AccountInfoNodes {
        val metaData = data?.metaData?.firstOrNull { it.isBaseInfo }
        val title = metaData?.title
        val fields = metaData?.fields
        val uiNodes = FormFieldFormatter.buildUiNodesFromJson(
            json.asObject(), fields
        )
        return AccountInfoNodes(
            title = title,
            nodes = uiNodes
        )
    }

    private fun parseCounterComInfo(json: JsonObject, data: UiMetaData?): CounterComInfo {
        val metaData = data?.metaData?.firstOrNull { it.isCounterComInfo }

        // The flag is true only when the first element of the data array has pr_communal equal to
        // 1. A missing data array, an empty array or a missing member leaves the safe-call chain
        // null, and null == 1 is false.
        val isCommunalCountersVisible =
            json.asObject()
                ?.getAsJsonArray("data")
                ?.firstOrNull()
                ?.asObject()
                ?.getNonNullMember("pr_communal")
                ?.asInt == 1

        val title = metaData?.title
        val fields = metaData?.fields
        // The nodes are built from the whole JSON object, not only from the first data element
        // that was checked for pr_communal.
        val uiNodes = FormFieldFormatter.buildUiNodesFromJson(
            json.asObject(), fields
        )
        return CounterComInfo(
            isCommunalCountersVisible,
            title,
            uiNodes
        )
    }

    private fun parseCounterInfo(json: JsonObject, data: UiMetaData?): CounterUiNodes {
        val metaData = data?.metaData?.firstOrNull { it.isCounterInfo }
        val title = metaData?.title
        val fields = metaData?.fields
        val uiNodes = FormFieldFormatter.buildUiNodesFromJson(
            json.asObject(), fields
        )
        return CounterUiNodes(title, uiNodes)
    }

    private fun parsePrivilegesInfo(json: JsonObject, data: UiMetaData?): MesPrivilegesInfo {
        val metaData = data?.metaData?.firstOrNull { it.isPrivilegesInfo }
        // Unlike the other parsers, the title falls back to an empty string rather than null when
        // no isPrivilegesInfo section exists.
        val title = metaData?.title.orEmpty()
        val fields = metaData?.fields

        // Privileges are read as the array under data and built as node groups rather than as
        // nodes from the whole object. A missing data member passes null on.
        val privilegesObject = json.asObject()?.get("data")?.asArray()
        val uiNodes = FormFieldFormatter.buildUiNodeGroups(
            privilegesObject, fields
        )
        return MesPrivilegesInfo(
            title = title,
            items = uiNodes
        )
    }

    private fun parseTariffInfo(json: JsonObject, data: UiMetaData?): MesTariffInfo {
        val metaData = data?.metaData?.firstOrNull { it.isTariffInfo }
        val title = metaData?.title
        val fields = metaData?.fields
        val uiNodes = FormFieldFormatter.buildUiNodesFromJson(
            json.asObject(), fields
        )
        // TARIFF_VL is looked up among the section's fields twice: once for its title and once for
        // its nested field list. Those nested fields build a second node set from the same JSON.
        // If no field has that name, both values are null.
        val titleTariff = metaData?.fields?.find { it.name == "TARIFF_VL" }?.title
        val filedsTariff = metaData?.fields?.find { it.name == "TARIFF_VL" }?.fields
        val formatTariff =
            FormFieldFormatter.buildUiNodesFromJson(json.asObject(), filedsTariff)
        return MesTariffInfo(title, titleTariff, uiNodes, formatTariff)
    }

    /**
     * Arguments arrive by position from the six-source Single.zip used for provider codes 1, 7,
     * 10, 12 and 13. The third Single feeds tariff-history metadata, the fifth the privileges JSON
     * and the sixth the privileges metadata. Reordering the zip sources silently mismatches them.
     */
    private fun mesInfoZipper2(account: Account)
            : Function6<UIMetadataExample, JsonObject, UIMetadataExample, MesTariffHistoryExample, JsonObject, UIMetadataExample, MesAccountInfo> =
        Function6<UIMetadataExample, JsonObject, UIMetadataExample, MesTariffHistoryExample, JsonObject, UIMetadataExample, MesAccountInfo> { accountInfoMetadataExample,
                insurersInfoJsonObject,
                tariffHistoryMetadataExample,
                mesTariffHistoryExample,
                mesPrivilegesJson,
                mesPrivilegesMetadataExample ->

            val accountMetadata = firstMetaData(accountInfoMetadataExample.data)
            val tariffHistoryMetaData = firstMetaData(tariffHistoryMetadataExample.data)
            val mesPrivilegesMetadata = firstMetaData(mesPrivilegesMetadataExample.data)

            // Four parsers read the same JSON with the same metadata. Each selects a different
            // flagged section (base, counter, communal counter, tariff), so one response fills
            // several blocks.
            val accountInfoNodes = parseAccountInfo(insurersInfoJsonObject, accountMetadata)
            val counterUiNodes = parseCounterInfo(insurersInfoJsonObject, accountMetadata)
            val counterComInfo = parseCounterComInfo(insurersInfoJsonObject, accountMetadata)
            val mesPrivilegesInfo = parsePrivilegesInfo(mesPrivilegesJson, mesPrivilegesMetadata)
            val mesTariffInfo = parseTariffInfo(insurersInfoJsonObject, accountMetadata)

            // Null history becomes an empty list, so MesAccountInfo is always given a list.
            val history = mesTariffHistoryExample.data ?: emptyList()
            // The icon and formatted number come from the account captured when refreshAccountInfo
            // ran, not from any of the zipped responses.
            val accountHeader = accountInfoFormatterUseCase.createAccountInfo(account)
            return@Function6 MesAccountInfo(
                accountIcon = accountHeader.accountIcon,
                formattedAccountNumber = accountHeader.formattedAccountNumber,
                history = history,
                tariffHistoryMetadata = tariffHistoryMetaData,
                insurerInfo = accountInfoNodes,
                counterUiNodes = counterUiNodes,
                counterComInfo = counterComInfo,
                mesPrivilegesInfo = mesPrivilegesInfo,
                mesTariffInfo = mesTariffInfo
            )
        }

    /**
     * Same steps as mesInfoZipper2 without the privileges pair, used for provider code 5.
     * mesPrivilegesInfo is always null in this result.
     */
    private fun mesInfoZipperUfa2(account: Account)
            : Function4<UIMetadataExample, JsonObject, UIMetadataExample, MesTariffHistoryExample, MesAccountInfo> =
        Function4<UIMetadataExample, JsonObject, UIMetadataExample, MesTariffHistoryExample, MesAccountInfo> { accountInfoMetadataExample,
                                                                                                     insurersInfoJsonObject,
                                                                                                     tariffHistoryMetadataExample,
                                                                                                     mesTariffHistoryExample ->

            val accountMetadata = firstMetaData(accountInfoMetadataExample.data)
            val tariffHistoryMetaData = firstMetaData(tariffHistoryMetadataExample.data)

            val accountInfoNodes = parseAccountInfo(insurersInfoJsonObject, accountMetadata)
            val counterUiNodes = parseCounterInfo(insurersInfoJsonObject, accountMetadata)
            val counterComInfo = parseCounterComInfo(insurersInfoJsonObject, accountMetadata)
            val mesTariffInfo = parseTariffInfo(insurersInfoJsonObject, accountMetadata)

            val history = mesTariffHistoryExample.data ?: emptyList()
            val accountHeader = accountInfoFormatterUseCase.createAccountInfo(account)
            return@Function4 MesAccountInfo(
                accountIcon = accountHeader.accountIcon,
                formattedAccountNumber = accountHeader.formattedAccountNumber,
                history = history,
                tariffHistoryMetadata = tariffHistoryMetaData,
                insurerInfo = accountInfoNodes,
                counterUiNodes = counterUiNodes,
                counterComInfo = counterComInfo,
                mesPrivilegesInfo = null,
                mesTariffInfo = mesTariffInfo
            )
        }

    /**
     * Used for provider code 6. Only the base section of the account metadata is parsed, plus a
     * contracts group built from the third and fourth zipped sources.
     */
    private fun tkoInfoZipper2(account: Account): Function4<UIMetadataExample, JsonObject, UIMetadataExample, TkoContractsInfoExample, TkoAccountInfo> =
        Function4<UIMetadataExample, JsonObject, UIMetadataExample, TkoContractsInfoExample, TkoAccountInfo>
        { accountInfoMetadataExample,
          insurersInfoJsonObject,
          tkoContractsMetadata,
          tkoContractsInfo ->

            val accountMetadata = firstMetaData(accountInfoMetadataExample.data)

            // Both null data and an empty list give null before wrap, so the contracts title below
            // ends up null in either case.
            val optionalContractsMetadata = tkoContractsMetadata.data?.let { firstMetaData(it) }.wrap()

            // Contract details are fetched with blockingGet inside the zip function, which blocks
            // whichever thread completes the zip until countersRepo answers. Null or empty
            // contract input skips the call and gives an empty list.
            val contractsInfoList = tkoContractsInfo.data?.let { contractsInfo ->
                if (contractsInfo.isNotEmpty()) {
                    try {
                        countersRepo.loadTkoContracts(account, contractsInfo).blockingGet()
                    } catch (error: Throwable) {
                        // A failed contract load is logged and replaced by an empty list, so the
                        // TKO model is still emitted with its account info.
                        Logger.error(error)
                        emptyList<TkoContractsInfo>()
                    }
                } else {
                    emptyList<TkoContractsInfo>()
                }
            } ?: emptyList<TkoContractsInfo>()

            val accountHeader = accountInfoFormatterUseCase.createAccountInfo(account)
            // The contracts title is the title of the first section of the first contracts
            // metadata entry, or null when any step is missing.
            return@Function4 TkoAccountInfo(
                accountIcon = accountHeader.accountIcon,
                formattedAccountNumber = accountHeader.formattedAccountNumber,
                accountInfo = parseAccountInfo(insurersInfoJsonObject, accountMetadata),
                contractsInfo = ContractsGroup(
                    title = optionalContractsMetadata.getOrNull()?.metaData?.firstOrNull()?.title,
                    contractsInfo = contractsInfoList
                )
            )
        }

    /**
     * Used for provider code 2. Positions are account metadata, account JSON, contracts metadata,
     * the contracts list and equipment metadata, in the order of the five-source zip in
     * refreshAccountInfo.
     */
    private fun moeInfoZipper2(account: Account)
            : Function5<UIMetadataExample, JsonObject, UIMetadataExample, MoeContractsInfoExample, UIMetadataExample, MoeAccountInfo> =
        Function5<UIMetadataExample, JsonObject, UIMetadataExample, MoeContractsInfoExample, UIMetadataExample, MoeAccountInfo> { accountInfoMetadataExample,
                accountInfoJsonObject,
                moeContractsInfoMetadataExample,
                moeContractsInfoExample,
                abonentEquipment ->

            val accountMetadata = firstMetaData(accountInfoMetadataExample.data)
            // Contracts metadata supplies only the group title. Contracts themselves come from the
            // fourth source.
            val moeContractsInfoMetadata = firstMetaData(moeContractsInfoMetadataExample.data)
            // Must be set before loadMoeContractsInfo is used; loadMoeContractsInfo reads it at
            // subscription time and fails with an error while it is null. The `!!` and `[0]` make the
            // whole zip fail if the equipment metadata response has no data or an empty list.
            moeEquipmentMetadata = abonentEquipment.data!![0].metaData

            val accountInfoNodes = parseAccountInfo(accountInfoJsonObject, accountMetadata)
            val accountHeader = accountInfoFormatterUseCase.createAccountInfo(account)
            // Contracts are passed through as received. Per-contract counters are fetched later,
            // one contract at a time, through loadMoeContractsInfo. The raw account metadata is
            // kept alongside the parsed nodes.
            return@Function5 MoeAccountInfo(
                accountIcon = accountHeader.accountIcon,
                formattedAccountNumber = accountHeader.formattedAccountNumber,
                accountInfo = accountInfoNodes,
                accountInfoMetadata = accountMetadata,
                contractsInfo = ContractsGroup(
                    title = moeContractsInfoMetadata?.metaData?.firstOrNull()?.title,
                    contractsInfo = moeContractsInfoExample.data ?: emptyList()
                )

            )
        }

    /**
     * Deletion runs on io. The account list is fetched again only after it completes, and its
     * value is discarded. FULL_UPDATE is sent only if both steps succeed; an error from either
     * skips the event and reaches the subscriber.
     */
    override fun removeAccountInfo(idService: String): Completable =
        removeAccountUserCase.transform(idService)
            .subscribeOn(Schedulers.io())
            .andThen(accountInteractor.getAccountList().ignoreElement())
            .doOnComplete {
                profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
            }

    /**
     * defer reads accountRepo.getAccount() at subscription time, not when this Completable is built, so
     * each subscription refreshes whichever account is current then. Each provider code picks one
     * zip and fills only its own subject; any code not listed fails with NotImplementedError.
     */
    override fun refreshAccountInfo(): Completable =
        Completable.defer {
            // With a given account, provider code 6 loads TKO, 2 loads MOE, 5 loads MES without
            // privileges, and 1, 7, 10, 12 and 13 load full MES.
            val account = accountRepo.getAccount()
            when (account.kdProvider) {
                // Single.zip fails as soon as any source fails, so doOnSuccess does not run and
                // the subject keeps its previous value. The error is passed to the subscriber of
                // the Completable.
                6 -> Single.zip(
                    accountInfoRepo.getUiMetadataMain(account),
                    accountInfoRepo.getAccountInfoSummary(account),
                    accountInfoRepo.getUiMetadataPrivileges(account),
                    accountInfoRepo.getTkoContractsInfo(account),
                    tkoInfoZipper2(account)
                ).doOnSuccess {
                    tkoInfoSubject.onNext(it)
                }.ignoreElement()

                // This is the only branch that sets moeEquipmentMetadata, as a side effect inside
                // moeInfoZipper2.
                2 -> Single.zip(
                    accountInfoRepo.getUiMetadataHistory(account),
                    accountInfoRepo.getAccountDetails(account),
                    accountInfoRepo.getUiMetadataContracts(account),
                    accountInfoRepo.getMoeContractsInfo(account),
                    accountInfoRepo.getUiMetadataTariff(account),
                    moeInfoZipper2(account)
                ).doOnSuccess { moeInfoSubject.onNext(it) }.ignoreElement()

                // The same four sources as the first four of the full MES branch. Here the zipper
                // leaves privileges out.
                5 -> Single.zip(
                    accountInfoRepo.getUiMetadataPayment(account),
                    accountInfoRepo.getAccountStatus(account),
                    accountInfoRepo.getUiMetadataDebts(account),
                    accountInfoRepo.getMesTariffHistory(account),
                    mesInfoZipperUfa2(account)
                ).doOnSuccess { mesInfoSubject.onNext(it) }.ignoreElement()

                // The fifth and sixth sources feed the privileges JSON and privileges metadata in
                // mesInfoZipper2.
                1, 7, 10, 12, 13 -> Single.zip(
                    accountInfoRepo.getUiMetadataPayment(account),
                    accountInfoRepo.getAccountStatus(account),
                    accountInfoRepo.getUiMetadataDebts(account),
                    accountInfoRepo.getMesTariffHistory(account),
                    accountInfoRepo.getAccountBalance(account),
                    accountInfoRepo.getUiMetadataCounters(account),
                    mesInfoZipper2(account)
                ).doOnSuccess { mesInfoSubject.onNext(it) }.ignoreElement()
                else -> Completable.error(NotImplementedError("Not implemented account type"))
            }
        }.subscribeOn(Schedulers.io())

    /**
     * The subjects are exposed with the Observable type, so callers subscribe through these
     * properties while values are pushed only here.
     */
    override val mesAccountInfo: Observable<MesAccountInfo>
        get() = mesInfoSubject

    override val tkoAccountInfo: Observable<TkoAccountInfo>
        get() = tkoInfoSubject

    override val moeAccountInfo: Observable<MoeAccountInfo>
        get() = moeInfoSubject

    /**
     * Unlike removeAccountInfo, the id is taken from the current account, read on io at
     * subscription time and converted with toString.
     */
    override fun clearAccountInfo(): Completable =
        Single.fromCallable { accountRepo.getAccount() }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { removeAccountUserCase.transform(it.idService.toString()) }
            .andThen(accountInteractor.getAccountList().ignoreElement())
            .doOnComplete {
                profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
                // Notifications are turned back on only after the profile update event, and only
                // when deletion and the list reload both complete.
                accountRepo.setNotificationsEnabled(true)
            }

    /**
     * accountRepo.getAccount() is evaluated when this method is called, not at subscription, so
     * the Single stays bound to the account that was current at call time.
     */
    override fun loadMoeContractsInfo(item: MoeContractsInfo): Single<MoeContractsInfo> =
        countersRepo.loadMoeContracts(accountRepo.getAccount(), listOf(item))
            .flatMap { result ->
                val equipmentMetadataList = moeEquipmentMetadata
                // Returns a failing Single when the MOE zipper has not yet run, so a caller
                // subscribed here gets an error.
                equipmentMetadataList ?: return@flatMap Single.error<MoeContractsInfo>(
                    IllegalStateException("MOE equipment metadata is not loaded")
                )
                // The contract is sent as a list of one and only the first result element is used.
                // An empty result makes contractsInfo null, which ends in the else branch.
                val contractsInfo = result.firstOrNull()
                val counters = contractsInfo?.counterInfo

                // A missing result, a null counter list and an empty counter list all return the
                // tapped contract unchanged.
                if (!counters.isNullOrEmpty()) {
                    // clearAbsentFields runs on each counter against the equipment metadata stored
                    // by the MOE zipper. The loaded contract, not the tapped item, is then
                    // returned.
                    val invoiceUpdateFormFiller = MoeCountersFormFiller()
                    counters.forEach { eachCounter ->
                        invoiceUpdateFormFiller.clearAbsentFields(
                            eachCounter,
                            equipmentMetadataList
                        )
                    }
                    return@flatMap Single.just(contractsInfo)
                } else {
                    return@flatMap Single.just(item)
                }
            }


    companion object
}
