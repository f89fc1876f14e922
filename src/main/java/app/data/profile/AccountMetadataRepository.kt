/*
 * Fetches the UI metadata for the sections of an account screen and chooses a provider icon for an
 * account. Each section getter calls metaDataApi.getSectionMetadata with four arguments: the
 * session from accountRepo, the fixed value 16, a section name, and the account's kdProvider. The
 * Single is returned without being changed. The session is read when a getter is called, not when
 * the Single is subscribed. getAccountIcon is a plain synchronous lookup keyed on kdProvider.
 */
package app.data.profile

import accountinfo.AccountInfoRepo
import app.api.AppDataSource
import app.base.DrawableRes
import io.reactivex.Single
import kotlin.NotImplementedError
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample

abstract class AccountMetadataRepository(
    val metaDataApi: UiMetadataApi,
    val accountRepo: AppDataSource
) : AccountInfoRepo {

    /**
     * Passes the API result straight through, with no mapping or fallback, so any API error
     * reaches the subscriber as it is; the other section getters below work the same way.
     */
    override fun getUiMetadataMain(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentCommonData", account.kdProvider)

    override fun getUiMetadataTariff(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentEquipment", account.kdProvider)

    override fun getUiMetadataCounters(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "GetPrivileges", account.kdProvider)

    override fun getUiMetadataPrivileges(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentContractData", account.kdProvider)

    override fun getUiMetadataPayment(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "LSInfo", account.kdProvider)

    /**
     * The return type is Any, so callers must cast the value to whatever DrawableRes fields hold.
     */
    override fun getAccountIcon(account: Account): Any =
        when (account.kdProvider) {
            1 -> DrawableRes.iconProvider1
            2 -> DrawableRes.iconProvider2
            5 -> DrawableRes.iconProvider5
            // Code 6 shares iconProvider1 with code 1.
            6 -> DrawableRes.iconProvider1
            7 -> DrawableRes.iconProvider7
            10 -> DrawableRes.iconProvider10
            12 -> DrawableRes.iconProvider12
            13 -> DrawableRes.iconProvider13
            else -> throw NotImplementedError("Does not supported account type")
        }

    override fun getUiMetadataHistory(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentCommonData", account.kdProvider)

    override fun getUiMetadataContracts(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentContractData", account.kdProvider)

    override fun getUiMetadataDebts(account: Account): Single<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "TariffHistory", account.kdProvider)

    companion object

}
