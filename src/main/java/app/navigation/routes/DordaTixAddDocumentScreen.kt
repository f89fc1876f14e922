/*
 * Route for adding a document to an energy-supply record; the supplyId given at construction is
 * passed to the fragment.
 */
package app.navigation.routes

import app.energy.supply.DordaTixFilesFragment

/**
 * Добавление документа по энергоснабжению
 */
class DordaTixAddDocumentScreen(val supplyId: Long) : ScreenBase() {

    private val screenKey = "DordaTixAddDocumentFragment"
    override fun getFragment(): DordaTixFilesFragment = DordaTixFilesFragment.newInstance(supplyId)
}
