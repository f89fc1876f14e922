/*
 * Three modes for filling empty fields: auth, SMS or profile.
 */
package ru.valledex.lkkcomu.domain.entity.empty_fields

enum class FillEmptyFieldsMode {
    FROM_AUTH, FROM_SMS, FROM_PROFILE
}
