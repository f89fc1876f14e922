/*
 * Shows a fixed list of banners in a RecyclerView, with one image per item. Each holder inflates
 * item_banner and applies the adapter's shared content description. It then loads the banner image
 * by file extension and source. Load completion and clicks are reported back through the two
 * callbacks given to the adapter.
 */
package feature.banners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.view.custom.ImageViewSVG
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.Banner

/**
 * Адаптер для показа баннеров в виде картинок
 */
class BannerAdapter(
        private val banners: List<Banner>,
        val contentDescription: String,
        val onBannerClick: (link: String?) -> Unit,
        val onBannerLoaded: () -> Unit
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    override fun onBindViewHolder(viewHolder: BannerViewHolder, position: Int) {
        // RecyclerView passes positions in the range 0 until getItemCount(), which matches the
        // size of banners.
        viewHolder.bind(banners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_banner, parent, false)
                .run(::BannerViewHolder)
    }

    override fun getItemCount() = banners.size

    inner class BannerViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(banner: Banner) {
            // The view is looked up on every bind rather than being kept in the holder.
            val ivBanner = rootView.findViewById<ImageViewSVG>(R.id.iv_banner)
            ivBanner.contentDescription = contentDescription
            ivBanner.loadImage(
                    fileExtension = banner.fileExtension,
                    imageSrc = banner.imgSrc,
                    callback = onBannerLoaded
            )
            // The link can be null, and it is handed to onBannerClick unchanged.
            ivBanner.setOnClickListener { onBannerClick(banner.nmLink) }
        }
    }
}
