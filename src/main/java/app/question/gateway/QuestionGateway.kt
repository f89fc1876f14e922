/*
 * Declares the question feature's remote operations, returned as RxJava Singles and Completables:
 * CRM lookups, history, and sending or closing questions. Files are uploaded before they are sent.
 * uploadFile yields FileUploaded items that sendServiceRequest takes as vlDocs, and
 * uploadEmailFile yields FileUploadedEmailRequest items that registerEmailService takes the same
 * way.
 */
package app.question.gateway

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.domain.entity.question.RegEmailService
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.CrmServicesHistory
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QualityFrame
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

interface QuestionGateway {
    fun uploadFile(idDocType: Long, file: File): Single<FileUploaded>
    fun getProviders(): Single<List<CrmProvider>>
    fun closeQuestion(idQuestion: Long): Completable
    fun uploadEmailFile(file: File): Single<FileUploadedEmailRequest>
    /**
     * attributes arrives as one String rather than as Attribute objects, and vlDocs holds the
     * results of earlier uploadEmailFile calls.
     */
    fun registerEmailService(idQuestion: Long, attributes: String, vlDocs: List<FileUploadedEmailRequest>): Single<RegEmailService>
    fun getFaqItems(kdSection: Int): Single<List<CrmFAQItem>>
    fun getDefaultValues(): Single<List<CrmDefaultValues>>
    /**
     * Accepts a null idCategory, which the implementation forwards unchanged.
     */
    fun getCategories(idCategory: Long?): Single<List<CrmCategory>>
    fun getReadMessages(id: Long, idSecond: Long): Single<List<MessageRead>>
    /**
     * The only method without a reactive return type. It returns Unit, so callers get no result or
     * error stream from it.
     */
    fun saveAttachment(id: Long, idSecond: Long, idThird: Long, fileName: String, idFourth: Long)
    fun getAttributes(): Single<List<Attribute>>
    fun getQaRedirects(result: String): Single<List<QARedirect>>
    fun sendServiceRequest(kdService: Int, idService: String, nnLs: String, serviceInfo: String, vlDocs: List<FileUploaded>): Single<String>
    fun getServiceAttributes(idCrmService: String): Single<CrmServiceAttributes>
    fun getEmailServices(): Single<List<EmailService>>
    fun getLsList(): Single<List<CrmLS>>
    fun getQualityFrames(idUid: Long, nmBackUrl: String, idDatas: Long, idServices: Long): Single<List<QualityFrame>>
    /**
     * dateFrom and dateTill are plain Strings, so the caller decides their format.
     */
    fun getServicesHistory(idUid: Long, dateFrom: String, dateTill: String): Single<List<CrmServicesHistory>>
}
