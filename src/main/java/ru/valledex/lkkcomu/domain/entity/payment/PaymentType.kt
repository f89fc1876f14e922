/*
 * Payment methods, each tied to a lowercase string value.
 */
package ru.valledex.lkkcomu.domain.entity.payment

enum class PaymentType(private val value: String) {

    CARD("card"),
    GPAY("gpay"),
    SBP("sbp"),
    MULTIBONUS("multibonus"),
    UNDEFINED("");

    /**
     * Returns the string value, not the constant name.
     */
    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * A null or unknown value maps to UNDEFINED.
         */
        fun getByValue(value: String?): PaymentType {
            return values().find { value == it.value } ?: UNDEFINED
        }
    }
}
