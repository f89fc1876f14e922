package app.data.api.service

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

/**
 * API модуля вопросов.
 */
interface QuestionApi {

    /**
     * Получить категории вопросов.
     */
    fun loadCategories(attributeType: Long?): Single<List<CrmCategory>>

    /**
     * Загрузить лицевые счета.
     */
    fun loadCrmLs(): Single<List<CrmLS>>

    /**
     * Загрузить поставщиков.
     */
    fun loadCrmProviders(): Single<List<CrmProvider>>

    /**
     * Загрузить значения по умолчанию.
     */
    fun loadDefaultValues(): Single<List<CrmDefaultValues>>

    /**
     * Загрузить FAQ вопросы.
     */
    fun loadFaqItems(questionId: Int): Single<List<CrmFAQItem>>

    /**
     * Получить данные перенаправления вопросов.
     */
    fun loadRedirects(value: String): Single<List<QARedirect>>

    /**
     * Загрузить аттрибуты услуги.
     */
    fun loadCrmServiceAttributes(serviceId: String): Single<CrmServiceAttributes>

    /**
     * Загрузить все сервисы email.
     */
    fun loadEmailServices(): Single<List<EmailService>>

    /**
     * Загрузить данные оценки качества.
     *
     * @param typeAttribute тип.
     * @param ls лицевой счет.
     * @param dateFrom начало периода.
     * @param dateTo конец периода.
     */
    fun loadQualityFrames(typeAttribute: Long, ls: String, dateFrom: Long, dateTo: Long): Single<List<QualityFrame>>

    /**
     * Загрузить все прочитанные сообщения.
     */
    fun loadMessagesRead(questionId: Long, answerId: Long) : Single<List<MessageRead>>

    /**
     * Получить аттрибуты для создания вопроса.
     */
    fun loadQuestionAttributes(): Single<List<Attribute>>

    /**
     * Загрузить историю вопросов за период.
     */
    fun loadServicesHistory(type: Long, dateFrom: String, dateTo: String): Single<List<CrmServicesHistory>>

    /**
     * Оценить ответ.
     */
    fun rateAnswer(idServicesHistory: Long, idMessage: Long, value: Long, ls: String, otpCheck: Long)

    /**
     * Закрыть вопрос.
     */
    fun closeQuestion(chatId: Long) : Completable

    /**
     * Загрузить файл.
     */
    fun uploadFile2(answer: Long, file: File): Single<FileUploaded>

    /**
     * Создать (отправить) вопрос.
     */
    fun sendQuestion(type: Int, subject: String, text: String, filePath: String,
                     files: List<FileUploaded>?): Single<String>

    /**
     * Подготовить файл для отправки в письме.
     */
    fun prepareFileUpload(file: File): Single<FileUploadedEmailRequest>

    /**
     * Создать email-сервис из регистрационных данных.
     */
    fun createRegEmailService(
            emailService: Long, text: String,
            fileUpload: List<FileUploadedEmailRequest>?
    ): Single<RegEmailService>
}
