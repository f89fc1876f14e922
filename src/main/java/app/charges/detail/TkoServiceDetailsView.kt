/*
 * Lists the child services of a TKO charged item in a recycler inflated from the shared service
 * details layout. The recycler is found lazily on its first use, after init has inflated the
 * layout. Each bindChildServices call attaches a new adapter with a vertical layout manager.
 */
package app.charges.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.charges.adapter.TkoChargedChildAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem

class TkoServiceDetailsView(context: Context) : LinearLayout(context) {

    /**
     * Resolved on the first read through the delegate below, which comes after init, so the
     * recycler id exists by then.
     */
    @JvmField
    val detailsRvLazy: Lazy<RecyclerView> =
        lazy { findViewById(R.id.ServiceDetailsRecycler) }

    private val moeBillItemServiceDetailsRv by detailsRvLazy

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.v_service_details, this, true)
    }

    fun bindChildServices(item: StatsTkoChargedItem) {
        val adapter = TkoChargedChildAdapter()
        // Only the services of the first child are listed
        if (item.child.isNotEmpty() && item.child[0].childServices != null) {
            // With no children, or a null service list on the first child, the adapter stays empty
            // but is still attached.
            val childServicesList = item.child[0].childServices!!
            adapter.updateItems(childServicesList, false)
        }

        moeBillItemServiceDetailsRv.layoutManager = LinearLayoutManager(context)
        moeBillItemServiceDetailsRv.adapter = adapter
    }
}
