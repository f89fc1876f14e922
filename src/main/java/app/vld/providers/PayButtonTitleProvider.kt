package app.vld.providers

import android.content.Context
import app.core.ui.ContextUtils
import app.di.AccountTitleProvider
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class PayButtonTitleProvider(val context: Context) : AccountTitleProvider {

    /**
     * Only provider code 12 has a title; any other provider throws NotImplementedError, so callers
     * must not pass other accounts.
     */
    override fun titleFor(account: Account): String {
        return when (account.kdProvider) {
            12 -> {
                ContextUtils.getString(context, R.string.pay_without_commision)
            }
            else -> {
                throw NotImplementedError("Payment button title not implemented for ${account.kdProvider} provider ")
            }
        }
    }
}
