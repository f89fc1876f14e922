/*
 * Data holder pairing a CrmLS value with a standalone flag.
 */
package app.question.form

import ru.valledex.lkkcomu.domain.entity.question.CrmLS

data class RedirectComposed(
    val crmLS: CrmLS,
    val standalone: Boolean,
)
