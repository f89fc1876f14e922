/*
 * One contract row: unit, count, price type, discount, and row and unit sums with Nds.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class ContractRow(
    val kdUnit: String,
    val nmUnit: String,
    val nnCount: Int,
    val kdTpPrice: Int,
    val nmTpPrice: String,
    val smDiscount: Float,
    val idRequestRow: Int,
    val smRowWithNds: Float,
    val smPriceWithNds: Float,
) {

}
