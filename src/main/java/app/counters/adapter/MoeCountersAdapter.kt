/*
 * Binds MoeCountersInfo items to one row type inflated from moeCounterItem. Every holder receives
 * its item and the callback stored by setCallback, which must be set before binding.
 */
package app.counters.adapter

import android.view.ViewGroup
import app.base.LayoutIds
import app.core.ui.ViewUtils
import app.counter.transmission2.MesCounterView
import app.counters.adapter.holder.MoeCounterViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import s.b.b.v.h.v0.adapter.BaseAdapterDelegate

class MoeCountersAdapter : BaseAdapterDelegate<MoeCountersInfo, MoeCounterViewHolder>() {

    private var callback: MesCounterView? = null

    override fun onBindViewHolder(holder: MoeCounterViewHolder, position: Int, payloads: MutableList<Any>) {
        // callback!! throws if setCallback was not called before the first bind.
        holder.bind(getItem(position)!!, callback!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): MoeCounterViewHolder {
        return MoeCounterViewHolder(
                ViewUtils.inflate(parent, LayoutIds.moeCounterItem, false),
                parent.context)
    }


    fun setCallback(callback: MesCounterView) {
        this.callback = callback
    }

}
