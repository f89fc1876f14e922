/*
 * Plain mutable holder with no logic; the companion holds three code strings, equal to those in
 * CommonAccountAddition, and the two values lint allows for boundedType.
 */
package ru.valledex.lkkcomu.data.api.model.response.user

import androidx.annotation.IntDef

class AccountToAdd {
    companion object {
        const val PROVIDER_CODE = "KD_PROVIDER"
        const val NN_LS_CODE = "NN_LS"
        const val KD_LS_OWNER_TYPE_CODE = "KD_LS_OWNER_TYPE"

        const val BOUNDED_TYPE_OWNER = 1
        const val BOUNDED_TYPE_OTHER = 2
    }

    /**
     * SOURCE retention makes this a lint-only check, so at runtime boundedType still accepts any
     * Int.
     */
    @IntDef(BOUNDED_TYPE_OWNER, BOUNDED_TYPE_OTHER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class BoundedType

    var provider: Int = 0
    var accountNumber: String? = null

    @BoundedType
    var boundedType: Int = BOUNDED_TYPE_OWNER
    var idService: String? = null
    var withEmailCheckBox: Boolean = false
}
