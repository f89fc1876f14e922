/*
 * Immutable state of the email question screen: the chosen service and the list to pick from,
 * attributes, documents, uploaded files, a progress flag and account errors.
 */
package app.client.cabinet.presentation.screens.question.email

import app.question.account.AccountState

import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

data class QuestionStateWithoutCRM(
    val account: EmailService? = null,
    val accounts: List<EmailService> = listOf(),
    val attributes: List<Attribute> = listOf(),
    val documents: List<Document> = listOf(),
    val files: List<FileUploadedEmailRequest> = listOf(),
    val showProgress: Boolean = false,
    var errors: MutableList<AccountState> = mutableListOf()
)
