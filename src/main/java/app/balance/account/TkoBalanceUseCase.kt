/*
 * Produces an account's Tko balance as a Single. It either fetches a TkoOutput from the repository
 * on the io scheduler and maps it through toBalance, or wraps the balance and Tko details already
 * on the account. toBalance reports a failed response as a BalanceException and otherwise takes
 * the balance from the first details entry, or returns a zero result with no details when there is
 * none.
 */
package app.balance.account

import app.api.AppDataSource
import app.di.Transformer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.exceptions.BalanceException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.TkoOutput

class TkoBalanceUseCase(
    private val repo : AppDataSource
) : Transformer<Account, Single<TkoAccountBalance>> {
    override fun transform(params: Account): Single<TkoAccountBalance> {
        return if (params.detailsMes == null) {
            repo.fetchTkoOutputByAccount(params)
                .subscribeOn(Schedulers.io())
                .flatMap { output -> TkoBalanceUseCase.toBalance(output) }

        } else {
            Single.just(
                TkoAccountBalance(
                    balance = params.balance,
                    detailMsg = params.detailsTko
                )
            )
        }
    }

    companion object {

        fun toBalance(output: TkoOutput): Single<TkoAccountBalance> {
            return if (output.success) {
                val bd = output.balanceDetails
                var balance = 0f
                if (bd.isNullOrEmpty()) {
                    Single.just(TkoAccountBalance())
                }
                else {
                    val detailsTko = output.balanceDetails!![0]
                        // The raw smBalance is used unchanged, with no insurance deduction, so a
                        // negative value such as -50 stays -50.
                        balance =
                                detailsTko.smBalance
                        Single.just(
                            TkoAccountBalance(
                                balance = balance,
                                detailMsg = detailsTko
                            )
                        )
                } }
                 else {
                // The response's errCode and errText become the BalanceException's fields.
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
