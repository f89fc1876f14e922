/*
 * Expandable list of charged items, each shown with a TkoChargedItemHolder on
 * pos_list_account_stats_tko_charged_item and given the parent's context. Opening, closing and
 * binding follow SelectableItemAdapter.
 */
package app.charges.adapter

import android.view.ViewGroup
import app.R
import app.account.indications.mes.TkoChargedItemHolder
import app.core.ui.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem

class TkoChargedItemAdapter : SelectableItemAdapter<StatsTkoChargedItem, TkoChargedItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TkoChargedItemHolder(parent.inflate(R.layout.pos_list_account_stats_tko_charged_item), parent.context)
}
