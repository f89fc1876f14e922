/*
 * Declares three builders that turn an Account or Contract into a Fragment, which
 * DefaultFragmentFactory implements.
 */
package app.di2

import androidx.fragment.app.Fragment

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

interface FragmentFactory {
    fun accountFragment(account: Account): Fragment
    fun accountDetailsFragment(account: Account): Fragment
    fun contractFragment(contract: Contract): Fragment
}
