/*
 * Implements QuestionGateway by forwarding each call, with its arguments in order, to a
 * QuestionApi method, mostly one renamed from get to load. Return types are inferred from
 * QuestionApi and must fit the types the interface declares. Only the two file uploads add
 * subscribeOn(Schedulers.io()). The other streams keep whatever scheduler QuestionApi gives them
 * or the caller applies.
 */
package app.question.gateway

import io.reactivex.schedulers.Schedulers

import java.io.File

import app.data.api.service.QuestionApi

import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest

class QuestionGatewayImpl(private val questionRepository: QuestionApi) : QuestionGateway {

    /**
     * subscribeOn moves the subscription, and with it the upload work started on subscribe, to the
     * IO pool. A caller adding another subscribeOn further downstream does not override it.
     */
    override fun uploadFile(idDocType: Long, file: File) = questionRepository.uploadFile2(idDocType, file)
        .subscribeOn(Schedulers.io())

    override fun getProviders() = questionRepository.loadCrmProviders()

    override fun closeQuestion(idQuestion: Long) = questionRepository.closeQuestion(idQuestion)

    override fun uploadEmailFile(file: File) = questionRepository.prepareFileUpload(file)
        .subscribeOn(Schedulers.io())

    override fun registerEmailService(idQuestion: Long, attributes: String, vlDocs: List<FileUploadedEmailRequest>) =
        questionRepository.createRegEmailService(idQuestion, attributes, vlDocs)

    override fun getFaqItems(kdSection: Int) = questionRepository.loadFaqItems(kdSection)

    override fun getDefaultValues() = questionRepository.loadDefaultValues()

    override fun getCategories(idCategory: Long?) = questionRepository.loadCategories(idCategory)

    override fun getReadMessages(id: Long, idSecond: Long) = questionRepository.loadMessagesRead(id, idSecond)

    /**
     * Forwards its five arguments unchanged to rateAnswer and returns that call's Unit result
     * directly, with no stream around it.
     */
    override fun saveAttachment(id: Long, idSecond: Long, idThird: Long, fileName: String, idFourth: Long) =
        questionRepository.rateAnswer(id, idSecond, idThird, fileName, idFourth)

    override fun getAttributes() = questionRepository.loadQuestionAttributes()

    override fun getQaRedirects(result: String) = questionRepository.loadRedirects(result)

    /**
     * vlDocs holds results of uploadFile, and the Single carries the String that QuestionApi
     * returns.
     */
    override fun sendServiceRequest(kdService: Int, idService: String, nnLs: String, serviceInfo: String, vlDocs: List<FileUploaded>) =
        questionRepository.sendQuestion(kdService, idService, nnLs, serviceInfo, vlDocs)

    override fun getServiceAttributes(idCrmService: String) = questionRepository.loadCrmServiceAttributes(idCrmService)

    override fun getEmailServices() = questionRepository.loadEmailServices()

    override fun getLsList() = questionRepository.loadCrmLs()

    override fun getQualityFrames(idUid: Long, nmBackUrl: String, idDatas: Long, idServices: Long) =
        questionRepository.loadQualityFrames(idUid, nmBackUrl, idDatas, idServices)

    override fun getServicesHistory(idUid: Long, dateFrom: String, dateTill: String) =
        questionRepository.loadServicesHistory(idUid, dateFrom, dateTill)
}
