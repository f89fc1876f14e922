/*
 * Lists this build's one site: a Site for Provider.VLD whose name and URL come from string
 * resources. The getter rebuilds the list on every access.
 */
package app.vld.providers

import android.content.Context
import app.core.ui.ContextUtils
import app.resources.SiteList
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.resources.Site

class VldSiteProvider(val context: Context) : SiteList {

    override val sites get() = listOf(
        Site(
            ContextUtils.getString(context, R.string.vld_site_name),
            Provider.VLD,
            ContextUtils.getString(context, R.string.vld_site_url)
        )
    )
}
