/*
 * Drives the tab strip above the accounts pager, showing one tab per pager page. The tab count and
 * the items both come from the pager's adapter, so tab i always stands for page i. Each bind picks
 * the account or contract layout and marks the tab at the indicator position as selected.
 */
package app.accounts.overview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.account.pager.AccountPagerAdapter
import app.accounts.list.AccountListItem
import app.base.LayoutIds
import app.core.ui.ViewUtils
import com.nshmura.recyclertablayout.RecyclerTabLayout

class AccountsTabAdapter(
    viewPager: ViewPager,
    private val context: Context
) : RecyclerTabLayout.Adapter<AccountViewHolder>(viewPager) {

    /**
     * The cast is done at construction, so the pager must already have an AccountPagerAdapter set,
     * or a ClassCastException is thrown.
     */
    private val pagerAdapter: AccountPagerAdapter =
        viewPager.adapter as AccountPagerAdapter

    override fun getItemCount() = pagerAdapter.count

    /**
     * Reads the item at the same index as the pager, so the pager's items and its count must stay
     * in step.
     */
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = pagerAdapter.items[position]

        when (account) {
            is AccountListItem.AccountItem -> holder.bindAccount(account.account, context)
            is AccountListItem.ContractItem -> holder.bindContract(account.contract, context)
        }

        // currentIndicatorPosition comes from the RecyclerTabLayout base adapter; every other tab
        // is reset to unselected so that recycled holders lose old highlights.
        if (position == currentIndicatorPosition) {
            holder.showSelected()
        } else {
            holder.showUnselected()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // The holder gets the pager so that a tap on the tab can switch the page directly.
        val viewPager = getViewPager()
        val view: View = ViewUtils.inflate(parent, LayoutIds.item_account_tab)
        return AccountViewHolder(viewPager, view)
    }
}
