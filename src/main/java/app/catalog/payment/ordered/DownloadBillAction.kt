/*
 * Deferred bill download run after a permission grant; holds the fragment weakly and does nothing
 * if it has already been collected.
 */
package app.catalog.payment.ordered

import app.callback.a_2
import ru.valledex.lkkcomu.domain.entity.catalog.DownloadedBill
import java.lang.ref.WeakReference

internal class DownloadBillAction(
    target: OrderedCatalogFragment,
    private val downloadedBill: DownloadedBill
) : a_2 {

    private val target: WeakReference<OrderedCatalogFragment> = WeakReference(target)

    override fun a() {
        val fragment = target.get() ?: return
        fragment.downloadBill(downloadedBill)
    }
}
