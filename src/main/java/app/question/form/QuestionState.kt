package app.question.form

import app.question.account.AccountState
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * Состояние формы создания обращения пользователем.
 *
 * @property provider выбранный пользователем поставщик.
 * @property account лицевой выбранного пользователем поставщика.
 */
data class QuestionState(
    val provider: CrmProvider? = null,
    val account: CrmLS? = null,
    val theme: CrmService? = null,
    val providers: List<CrmProvider> = listOf(),
    val accounts: List<CrmLS> = listOf(),
    val categories: List<CrmCategory> = listOf(),
    val attributes: List<Attribute> = listOf(),
    val faqs: List<CrmFAQItem> = listOf(),
    val documents: List<Document> = listOf(),
    val files: List<FileUploaded> = listOf(),
    val isChangeProvider: Boolean = false,
    val showProgress: Boolean = false,
    var errors: MutableList<AccountState> = mutableListOf(),
    val defaultValues: List<CrmDefaultValues> = listOf(),
    var allowRenderAttributes: Boolean = false,
)
