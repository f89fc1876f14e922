/*
 * Keeps the balance details metadata in memory, null until set.
 */
package app.api

import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

class UiMetaStoreImpl : UiMetaStore {
    override var balanceDetailsMetadata: UiMetaData? = null
}
