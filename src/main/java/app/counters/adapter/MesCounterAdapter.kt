/*
 * Turns a list of MesCounter items into rows whose layout depends on each counter's inputCount.
 * getItemViewType maps that count to a code of 0, 1 or 2. onCreateViewHolder inflates the single-,
 * three- or dual-tariff holder for that code, and onBindViewHolder hands each holder its item plus
 * the shared callback. setCallback must run before any row is bound.
 */
package app.counters.adapter

import android.view.ViewGroup
import app.base.LayoutIds
import app.core.ui.ViewUtils
import app.counter.transmission2.MesCounterView
import app.counters.adapter.holder.DualTariffViewHolder
import app.counters.adapter.holder.MesCounterHolder
import app.counters.adapter.holder.MesCounterViewHolder
import app.counters.adapter.holder.SingleTariffViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import s.b.b.v.h.v0.adapter.BaseAdapterDelegate

class MesCounterAdapter : BaseAdapterDelegate<MesCounter, MesCounterHolder>() {

    private var callback: MesCounterView? = null

    override fun onBindViewHolder(holder: MesCounterHolder, position: Int, payloads: MutableList<Any>) {
        // Both non-null assertions throw if the position has no item or setCallback has not been
        // called yet.
        holder.bind(getItem(position)!!, callback!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): MesCounterHolder {
        // Branches on the same 0/1/2 codes getItemViewType produces, so the two methods must
        // change together; any other code falls back to the single-tariff layout.
        return when (position) {
            0 -> SingleTariffViewHolder(
                    ViewUtils.inflate(parent, LayoutIds.singleTariffCounterItem, false), parent.context)
            1 -> MesCounterViewHolder(
                    ViewUtils.inflate(parent, LayoutIds.threeTariffCounterItem, false), parent.context)
            2 -> DualTariffViewHolder(
                    ViewUtils.inflate(parent, LayoutIds.dualTariffCounterItem, false), parent.context)
            else -> SingleTariffViewHolder(
                    ViewUtils.inflate(parent, LayoutIds.singleTariffCounterItem, false), parent.context)
        }
    }


    // View type by number of inputs: 3 -> 1, 2 -> 2, anything else -> 0
    override fun getItemViewType(position: Int): Int {
        // An inputCount of 4 or 0 takes the else branch and gets code 0, the same single-tariff
        // layout as a count of 1.
        return when (getItem(position)!!.inputCount) {
            2 -> 2
            3 -> 1
            1 -> 0
            else -> 0
        }
    }

    fun setCallback(callback: MesCounterView) {
        this.callback = callback
    }

}
