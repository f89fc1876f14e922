/*
 * Expandable list of indication items, each row a MesIndicationHolder inflated from
 * item_mes_indication and given the parent's context. Binding and the open/close payloads come
 * from SelectableItemAdapter.
 */
package app.charges.adapter

import android.view.ViewGroup
import app.R
import app.account.indications.mes.MesIndicationHolder
import app.core.ui.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem

class IndicationItemAdapter : SelectableItemAdapter<MesIndicationItem, MesIndicationHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MesIndicationHolder(parent.inflate(R.layout.item_mes_indication), parent.context)
}
