/*
 * Serves account information calls by forwarding them to VldLkkApi with the session read at call
 * time and the account's vlProviderCleared value. Responses are returned as received, with no
 * mapping or caching in between. Status and balance come back as raw JsonObject, and the tariff
 * history comes back as its typed example.
 */
package app.data.repository

import accountinfo.AccountInfoRepo
import app.api.AppDataSource
import app.data.profile.AccountMetadataRepository
import com.google.gson.JsonObject
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkomu.vld.data.api.service.VldLkkApi

class VldPrivilegeRepository(
    metaDataApi: UiMetadataApi,
    private val vldLkkApi: VldLkkApi,
    accountRepo: AppDataSource
) : AccountMetadataRepository(
    metaDataApi,
    accountRepo
), AccountInfoRepo {
    override fun getAccountInfoSummary(account: Account): Single<JsonObject> {
        TODO("Not yet implemented")
    }

    override fun getAccountDetails(account: Account): Single<JsonObject> {
        TODO("Not yet implemented")
    }

    override fun getAccountStatus(account: Account): Single<JsonObject> {
        // Status is taken from the raw MES account info response, so callers receive that
        // endpoint's JSON shape.
        return vldLkkApi.getMesAccountInfoRaw(accountRepo.session, account.vlProviderCleared)
    }

    override fun getTkoContractsInfo(account: Account): Single<TkoContractsInfoExample> {
        TODO("Not yet implemented")
    }

    override fun getMoeContractsInfo(account: Account): Single<MoeContractsInfoExample> {
        TODO("Not yet implemented")
    }

    override fun getMesTariffHistory(account: Account): Single<MesTariffHistoryExample> {
        return vldLkkApi.getMesTariffHistory(accountRepo.session, account.vlProviderCleared)
    }

    /**
     * Balance is answered from the privilege endpoint, so the returned JSON has that endpoint's
     * shape rather than a balance-specific one.
     */
    override fun getAccountBalance(account: Account): Single<JsonObject> {
        return vldLkkApi.getPrivilegeRaw(accountRepo.session, account.vlProviderCleared)
    }
}
