/*
 * Exposes a read-only list of Site entries.
 */
package app.resources

import ru.valledex.lkkcomu.domain.resources.Site

interface SiteList {
    val sites: List<Site>
}
