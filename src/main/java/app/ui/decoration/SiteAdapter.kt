/*
 * Binds a list of Site values to rows, each showing a provider logo and the site name. A tap on a
 * row passes that row's Site to onItemClick. getItemCount and onBindViewHolder both index the same
 * list, so each position maps to exactly one site. The list is held as given and is not copied.
 */
package app.ui.decoration

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.inflate
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.resources.Site

class SiteAdapter(
    private val sites: List<Site>,
    private val onItemClick: (Site) -> Unit
) : RecyclerView.Adapter<SiteAdapter.SiteViewHolder>() {

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        holder.bind(sites[position], onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        return SiteViewHolder(
            parent.inflate(LayoutIds.itemSite)
        )
    }

    override fun getItemCount(): Int = sites.size

    inner class SiteViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        fun bind(site: Site, onItemClick: (Site) -> Unit) {
            // Picks the logo from the site's provider. Any provider not listed here throws
            // NotImplementedError while the row is being bound, so adding a provider needs a
            // matching branch.
            val drawableRes = when (site.provider) {
                Provider.MES -> DrawableRes.logoMes
                Provider.MOE -> DrawableRes.logoMoe
                Provider.UFA -> DrawableRes.logoUfa
                Provider.ALT -> DrawableRes.logoAlt
                Provider.VLD -> DrawableRes.logoVld
                Provider.VLG -> DrawableRes.logoVlg
                Provider.TMK -> DrawableRes.logoTmk
                Provider.TRTC -> DrawableRes.logoTrtc
                Provider.SAR -> DrawableRes.logoSar
                Provider.REPAIR_FOND -> DrawableRes.logoRepairFond
                else -> throw NotImplementedError("This provider not implemented yet")
            }

            // ContextCompat.getDrawable resolves the resource against the row's own context.
            rootView.findViewById<ImageView>(ViewIds.siteIcon).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(rootView.context, drawableRes)
                )
            }

            rootView.findViewById<TextView>(ViewIds.siteName).apply {
                text = site.name
            }

            // The listener is set again on every bind. This means a recycled row reports the site
            // it currently shows, not the one it was first created for.
            rootView.setOnClickListener {
                onItemClick(site)
            }
        }
    }
}
