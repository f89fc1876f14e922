/*
 * Declares one asynchronous operation that resets the account email and returns a Datum.
 */
package app.verification

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum

interface EmailVerificationContract {
    fun resetEmail(email: String): Single<Datum>
}
