/*
 * Wraps one boolean visibility flag as an immutable value.
 */
package ru.valledex.lkkcomu.domain.entity.sbp

data class SbpVisibilityParams(
    val isVisible: Boolean
)
