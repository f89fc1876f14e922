/*
 * Implements the email contract by handing the address to the verification repository and moving
 * that request onto the RxJava io scheduler.
 */
package app.verification

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum

class EmailVerificationPresenter(
    private val verificationRepo: VerificationRepository
): EmailVerificationContract {

    override fun resetEmail(email: String): Single<Datum> = verificationRepo
        .resetEmail(email)
        .subscribeOn(Schedulers.io())
}
