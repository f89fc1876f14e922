/*
 * Supplies an account's gift button as an RxJava Single.
 */
package giftbutton

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface GiftButtonSource {
    fun getGiftButton(account: Account): Single<GiftButton>
}
