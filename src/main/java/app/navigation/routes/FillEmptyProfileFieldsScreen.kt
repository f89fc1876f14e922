package app.navigation.routes

import app.fillempty.form.FillEmptyFormFragment
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode

/**
 * Обязательные поля
 * Экран имеет несколько вариантов работы, определяемых полем [mode].
 */
class FillEmptyProfileFieldsScreen(
    val mode: FillEmptyFieldsMode
) : ScreenBase() {
    private val screenKey = "FillEmptyProfileFieldsViewController"
    /**
     * mode selects which variant of the form the fragment shows.
     */
    override fun getFragment(): FillEmptyFormFragment = FillEmptyFormFragment.create(mode)
}
