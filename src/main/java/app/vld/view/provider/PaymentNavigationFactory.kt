/*
 * Answers the promo fragment provider's navigation requests by building a new fragment or
 * navigation object on every call, with no caching. Untyped inputs are cast differently:
 * bonusDetails requires a Bundle, while bonusScreen tolerates any value.
 */
package app.vld.view.provider

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di2.PromoFragmentProvider
import app.dordatix.navigation.DordaTixContractsNavigation
import app.payment.card.PaymentFragment
import app.more.MoreFragment
import app.payment.location.LocationListFragment
import app.balance.stats.BalanceStatsFragment
import app.link.LinkFragment
import profile.subscriptions2.ProfileSubscriptionsFragment
import profile.subscriptions2.SubscriptionsTabsFragment
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

class PaymentNavigationFactory : PromoFragmentProvider {
    override fun accountPromo(account: Account): BalanceStatsFragment {
        return BalanceStatsFragment()
    }

    override fun bonusDetails(data: Any?): Fragment {
        return SubscriptionsTabsFragment().apply {
            // A hard cast, so null or any non-Bundle data throws here instead of producing a
            // fragment.
            arguments = data as Bundle
        }
    }

    override fun bonusScreen(destination: Any?): LinkFragment {
        // The safe cast turns a null or non-String destination into null before it reaches
        // LinkFragment.
        return LinkFragment.newInstance(destination as? String)
    }

    override fun cards(): DordaTixContractsNavigation {
        return app.dordatix.navigation.DordaTixContractsNavigation()
    }

    override fun help(): Fragment {
        TODO("Not yet implemented")
    }

    override fun offers(): MoreFragment {
        return MoreFragment.Companion.newInstance()
    }

    override fun pagedList(type: String, id: Int): Fragment {
        // The list type and id are forwarded unchanged to the fragment's factory.
        return SubscriptionsTabsFragment.Companion.newInstance(type, id)
    }

    override fun promoDetails(promoEventUi: PromoEventUi): Fragment {
        // Unlike promoList, this builds the payment screen around one given promo event.
        return PaymentFragment.createWithPromo(promoEventUi)
    }

    override fun promoList(): PaymentFragment {
        return PaymentFragment.Companion.create()
    }

    override fun rewards(): LocationListFragment {
        return LocationListFragment()
    }

    override fun settings(): ProfileSubscriptionsFragment {
        return ProfileSubscriptionsFragment()
    }
}
