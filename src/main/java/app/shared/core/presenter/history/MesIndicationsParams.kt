package app.shared.core.presenter.history

import app.property.model.PropertyType

/**
 * The MES readings query: the counter type picked and the period, as "yyyy-MM-dd" strings.
 */
data class MesIndicationsParams(
    val counterType: PropertyType,
    val dateStart: String,
    val dateEnd: String
)
