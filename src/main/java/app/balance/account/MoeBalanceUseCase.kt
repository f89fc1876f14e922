/*
 * Produces an account's Moe balance as a Single. It either fetches a MoeOutput from the repository
 * on the io scheduler and maps it through toBalance, or wraps the balance and Moe details already
 * held on the account. toBalance turns an unsuccessful response into a BalanceException, returns a
 * zero result with no details when no entries come back, and otherwise derives the balance from
 * the first details entry.
 */
package app.balance.account

import android.annotation.SuppressLint
import app.api.AppDataSource
import app.core.ui.orZero
import app.di.Transformer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.exceptions.BalanceException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.MoeOutput

class MoeBalanceUseCase(
    private val repo: AppDataSource
) : Transformer<Account, Single<MoeAccountBalance>> {

    @SuppressLint("CheckResult")
    override fun transform(params: Account): Single<MoeAccountBalance> {
        return if (params.detailsMes == null) {
            repo.fetchMoeOutputByAccount(params)
                .subscribeOn(Schedulers.io())
                .flatMap { output -> MoeBalanceUseCase.toBalance(output) }

        } else {

            Single.just(
                MoeAccountBalance(
                    balance = params.balance,
                    detailMsg = params.detailsMoe
                )
            )
        }
    }

    companion object {
        fun toBalance(output: MoeOutput): Single<MoeAccountBalance> {
            return if (output.isSuccess) {
                val bd = output.balanceDetails
                var balance = 0f
                if (bd.isNullOrEmpty()) {
                    Single.just(MoeAccountBalance())

                } else {
                    // Only the first details entry is read. For example, smBalance 1500 with
                    // smInsurance 200 gives 1300. A negative smBalance such as -50 matches neither
                    // check below, so the balance stays at 0.
                    val detailsMoe = output.balanceDetails!![0]
                    // a positive balance excludes the insurance amount
                    if (detailsMoe.smBalance > 0) balance =
                        detailsMoe.smBalance - detailsMoe.smInsurance.orZero()
                    if (detailsMoe.smBalance == 0f) balance = 0f

                    Single.just(
                        MoeAccountBalance(
                            balance = balance,
                            detailMsg = detailsMoe
                        )
                    )
                }
            } else {
                // The error code and text from the response are carried in the BalanceException.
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
