/*
 * Holds one snapshot of a service order form, made up of attributes, default values, documents,
 * uploaded files, a progress flag and an error list, each starting empty or false.
 */
package app.catalog.order.service

import app.question.account.AccountState
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * Only errors is a var holding a mutable list, so it can be replaced or changed after the state is
 * built.
 */
data class OrderService20State(
    val attributes: List<Attribute> = emptyList(),
    val defaultValues: List<CrmDefaultValues> = emptyList(),
    val documents: List<Document> = emptyList(),
    val files: List<FileUploaded> = emptyList(),
    val showProgress: Boolean = false,
    var errors: MutableList<AccountState> = mutableListOf()
)
