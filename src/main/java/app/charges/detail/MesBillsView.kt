/*
 * Lists the common bill entries of MesBillsData in the recycler of the same bills list layout used
 * for the details view. It fills a flat common adapter rather than a grouped one.
 */
package app.charges.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.charges.adapter.BillsHistoryCommonAdapter
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData

class MesBillsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.v_bills_list, this, true)
    }

    fun setBillsData(mesBillsData: MesBillsData) {
        findViewById<RecyclerView>(R.id.BillsItemsRecycler).apply {
            layoutManager = LinearLayoutManager(this@MesBillsView.context)

            // The layout manager is replaced on every call, but the adapter only when common data
            // exists. Empty data leaves any earlier adapter in place.
            if (mesBillsData.dataCommon.isNotEmpty()) {
                val assessedAdapter = BillsHistoryCommonAdapter().apply {
                    setItems(mesBillsData.dataCommon)
                }

                adapter = assessedAdapter
            }
        }
    }
}
