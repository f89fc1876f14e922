/*
 * Supplies the pages of a view pager from the `items` list, one fragment per entry, built through
 * a FragmentFactory resolved lazily from ServiceLocator. The fragment type depends on the entry's
 * type and, for accounts, on whether the account is removed. Because getItemPosition always
 * returns POSITION_NONE, every page is rebuilt after the data changes.
 */
package app.account.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.accounts.list.AccountListItem
import app.di2.FragmentFactory
import app.ui.base.ServiceLocator
import androidx.fragment.app.FragmentPagerAdapter

class AccountPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Callers replace this list and then notify the adapter; getCount and getItem read it
     * directly.
     */
    var items: List<AccountListItem> = emptyList()

    /**
     * The factory is looked up on the first getItem call, not when the adapter is constructed.
     */
    private val factoryLazy: Lazy<FragmentFactory> = ServiceLocator.resolveLazy(FragmentFactory::class.java)
    private val factory: FragmentFactory
        get() = factoryLazy.value

    override fun getCount(): Int =
            items.size

    override fun getItem(position: Int): Fragment {
        val item = items[position]
        return when (item) {
            is AccountListItem.AccountItem -> {
                val account = item.account
                // A removed account opens the details fragment instead of the normal account
                // fragment.
                if (account.isAccountRemoved) {
                    factory.accountDetailsFragment(account)
                } else {
                    factory.accountFragment(account)
                }
            }
            is AccountListItem.ContractItem -> {
                factory.contractFragment(item.contract)
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // cause a refresh of all currently visible fragments
        return POSITION_NONE
    }

}
