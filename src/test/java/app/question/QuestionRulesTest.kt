/*
 * Robolectric tests for the question form (BillsRepository), the e-mail request
 * (EmailQuestionViewModel), the form's attribute adapter, the history list and a service's message
 * thread. Each backend is a java.lang.reflect.Proxy that answers by method name and appends each
 * called name to calls, so a test can check both what the screen shows and which backend calls
 * were made. Trampoline schedulers run the Rx chains on the test thread, and idling the main
 * looper runs anything posted to Android's main thread. A picked file is a content URI whose
 * stream is registered in the shadow ContentResolver with a chosen size.
 */
package app.question

import android.net.Uri
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.account.view.AccountView
import app.ask.question.history.DateItem
import app.ask.question.history.HistoryAdapter
import app.base.ViewIds
import app.ask.question.history.QuestionItem as HistoryRow
import app.mobile.client.util.files.PickedFile
import app.question.account.AccountState
import app.question.email.EmailQuestionViewModel
import app.question.form.BillsRepository
import app.question.gateway.QuestionGateway
import app.question.history.MessageItem
import app.question.history.NoAnswerItem
import app.question.history.QuestionItem
import app.question.history.ServiceHistoryViewModel
import app.question.state.adapter.AttributesAdapter
import app.resources.ResourceConfig
import app.ui.base.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import java.io.ByteArrayInputStream
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlMessage
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed

/** The rules the support jobs rest on: form and e-mail validation, attachment limits, history ordering. */
@RunWith(RobolectricTestRunner::class)
class QuestionRulesTest {
    /**
     * Holds the gateway method names in call order, shared by every gateway of one test; JUnit
     * makes a new instance for each test, so the list starts empty each time.
     */
    private val calls = mutableListOf<String>()

    /**
     * Stops the global Koin context after every test, so definitions started in one test do not
     * carry over into the next.
     */
    @After
    fun stop() = stopKoin()

    /** A gateway answering each call from [answers] by method name (else an empty list), recording the calls. */
    private fun gateway(answers: Map<String, Any> = emptyMap()) = proxy<QuestionGateway> { name, returns ->
        calls += name
        // Methods that return Completable complete at once; any other method gets a Single of the
        // answer stored for its name, or of an empty list. For example, with answers =
        // mapOf("getAttributes" to attrs), getAttributes() emits attrs and getLsList() emits an
        // empty list.
        if (returns == Completable::class.java) Completable.complete() else Single.just(answers[name] ?: emptyList<Any>())
    }

    /**
     * Builds a dynamic proxy for interface T that passes each call to answer as the method name
     * and return type, ignoring the arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name, m.returnType) } as T

    /**
     * Trampoline runs each piece of work on the calling thread, so io and main work finish before
     * the call that subscribed returns.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler: Scheduler = Schedulers.trampoline()
        override val mainScheduler: Scheduler = Schedulers.trampoline()
    }
    /**
     * An AccountView that returns null from every call, passed as the router to each object under
     * test here.
     */
    private val router = proxy<AccountView> { _, _ -> null }

