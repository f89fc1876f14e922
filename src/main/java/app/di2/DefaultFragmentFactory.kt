/*
 * Implements FragmentFactory by passing each Account or Contract to a screen's own factory method
 * or constructor, and by converting an Account into the arguments that screen takes.
 */
package app.di2

import androidx.fragment.app.Fragment

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

import app.dordatix.navigation.DordaTixContractsNavigation
import app.account.overview.AccountPageFragment
import app.contract.detail.ContractDetailFragment

class DefaultFragmentFactory : FragmentFactory {
    override fun contractFragment(contract: Contract): Fragment = ContractDetailFragment.newInstance(contract)
    /**
     * A null accountNumber is passed to AccountPageFragment.create as an empty string.
     */
    override fun accountFragment(account: Account): Fragment = AccountPageFragment.create(account.accountNumber ?: "", account.kdProvider)
    /**
     * The full details page, as AccountInfoScreen opens it: it shows the account to act.
     */
    override fun accountDetailsFragment(account: Account): Fragment = DordaTixContractsNavigation()
}
