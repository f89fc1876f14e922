/*
 * Builds and drives the discussion feed of one service request taken from ServiceComposed. Init
 * posts the request and builds the feed: a QuestionItem when vlQuestion exists, then messages
 * sorted by time, or a NoAnswerItem when there are none. Meanwhile, unread messages are confirmed
 * read through QuestionGateway on the io scheduler, and any error goes to errorEvents.
 * requestQualityFrame loads quality frames and opens the assessment screen with the first frame's
 * link. selectDownloadDoc must be called before downloadSelectedDoc, which saves the chosen
 * document's file.
 */
package app.question.history

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.navigation.routes.QuestionAssessmentScreen
import app.question.gateway.QuestionGateway
import app.resources.ResourceConfig
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

/**
 * Модель представления различных форматов истории сервиса.
 */
class ServiceHistoryViewModel(
    composedService: ServiceComposed,
    private val routerProxy: AccountView,
    private val questionInteractor: QuestionGateway,
    private val commonResources: ResourceConfig,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    var vlService: VlService
    private var crmLS: CrmLS
    /**
     * Set only by selectDownloadDoc; calling downloadSelectedDoc first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloadDoc: DocWithFile
    private val historyItems = ArrayList<HistoryItem>()

    val composedService = MutableLiveData<ServiceComposed>()
    val needQualityInfo = MutableLiveData<Boolean>()
    val progressVisibility = MutableLiveData<Boolean>()
    val closeEvent = MutableLiveData<SingleUseValue<Unit>>()
    val historyLiveData = MutableLiveData<List<HistoryItem>>()
    /**
     * Init parses dtCreate and dtMessage with this pattern; text that does not match makes parse
     * throw ParseException, and construction fails.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    init {
        this.composedService.postValue(composedService)
        vlService = composedService.vlService
        crmLS = composedService.crmLs
        needQualityInfo.postValue(vlService.prNeedSvcQualityInfo)
        // формируем обсуждение исходя из представления каждого сообщения
        vlService.vlQuestion?.let { question ->
            historyItems.add(QuestionItem(question, dateFormat.parse(vlService.dtCreate), vlService.docs))
        }
        // A null message list gives an empty feed. Messages sort ascending by parsed time, and the
        // stable sort keeps server order for equal timestamps.
        val collection = vlService.vlMessages.orEmpty().sortedWith { o1, o2 ->
            compareValues(dateFormat.parse(o1.dtMessage).time, dateFormat.parse(o2.dtMessage).time)
        }.map {
            MessageItem(it)
        }
        vlService.idService?.let { idService ->
            // подтверждаем прочтение непрочитанных сообщений
            addDisposable(
                Single.concat(collection.filter { it.message.idMessage != null && it.message.dtRead.isNullOrEmpty() }
                    .map {
                        questionInteractor.getReadMessages(idService, it.message.idMessage!!)
                    }
                )
                    .subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler)
                    .subscribe({
                    }, { throwable ->
                        errorEvents.postValue(SingleUseValue(throwable))
                        throwable.logError()
                    }))
        }
        // добавляем сообщения в ленту обсуждения
        historyItems.addAll(collection)
        // NoAnswerItem is added whenever there are no messages, even if a QuestionItem is present.
        if (collection.isEmpty()) {
            historyItems.add(NoAnswerItem())
        }
        historyLiveData.postValue(historyItems)
    }

    fun selectDownloadDoc(downloadDoc: DocWithFile) {
        this.downloadDoc = downloadDoc
        // This only stores the choice and closes the screen; the actual save happens in
        // downloadSelectedDoc.
        closeEvent.postValue(SingleUseValue(Unit))
    }

    /**
     * Возвращает пользователя назад.
     */
    fun goBack() {
       routerProxy.hideLoading()
    }

    /**
     * Needs vlService.idService and idContact to be non-null, or !! throws before any request is
     * made. Progress shows on subscribe and hides in doFinally and in the error branch.
     */
    fun requestQualityFrame() {
        addDisposable(
            questionInteractor.getQualityFrames(
                crmLS.idService,
                commonResources.baseUrl,
                vlService.idService!!,
                vlService.idContact!!
            )
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { progressVisibility.postValue(true) }
                .doFinally { progressVisibility.postValue(false) }
                .subscribe({
                    // Only the first frame is used; an empty list leaves the screen as it is.
                    it.firstOrNull()?.let { frame ->
                        routerProxy.navigateTo(QuestionAssessmentScreen(AssessmentComposed(
                            nmLink = frame.nmLink,
                            idService = vlService.idService
                        )))
                    }
                }, { throwable ->
                    progressVisibility.postValue(false)
                    throwable.logError()
                }))

    }

    fun downloadSelectedDoc() {
        // Null ids fall back to 0, and a null file name falls back to an empty string.
        questionInteractor.saveAttachment(
            vlService.idService ?: 0,
            downloadDoc.doc.idDoc ?: 0,
            downloadDoc.docFile.idFile ?: 0,
            downloadDoc.docFile.nmFile ?: "",
            crmLS.kdProvider
        )
    }
}