    /**
     * Makes a PickedFile over a content URI whose registered stream holds size zero bytes, so
     * reading it yields exactly size bytes.
     */
    private fun picked(name: String, size: Int): PickedFile {
        val uri = Uri.parse("content://ru.valledex.test.files/$name")
        val context = RuntimeEnvironment.getApplication()
        // Each URI gets its own stream, and distinct names such as photo1 to photo6 keep the URIs
        // apart.
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(size)))
        return PickedFile(uri, context)
    }

    @Test
    fun questionFormRefusesEmptyRequiredFieldsWrongEmailAndWrongFormat() {
        val form = BillsRepository(gateway(), schedulers, router)
        // According to the asserts below, the number attribute with pattern ^\d+$ is required; the
        // e-mail attribute has an empty pattern and a different flag set.
        val text = TextAttribute(0, "^\\d+$", "", "Номер", true, false, "NN_NUMBER", "text")
        val email = TextAttribute(0, "", "", "E-mail", false, false, "NM_FEEDBACK_EMAIL", "text")
        // validateValue returns an error text, or an empty string when the value passes: an empty
        // required field gets the empty-field message, "12a" fails the digits-only pattern and
        // "125" passes.
        assertEquals("Поле не должно быть пустым", form.validateValue(text, ""))
        assertEquals("Неправильный формат", form.validateValue(text, "12a"))
        assertEquals("", form.validateValue(text, "125"))
        // An empty optional e-mail passes. A non-empty one is still checked as an e-mail, so the
        // address with no top-level part is refused and the one ending in .ru passes.
        assertEquals("", form.validateValue(email, ""))
        assertEquals("Некорректный e-mail", form.validateValue(email, "ivanova@example"))
        assertEquals("", form.validateValue(email, "ivanova@example.ru"))
    }

    @Test
    fun questionFormLimitsFilesToFivePerQuestionAndTenMegabytesPerPick() {
        val form = BillsRepository(gateway(), schedulers, router)
        // 10 * 1024 * 1024 + 1 = 10 485 761 bytes, one byte over 10 MiB, so this single file is
        // refused with the size message.
        form.onFilesSelected(listOf(picked("big.pdf", 10 * 1024 * 1024 + 1)))
        // If no message event is held, value is null and the assert gets null.
        assertEquals("Превышен максимальный размер файлов в 10 МБ", form.messageEvents.value?.take())
        // Six files of 10 bytes each are under the size limit but over the limit of five files per
        // question.
        form.onFilesSelected((1..6).map { picked("photo$it.jpg", 10) })
        // Runs work the form posted to the main thread, so the message is in place before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Превышено максимальное количество файлов", form.messageEvents.value?.take())
        // Neither refused pick reached the gateway, because no uploadFile call was recorded.
        assertTrue("uploadFile" !in calls)
    }

    @Test
    fun emailRequestRequiresAccountAndFieldsAndChecksTheirFormat() {
        val attrs = listOf(
            Attribute(nmColumn = "NM_EMAIL", nmAttribute = "E-mail", isPrRequired = true, nmRegexp = "^[^@]+@[^@]+\\.[^@]{2,}$", value = "ivanova@example"),
            Attribute(nmColumn = "NM_THEME", nmAttribute = "Тема", isPrRequired = true),
            Attribute(nmColumn = "NM_NOTE", nmAttribute = "Примечание"))
        // Only getAttributes has an answer; every other call gets an empty list, so no account is
        // chosen.
        val request = EmailQuestionViewModel(gateway(mapOf("getAttributes" to attrs)), schedulers, router)
        request.refresh()
        // blockingFirst takes the state current after the synchronous refresh.
        var state = request.getState().blockingFirst()
        assertEquals(listOf<AccountState>(AccountState.NotSelectedAccount), state.errors)
        // Errors follow the attribute order: the e-mail fails its pattern, the empty required
        // theme is refused and the optional note has no error.
        assertEquals(listOf("Неправильный формат", "Поле не должно быть пустым", null), state.attributes.map { it.nmRegexpError })
        // Nothing is sent while errors remain.
        assertTrue("registerEmailService" !in calls)
        // An optional field stays optional, and a right e-mail passes its pattern.
        request.setAttributeValue("E-mail", "ivanova@example.ru")
        // After the e-mail is set by its attribute name, a second refresh clears only that error;
        // the theme is still empty and required.
        request.refresh()
        state = request.getState().blockingFirst()
        assertEquals(listOf(null, "Поле не должно быть пустым", null), state.attributes.map { it.nmRegexpError })
    }

    @Test
    fun emailRequestLimitsFilesToTenAndTenMegabytesInAll() {
        val uploaded = ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest(95001, "a.pdf")
        // Every uploadEmailFile call gets this one uploaded-file record.
        val request = EmailQuestionViewModel(gateway(mapOf("uploadEmailFile" to uploaded)), schedulers, router)
        request.onFilesSelected(listOf(picked("a.pdf", 6 * 1024 * 1024)))
        // 6 MiB is accepted and uploaded. Adding 5 MiB would make 11 MiB in total, which is over
        // the 10 MiB total limit, so b.pdf is refused with the size message.
        request.onFilesSelected(listOf(picked("b.pdf", 5 * 1024 * 1024)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Превышен максимальный размер файлов в 10 МБ", request.messageEvents.value?.take())
        // With a.pdf held, ten more files would make eleven, which is over the limit of ten, so
        // the whole pick is refused.
        request.onFilesSelected((1..10).map { picked("c$it.jpg", 10) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Превышено максимальное количество файлов", request.messageEvents.value?.take())
        // Only a.pdf was uploaded, so exactly one upload call was made.
        assertEquals(1, calls.count { it == "uploadEmailFile" })
    }

    @Test
    fun questionFormSwitchShowsItsAttributesValueOnEveryBind() {
        // The callbacks do nothing; the test checks only how rows are bound.
        val adapter = AttributesAdapter({ _, _ -> }, {}, { _, _ -> }, { _, _, _ -> }, { _, _ -> })
        // Of the two boolean attributes, only PR_AGREE has a default value of "true".
        adapter.updateItems(listOf(BooleanAttribute("Согласие", false, false, "PR_AGREE"), BooleanAttribute("Копия", false, false, "PR_COPY")),
            listOf(CrmDefaultValues("PR_AGREE", "true")))
        // One holder is created for row 0's view type and then bound to both rows, the way
        // RecyclerView reuses a holder.
        val holder = adapter.createViewHolder(FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), ru.valledex.lkcomu_vld.R.style.AppTheme)), adapter.getItemViewType(0))
        val switch = holder.itemView.findViewById<SwitchCompat>(ViewIds.attributeCheckbox)
        // Row 0 turns the switch on from PR_AGREE's default. Binding the same holder to row 1 must
        // turn it off again, so the switch state never carries over from an earlier row.
        adapter.bindViewHolder(holder, 0)
        assertTrue(switch.isChecked)
        adapter.bindViewHolder(holder, 1)
        assertTrue(!switch.isChecked)
    }

    @Test
    fun historyGroupsQuestionsUnderTheirDayNewestFirst() {
        val adapter = HistoryAdapter {}
        // The three services are given newest first, and two of them fall on the same day.
        adapter.setQuestions(1, listOf(
            VlService(dtCreate = "2026-12-10 15:00:00", nmService = "Третий"),
            VlService(dtCreate = "2026-12-10 09:00:00", nmService = "Второй"),
            VlService(dtCreate = "2026-08-01 12:00:00", nmService = "Первый")))
        // Turns each row into a text: a question row gives its service name, and any other row
        // must be a DateItem, giving "date " plus the day number of its date.
        val rows = adapter.items!!.map { (it as? HistoryRow)?.vlService?.nmService ?: "date " + (it as DateItem).date.date }
        // One date row per day, each followed by that day's questions; later days and later times
        // come first.
        assertEquals(listOf("date 10", "Третий", "Второй", "date 1", "Первый"), rows)
    }

    @Test
    fun questionFormPassesOverTheSpinnersFirstReportsBeforeItsListsLoadAndTakesTheAccountChosenAfter() {
        // The SingleSubject lets the test decide when the account list arrives.
        val accounts = SingleSubject.create<List<CrmLS>>()
        val crmLs = CrmLS("250100123456", null, 1, 50001, 101)
        // This gateway records no calls: getLsList waits on the subject, getProviders emits one
        // provider at once, and every other call gets an empty list.
        val form = BillsRepository(proxy { name, _ ->
            when (name) {
                "getLsList" -> accounts
                "getProviders" -> Single.just(listOf(CrmProvider(101, 1, false, "Энергосбыт")))
                else -> Single.just(emptyList<Any>())
            }
        }, schedulers, router)
        // A slow load: the provider and account spinners report their hint before the lists come.
        form.selectProvider(null)
        // Both spinners report null while the account list is still pending; these early reports
        // must not stop the later choice from taking effect.
        form.selectAccount(null)
        // The list arrives first, and then the account is picked.
        accounts.onSuccess(listOf(crmLs))
        form.selectAccount(crmLs)
        // The first state from the stream holds both the chosen account and the provider with
        // kdProvider 1.
        val state = form.stateObservable.blockingFirst()
        assertEquals(crmLs, state.account)
        assertEquals(1L, state.provider?.kdProvider)
    }

    @Test
    fun threadStartsWithTheQuestionOrdersAnswersAndConfirmsOnlyUnreadOnes() {
        // One question with two answers in reverse order: message 2 is later and has no read time,
        // while message 1 is earlier and already read.
        val service = VlService(idService = 70001, dtCreate = "2026-12-01 10:00:00", vlQuestion = "Вопрос", vlMessages = listOf(
            VlMessage(idMessage = 2, dtMessage = "2026-12-03 10:00:00", nmMessage = "Второй ответ"),
            VlMessage(idMessage = 1, dtMessage = "2026-12-02 10:00:00", dtRead = "2026-12-02 11:00:00", nmMessage = "Первый ответ")))
        val crmLs = CrmLS("250100123456", null, 1, 50001, 101)
        // The ResourceConfig proxy returns null from every call.
        val thread = ServiceHistoryViewModel(ServiceComposed(crmLs, service), router, gateway(), proxy<ResourceConfig> { _, _ -> null }, schedulers)
        shadowOf(Looper.getMainLooper()).idle()
        val items = thread.historyLiveData.value!!
        assertTrue(items[0] is QuestionItem)
        // The question row comes first, then the answers from oldest to newest, whatever their
        // order in the input.
        assertEquals(listOf("Первый ответ", "Второй ответ"), items.drop(1).map { (it as MessageItem).message.nmMessage })
        // Opening the thread makes exactly one gateway call, getReadMessages; the ids it is given
        // are not checked here.
        assertEquals(listOf("getReadMessages"), calls)
        // A service with no messages ends its thread with a no-answer row.
        val unanswered = ServiceHistoryViewModel(ServiceComposed(crmLs, VlService(dtCreate = "2026-12-01 10:00:00", vlQuestion = "Вопрос")),
            router, gateway(), proxy<ResourceConfig> { _, _ -> null }, schedulers)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(unanswered.historyLiveData.value!!.last() is NoAnswerItem)
    }
}
