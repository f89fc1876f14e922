/*
 * Declares three streams, one each for Mes, Tko and Moe account data. Alongside them are
 * Completable calls that refresh all, remove one by idService, or clear it, and a Single that
 * answers for a given Moe contract.
 */
package accountinfo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo

interface AccountInfoStore {
    val mesAccountInfo: Observable<MesAccountInfo>
    val tkoAccountInfo: Observable<TkoAccountInfo>
    val moeAccountInfo: Observable<MoeAccountInfo>
    fun refreshAccountInfo(): Completable
    fun removeAccountInfo(idService: String): Completable
    fun clearAccountInfo(): Completable
    fun loadMoeContractsInfo(item: MoeContractsInfo): Single<MoeContractsInfo>
}
