package app.catalog.order.service

import app.question.account.AccountState
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * Form state of a paid-service order: the service's attributes and documents, the uploaded files
 * and the validation errors of the last submit.
 */
data class PaidServiceState(
    val attributes: List<Attribute> = listOf(),
    val defaultValues: List<CrmDefaultValues> = listOf(),
    val documents: List<Document> = listOf(),
    val files: List<FileUploaded> = listOf(),
    val showProgress: Boolean = false,
    var errors: MutableList<AccountState> = mutableListOf()
)
