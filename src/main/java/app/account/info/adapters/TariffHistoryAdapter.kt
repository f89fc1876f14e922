/*
 * Shows tariff history rows in MesTariffHolder. Each holder takes its column captions from
 * uiMetaData once, when it is created, and takes the row values on every bind.
 */
package app.account.info.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ui.account.holders.MesTariffHolder

class TariffHistoryAdapter : RecyclerView.Adapter<MesTariffHolder>() {

    private var tariffItems: List<MesTariffHistoryItem> = mutableListOf()

    /**
     * Read only when a holder is created, so it must be set before the list is first laid out.
     * Holders that already exist keep the metadata they were given.
     */
    var uiMetaData: UiMetaData? = null


    override fun getItemCount(): Int = tariffItems.size

    override fun onBindViewHolder(holder: MesTariffHolder, position: Int) {
        val history = tariffItems[position]

        holder.bindTariffItem(history)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MesTariffHolder = MesTariffHolder(
        itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.itemMesTariff, parent, false),
        data = uiMetaData,
        context = parent.context
    )

    fun setItems(data: List<MesTariffHistoryItem>) {
        // Replaces the reference without notifying the adapter, so the rows change only when the
        // caller triggers a refresh.
        tariffItems = data
    }
}
