/*
 * Expandable list of charged items, each row a MoeChargedViewHolder from item_moe_charged given
 * the parent's context. Open, close and full binds come from SelectableItemAdapter.
 */
package app.charges.adapter

import android.view.ViewGroup
import app.R
import app.account.indications.mes.MoeChargedViewHolder
import app.core.ui.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem

class MoeChargedItemAdapter : SelectableItemAdapter<StatsMoeChargedItem, MoeChargedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MoeChargedViewHolder(parent.inflate(R.layout.item_moe_charged), parent.context)
}
