/*
 * Two password modes; the enum itself carries no behavior or data.
 */
package ru.valledex.lkkcomu.domain.entity.profile

enum class ProfilePasswordMode {
    CHANGE_MODE, LORLAVAN_SET_PASSWORD_MODE
}
