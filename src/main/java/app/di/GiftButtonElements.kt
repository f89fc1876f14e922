/*
 * Declares the two ids the gift button source reads. GiftButtonElementsDefinition binds it.
 */
package app.di

import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Gives the gift button's element id for an account and the id of the section that holds it.
 */
interface GiftButtonElements {
    fun elementId(account: Account): Int
    fun sectionId() : Int
}
