/*
 * Produces an account's Mes balance as a Single. When the account has no Mes details, it fetches a
 * MesOutput from the repository on the io scheduler and maps it through toBalance. Otherwise it
 * wraps the balance and details the account already holds. toBalance turns an unsuccessful
 * response into a BalanceException error, gives a zero result with no details when no entries come
 * back, and otherwise reads the first details entry.
 */
package app.balance.account

import android.annotation.SuppressLint
import app.api.AppDataSource
import app.di.Transformer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.exceptions.BalanceException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.MesOutput

class MesBalanceUseCase(
    private val repo: AppDataSource
) : Transformer<Account, Single<MesAccountBalance>> {

    @SuppressLint("CheckResult")
    override fun transform(params: Account): Single<MesAccountBalance> {
        return if (params.detailsMes == null) {
            repo.fetchMesInfo(params)
                .subscribeOn(Schedulers.io())
                .flatMap { output -> MesBalanceUseCase.toBalance(output) }

        } else {

            Single.just(
                MesAccountBalance(
                    balance = params.balance,
                    detailMsg = params.detailsMes
                )
            )
        }
    }

    companion object {
        fun toBalance(output: MesOutput): Single<MesAccountBalance> {
            return if (output.isSuccess) {
                val bd = output.balanceDetails
                var balance = 0f
                if (bd.isNullOrEmpty()) {
                    Single.just(MesAccountBalance())

                } else {
                    // Only the first details entry is used, and any further entries are ignored.
                    val detailsMes = output.balanceDetails!![0]
                    // A null vlBalance keeps the balance at 0, and the entry is still returned as
                    // detailMsg.
                    if (detailsMes.vlBalance != null) balance = detailsMes.vlBalance
                    Single.just(
                        MesAccountBalance(
                            balance = balance,
                            detailMsg = detailsMes
                        )
                    )
                }
            } else {
                // The response's error code and text reach subscribers inside the
                // BalanceException.
                Single.error(
                    BalanceException(
                        errorCode = output.errCode,
                        errorText = output.errText
                    )
                )
            }
        }
    }
}
