/*
 * Declares builders that return Fragments for promo, bonus, account and other screens. Every
 * member is abstract except promoHistory, which has a default body.
 */
package app.di2

import androidx.fragment.app.Fragment

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

import app.counter.transmission2.CounterTransmissionFragment

interface PromoFragmentProvider {
    fun promoList(): Fragment
    fun promoDetails(event: PromoEventUi): Fragment
    /**
     * Implementers inherit this default, which returns CounterTransmissionFragment.newInstance(),
     * unless they override it.
     */
    fun promoHistory(): Fragment = CounterTransmissionFragment.newInstance()
    fun pagedList(promoTitle: String, promoCount: Int): Fragment
    
    fun accountPromo(account: Account): Fragment
    /**
     * eventType is typed Any?, so the compiler accepts any argument, null included, here and in
     * bonusDetails.
     */
    fun bonusScreen(eventType: Any?): Fragment
    fun bonusDetails(eventType: Any?): Fragment
    fun offers(): Fragment
    fun cards(): Fragment
    fun rewards(): Fragment
    fun settings(): Fragment
    fun help(): Fragment
}
