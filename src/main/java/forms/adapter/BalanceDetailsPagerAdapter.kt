/*
 * Feeds a two-page tab pager: page 0 shows balance details and page 1 an account promo fragment
 * built for the held account by the PromoFragmentProvider that ServiceLocator resolves. Titles
 * come from string resources through the application context. FragmentStatePagerAdapter calls
 * getItem only when a page must be built.
 */
package forms.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.ResourceIds
import app.di2.PromoFragmentProvider
import app.ui.base.ServiceLocator
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.view.balance_details_and_stats.BalanceDetailsFragment

class BalanceDetailsPagerAdapter(fm: FragmentManager, private val appContext: Context, private val account: Account) :
    FragmentStatePagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence =
            when (position) {
                0 -> appContext.getString(ResourceIds.tabBalanceDetails)
                1 -> appContext.getString(ResourceIds.tabAccountPromo)
                else -> ""
            }

    override fun getItem(position: Int): Fragment =
            when (position) {
                0 -> BalanceDetailsFragment.createInstance()
                1 -> ServiceLocator.resolve(PromoFragmentProvider::class.java).accountPromo(account)
                else -> throw IllegalArgumentException("Wrong adapter position")
            }

    /**
     * Must equal the number of positions handled in getItem and getPageTitle, since a larger count
     * would reach the throwing branch.
     */
    override fun getCount() = 2
}
