/*
 * Five boolean flags, one for each checked profile field.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class ChkInfo(
    val prNmLast: Boolean,
    val prNmFirst: Boolean,
    val prNmMiddle: Boolean,
    val prNmEmail: Boolean,
    val prBirthday: Boolean
)
