/*
 * Works like the two-page balance pager with a third references page added: positions 0, 1 and 2
 * map to balance details, the account promo fragment resolved through ServiceLocator, and
 * ReferencesDetailFragment. Titles and fragments are chosen by the same position index, so both
 * when blocks and getCount must change together.
 */
package forms.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.ResourceIds
import app.di2.PromoFragmentProvider
import app.ui.base.ServiceLocator
import app.reports.references.ReferencesDetailFragment
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.view.balance_details_and_stats.BalanceDetailsFragment

class BalanceTabsPagerAdapter(fm: FragmentManager, private val appContext: Context, private val account: Account) : FragmentStatePagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence =
        when (position) {
            0 -> appContext.getString(ResourceIds.tabBalanceDetails)
            1 -> appContext.getString(ResourceIds.tabAccountPromo)
            // Positions outside 0..2 get an empty title, while getItem throws for them.
            2 -> appContext.getString(ResourceIds.tabReferences)
            else -> ""
        }

    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> BalanceDetailsFragment.createInstance()
            1 -> ServiceLocator.resolve(PromoFragmentProvider::class.java).accountPromo(account)
            2 -> ReferencesDetailFragment.create()
            else -> throw IllegalArgumentException("Wrong adapter position")
        }

    override fun getCount() = 3
}
