/*
 * Expandable list of bill data rows, each drawn by a ChargedGroupViewHolder inflated from
 * item_charged_group. Opening, closing and binding come from SelectableItemAdapter.
 */
package app.charges.adapter

import android.view.ViewGroup
import app.R
import app.account.indications.mes.ChargedGroupViewHolder
import app.core.ui.inflate
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData

class BillsDataAdapter : SelectableItemAdapter<MesBillsData, ChargedGroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChargedGroupViewHolder(parent.inflate(R.layout.item_charged_group))
}
