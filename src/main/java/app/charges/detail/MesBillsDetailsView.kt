/*
 * Lists grouped bill details from MesBillsData in a recycler inflated from the bills list layout.
 * setDetailsData looks up the recycler on each call. It installs a vertical layout manager and a
 * fresh grouped adapter filled with the detail entries.
 */
package app.charges.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.charges.adapter.BillsHistoryGroupAdapter
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData

class MesBillsDetailsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
): ConstraintLayout(context, attributeSet, defStyle){

    init {
        LayoutInflater.from(context).inflate(R.layout.v_bills_list, this, true)
    }

    fun setDetailsData(mesBillsData: MesBillsData){
        // With empty detail data nothing is touched, so the recycler keeps whatever layout manager
        // and adapter an earlier call set.
        if (mesBillsData.dataDetail.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.BillsItemsRecycler).apply {
                layoutManager = LinearLayoutManager(this@MesBillsDetailsView.context)

                val adapter = BillsHistoryGroupAdapter().apply {
                    setItems(mesBillsData.dataDetail)
                }
                setAdapter(adapter)
            }
        }
    }
}
