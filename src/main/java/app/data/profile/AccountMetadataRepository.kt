package app.data.profile

import accountinfo.AccountInfoRepo
import app.api.AppDataSource
import app.base.DrawableRes
import h.a.u
import j.k_2
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.Account
import ru.valledex.lkkcomu.model.pojo.`7`.UIMetadataExample

abstract class AccountMetadataRepository(
    val metaDataApi: UiMetadataApi,
    val accountRepo: AppDataSource
) : AccountInfoRepo {

    /**
     * Every metadata request here passes the same section code 16; only the section name string
     * and the account's provider differ.
     */
    override fun getUiMetadataMain(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentCommonData", account.kdProvider)

    override fun getUiMetadataTariff(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentEquipment", account.kdProvider)

    override fun getUiMetadataCounters(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "GetPrivileges", account.kdProvider)

    override fun getUiMetadataPrivileges(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentContractData", account.kdProvider)

    override fun getUiMetadataPayment(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "LSInfo", account.kdProvider)

    /**
     * Provider 6 reuses the icon of provider 1. Any provider not listed here throws instead of
     * falling back to a default icon.
     */
    override fun getAccountIcon(account: Account): Any =
        when (account.kdProvider) {
            1 -> DrawableRes.iconProvider1
            2 -> DrawableRes.iconProvider2
            5 -> DrawableRes.iconProvider5
            6 -> DrawableRes.iconProvider1
            7 -> DrawableRes.iconProvider7
            10 -> DrawableRes.iconProvider10
            12 -> DrawableRes.iconProvider12
            13 -> DrawableRes.iconProvider13
            else -> throw k_2("Does not supported account type")
        }

    /**
     * This requests the same "AbonentCommonData" section as getUiMetadataMain, so both return the
     * same metadata for a given account.
     */
    override fun getUiMetadataHistory(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentCommonData", account.kdProvider)

    /**
     * This requests the same "AbonentContractData" section as getUiMetadataPrivileges.
     */
    override fun getUiMetadataContracts(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "AbonentContractData", account.kdProvider)

    override fun getUiMetadataDebts(account: Account): u<UIMetadataExample> =
        metaDataApi.getSectionMetadata(accountRepo.session, 16, "TariffHistory", account.kdProvider)

    companion object

}
