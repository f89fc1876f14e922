/*
 * Chooses the label for an account's pay button from its kdProvider value. The label is read from
 * Android string resources through the held context each time a title is asked for.
 */
package app.vld.providers

import android.content.Context
import app.core.ui.ContextUtils
import app.di.AccountTitleProvider
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class PayButtonTitleProvider(val context: Context) : AccountTitleProvider {

    /**
     * Provider code 12 pays without commission; any other provider gets the plain pay title.
     */
    override fun titleFor(account: Account): String {
        return when (account.kdProvider) {
            12 -> {
                ContextUtils.getString(context, R.string.pay_without_commision)
            }
            else -> {
                ContextUtils.getString(context, R.string.payment_pay)
            }
        }
    }
}
