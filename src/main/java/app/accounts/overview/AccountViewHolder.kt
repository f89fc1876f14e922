/*
 * Fills one tab of the accounts strip with an icon, a title and an accessibility description,
 * taken from an account or from a contract. Tapping the tab sets the linked pager to this holder's
 * adapter position, so tab and page indices must match. The adapter picks which bind method to
 * call and which highlight to show for the selected tab.
 */
package app.accounts.overview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.DrawableRes
import app.base.ViewIds
import app.core.ui.ContextUtils
import app.core.ui.insertSpaceAfterSecond
import app.core.util.FormatUtils
import inspection.format.InspectionIconMapper
import kotlinx.android.extensions.LayoutContainer
import ru.valledex.lkkcomu.domain.entity.TmkServiceType
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class AccountViewHolder(
    private val viewPager: ViewPager,
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Each of these getters calls findViewById on every access, so the views are looked up again
     * on each use rather than cached.
     */
    private val accountContainer: LinearLayout
        get() = containerView.findViewById(ViewIds.account_container)

    private val accountIcon: ImageView
        get() = containerView.findViewById(ViewIds.account_icon)

    private val accountTitle: TextView
        get() = containerView.findViewById(ViewIds.account_title)

    /**
     * Only the container background changes between the selected and unselected looks; the adapter
     * decides which one applies.
     */
    fun showSelected() {
        accountContainer.setBackgroundResource(DrawableRes.account_selected)
    }

    fun showUnselected() {
        accountContainer.setBackgroundResource(DrawableRes.account_normal)
    }

    /**
     * The jump happens without animation (false); the account and contract handlers behave the
     * same and differ only in which bind method attaches them.
     */
    fun onAccountClick(view: View) {
        viewPager.setCurrentItem(adapterPosition, false)
    }

    fun onContractClick(view: View) {
        viewPager.setCurrentItem(adapterPosition, false)
    }

    fun bindAccount(account: Account, context: Context) {
        // The click listener is set again on every bind, so a recycled holder always runs the
        // handler that matches its current item.
        containerView.setOnClickListener(::onAccountClick)
        // The description is the localized prefix followed by the account number passed through
        // insertSpaceAfterSecond.
        accountContainer.contentDescription =
            context.getString(app.base.ResourceIds.accountDescription) +
                    insertSpaceAfterSecond(account.accountNumber.toString())

        // The icon depends on both the provider code and the service type looked up from
        // kdServiceType.
        val iconRes = InspectionIconMapper().toIconRes(
            account.kdProvider,
            TmkServiceType.getServiceTypeById(account.kdServiceType)
        )
        accountIcon.setImageDrawable(ContextUtils.getDrawable(context, iconRes))

        // Формат заголовка зависит от кода поставщика
        when (account.kdProvider) {
            // For example, kdProvider 3 shows nmLsGroup, kdProvider 6 shows the account number
            // unchanged, and kdProvider 1 shows it passed through insertDateDashes.
            3, 4 -> accountTitle.text = account.nmLsGroup
            2, 6 -> accountTitle.text = account.accountNumber
            else -> accountTitle.text = FormatUtils.insertDateDashes(account.accountNumber)
        }
    }

    fun bindContract(contract: Contract?, context: Context) {
        containerView.setOnClickListener(::onContractClick)
        // With a null contract the description is left as it was, while the icon and an empty
        // title are still set below.
        contract?.let {
            accountContainer.contentDescription =
                context.getString(app.base.ResourceIds.contractDescription) +
                        insertSpaceAfterSecond(it.contractGroup.toString())
        }
        // Contracts always use the same fixed icon, unlike accounts, whose icon varies with the
        // provider.
        accountIcon.setImageDrawable(ContextUtils.getDrawable(context, DrawableRes.contract_icon))
        accountTitle.text = contract?.contractGroup ?: ""
    }
}
