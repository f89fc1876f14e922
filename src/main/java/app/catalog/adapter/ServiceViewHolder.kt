/*
 * Supplies the Service fields for the expandable row base: title, price, description text and
 * image. The base handles the expand controls and the action button.
 */
package app.catalog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import at.blogc.android.views.ExpandableTextView
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.ViewUtils
import ru.valledex.lkkcomu.domain.entity.catalog.Service

class ServiceViewHolder(
    view: View, action: (Service) -> Unit
) : ExpandableDescriptionViewHolder<Service>(view, action) {
    private val titleText = view.findViewById<TextView>(ViewIds.itemServiceTitle)
    private val priceText = view.findViewById<TextView>(ViewIds.itemServicePrice)
    /**
     * This uses the same view id as the base's description field, so the text set here is the one
     * the base then checks for truncation.
     */
    private val descriptionText = view.findViewById<ExpandableTextView>(ViewIds.itemServiceDescription)
    private val imageView = view.findViewById<ImageView>(ViewIds.itemServiceImage)

    override fun bindContent(item: Service) {
        titleText.text = item.title
        // The price is formatted with two decimals in the default locale, e.g. a price of 1500.5
        // shows as 1500.50 ₽, or as 1500,50 ₽ where a comma is the separator.
        priceText.text = if (item.isNegotiablePrice) {
            rootView.context.getString(ResourceIds.price_negotiable)
        } else {
            "%.2f ₽".format(item.price)
        }
        descriptionText.text = item.description
        // An empty image skips loading and clears the image a recycled row had before.
        if (item.image.isNotEmpty()) {
            ViewUtils.setImage(imageView, item.image)
        } else {
            imageView.setImageDrawable(null)
        }
    }
}
