/*
 * Holds the balance details metadata, readable and writable, possibly null.
 */
package app.api

import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

interface UiMetaStore {
    var balanceDetailsMetadata: UiMetaData?
}
