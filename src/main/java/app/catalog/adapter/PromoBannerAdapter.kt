/*
 * Feeds promo banners to a RecyclerView. Replacing promos redraws everything, and with two or more
 * promos the item count is Int.MAX_VALUE, so positions cycle through the list. Each row loads its
 * promo image and reports taps through onPromoClick.
 */
package app.catalog.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.ViewUtils
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.view.custom.ImageViewSVG

class PromoBannerAdapter(
    private val onPromoClick: (CrmServicePromo20) -> Unit
): RecyclerView.Adapter<PromoBannerAdapter.PromoViewHolder>() {

    var promos: List<CrmServicePromo20> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class PromoViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bind(promo: CrmServicePromo20) {
            val view = itemView.findViewById<ImageViewSVG>(ViewIds.imgPromo)
            view.loadImage(null, promo.imgUrl)
            view.setOnClickListener {
                onPromoClick(promo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        return PromoViewHolder(ViewUtils.inflate(parent, LayoutIds.item_service_promo))
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        // Maps the endless position back into the list, e.g. 3 promos and position 7 give index 1.
        // With no promos the count is zero, so this line is not reached.
        val index = position % promos.size
        holder.bind(promos[index])
    }

    // With more than one promo the list wraps around endlessly
    override fun getItemCount(): Int {
        return if (promos.size > 1) Int.MAX_VALUE else promos.size
    }

    fun indexOfPromo(promo: CrmServicePromo20): Int {
        return promos.indexOf(promo)
    }

    /**
     * Returns the size times 1000 for several promos, e.g. 4 promos give 4000, and returns 1
     * otherwise, even for an empty list.
     */
    fun getRealCount(): Int {
        return if (promos.size > 1) {
            promos.size * 1000
        }
        else {
            1
        }
    }
}
