/*
 * Enumerates the registration options, LORLAVAN or NONE.
 */
package ru.valledex.lkkcomu.domain.entity.registration

/*Регистрация*/
enum class Registration{
    LORLAVAN, NONE
}
