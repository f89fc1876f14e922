/*
 * Shows a list of MoeContractsInfo rows, each drawn by a MoeContractHolder that gets the drop-down
 * callback when it is created. The callback must be registered with setOnDropDownListener before
 * the first holder is created. setItems replaces the whole list, and updateItem refreshes one
 * matching row.
 */
package app.account.info.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.core.ui.ViewUtils
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ui.account.holders.MoeContractHolder

class MoeContractsAdapter : RecyclerView.Adapter<MoeContractHolder>() {

    var contracts = mutableListOf<MoeContractsInfo>()

    /**
     * This is lateinit, so if onCreateViewHolder reads it before setOnDropDownListener has run, it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onDropDown: (MoeContractsInfo) -> Unit

    override fun getItemCount(): Int = contracts.size

    override fun onBindViewHolder(holder: MoeContractHolder, position: Int) {
        val item = contracts[position]
        holder.bindContract(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoeContractHolder {
        return MoeContractHolder(
            ViewUtils.inflate(parent, LayoutIds.itemMoeContract),
            parent.context,
            onDropDown = onDropDown
        )
    }

    fun setItems(data: List<MoeContractsInfo>) {
        // Copies the input, so later changes to the caller's list do not reach the adapter.
        contracts = data.toMutableList()
        notifyDataSetChanged()
        notifyItemChanged(0)
    }

    fun setOnDropDownListener(onDropDown: (MoeContractsInfo) -> Unit) {
        this.onDropDown = onDropDown
    }

    fun updateItem(item: MoeContractsInfo) {
        // indexOf matches by equals and returns the position of the first equal element. Only that
        // row is rebound.
        val index = contracts.indexOf(item)
        contracts[index] = item
        notifyItemChanged(index)
    }
}
