/*
 * Subclasses AccountInfoFragment and adds no members of its own.
 */
package app.dordatix.navigation

import account.info.view.AccountInfoFragment

class DordaTixContractsNavigation : AccountInfoFragment()
