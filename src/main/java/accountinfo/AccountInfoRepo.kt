/*
 * Declares the per-account requests. There are eight kinds of UI metadata (main, tariff, counters,
 * privileges, payment, history, contracts, debts), four raw JSON answers (summary, details,
 * status, balance), typed Tko and Moe contract lists, Mes tariff history, and the account icon.
 */
package accountinfo

import com.google.gson.JsonObject
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample

interface AccountInfoRepo {
    fun getUiMetadataMain(account: Account): Single<UIMetadataExample>
    fun getUiMetadataTariff(account: Account): Single<UIMetadataExample>
    fun getUiMetadataCounters(account: Account): Single<UIMetadataExample>
    fun getUiMetadataPrivileges(account: Account): Single<UIMetadataExample>
    fun getUiMetadataPayment(account: Account): Single<UIMetadataExample>
    fun getUiMetadataHistory(account: Account): Single<UIMetadataExample>
    fun getUiMetadataContracts(account: Account): Single<UIMetadataExample>
    fun getUiMetadataDebts(account: Account): Single<UIMetadataExample>
    /**
     * Unlike the rest, this returns at once rather than as a Single. AccountInfoFactory calls it
     * directly and stores the result as accountIcon. Being Any, its concrete type is left to
     * whoever supplies and draws it.
     */
    fun getAccountIcon(account: Account): Any
    /**
     * JsonObject results are untyped Gson trees, so callers read their fields by name rather than
     * through a model class.
     */
    fun getAccountInfoSummary(account: Account): Single<JsonObject>
    fun getAccountDetails(account: Account): Single<JsonObject>
    fun getAccountStatus(account: Account): Single<JsonObject>
    fun getTkoContractsInfo(account: Account): Single<TkoContractsInfoExample>
    fun getMoeContractsInfo(account: Account): Single<MoeContractsInfoExample>
    fun getMesTariffHistory(account: Account): Single<MesTariffHistoryExample>
    fun getAccountBalance(account: Account): Single<JsonObject>
}
