/*
 * Rebuilds the inherited attribute list from scratch, so repeated calls replace the provider,
 * account number and owner type entries instead of appending to them.
 */
package app.account.addition2

import ru.valledex.lkkcomu.data.api.model.response.Attribute
import ru.valledex.lkkcomu.data.api.model.response.user.AccountToAdd
import ru.valledex.lkkcomu.data.api.model.response.user.CommonAccountAddition

class AccountAdditionAttributes : CommonAccountAddition() {

    fun fillAttributes(account: AccountToAdd, vlProvider: String?) {
        attributes.clear()

        attributes.add(Attribute("KD_PROVIDER", vlProvider, 2))
        attributes.add(Attribute("NN_LS", account.accountNumber, 2))
        attributes.add(Attribute("KD_LS_OWNER_TYPE", account.boundedType.toString(), 2))
    }
}
