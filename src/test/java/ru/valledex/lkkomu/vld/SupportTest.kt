/*
 * Robolectric tests that drive the app's support tab end to end against a stub backend. The
 * BackendServer instance also feeds the Backend rule, so each test reads and changes server.data
 * directly. It uses that data both to set up cases and to check what the app sent. Each test logs
 * in through logIn, moves between screens with Screens and the local click, choose and pick
 * helpers, and checks visible text with shown. Every helper that clicks ends with settle, so the
 * main looper has run before the next step looks at the views.
 */
package ru.valledex.lkkomu.vld

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.valledex.lkkcomu.services.download_service.DownloadService
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/** The support tab, from the launcher through the app's navigation, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    /**
     * Declared before the rule so that it is already set when Backend(server) is built;
     * questions() and the settings tweak read this same object.
     */
    private val server = BackendServer()

    /**
     * The get: target puts the annotation on the getter, which is where JUnit looks for a rule on
     * a Kotlin property.
     */
    @get:Rule
    val backend = Backend(server)

    @Before
    fun grantFilePermissions() {
        // Granting these up front lets file picking and downloading go straight through; the
        // download test later denies write access itself to reach the prompt path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun supportTabShowsQuestionFormAndAccountsHistory() {
        val screen = supportTab()
        assertTrue(shown(screen, "Задать вопрос") && shown(screen, "История обращений"))
        assertTrue(shown(screen, "Поставщик"))
        Screens.tap(screen, "История обращений")
        // The history tab lists one entry per account of the logged-in user, here both.
        assertTrue(shown(screen, "ЛС № 250100123456") && shown(screen, "ЛС № 250100654321"))
    }

    @Test
    fun historyFollowsAccountAndPeriod() {
        // With the default period only the recent question is listed; the six-month choice further
        // down brings in the older one.
        var screen = history("ЛС № 250100123456")
        assertTrue(shown(screen, "Вопрос по начислениям"))
        assertTrue(!shown(screen, "Замена прибора учёта"))
        screen = Screens.tap(Screens.tap(screen, "scrollableListRightButton"), "tvSixMonths")
        assertTrue(shown(screen, "Вопрос по начислениям") && shown(screen, "Замена прибора учёта"))
        // The other account has nothing in the last six months: the screen's own empty message.
        screen = choose(Screens.tap(screen, "scrollableListLeftButton"), "250100654321")
        assertTrue(shown(screen, "ЛС № 250100654321"))
        assertTrue(Screens.find(screen.window.decorView) { it.isShown && it.id == ru.valledex.lkcomu_vld.R.id.scrollableListTitle } != null)
    }

    @Test
    fun threadMarksAnswerReadAndDownloadsItsFile() {
        val screen = choose(history("ЛС № 250100123456"), "Вопрос по начислениям")
        assertTrue(shown(screen, "Начисление выполнено по переданным показаниям, расчёт во вложении."))
        // Opening the thread must be reported to the backend: the stub stores a read time on the
        // first message of the first question.
        assertNotNull(questions().first().getAsJsonArray("vl_messages")[0].asJsonObject["dt_read"])
        Screens.tap(screen, "raschet-noyabr.txt")
        // Robolectric only queues the started service; the test pops that intent and then creates
        // and runs the service by hand with start id 1.
        val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadService::class.java.name, download.component?.className)
        Robolectric.buildService(DownloadService::class.java, download).create().startCommand(0, 1)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "raschet-noyabr.txt")
        // waitFor keeps settling for up to 20 s of real time and returns either way, so a file
        // that never arrives fails the next assertion.
        waitFor { file.exists() && file.length() > 0 }
        assertTrue(file.readText().startsWith("Расчёт за ноябрь"))
        // Without the storage permission the tap asks for it, and the download starts once it is granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Screens.tap(screen, "raschet-noyabr.txt")
        // Null here shows that no service was queued while the permission was denied.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        Screens.tap(screen, "permission=grant")
        assertEquals(DownloadService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.component?.className)
    }

    @Test
    fun questionWithFileIsValidatedSentAndShownInHistory() {
        var screen = supportTab()
        screen = choose(Screens.tap(screen, "formSpinnerSecond"), "250100123456")
        screen = choose(choose(Screens.tap(screen, "formFooterContainer"), "Начисления и оплата"), "Вопрос по начислениям")
        // The required question text is empty: the form's own rule refuses it.
        screen = Screens.tap(screen, "Отправить")
        // The message is found through the error branches of shown, on the input layout or the
        // spinner, not as a plain TextView.
        assertTrue(shown(screen, "Поле не должно быть пустым"))
        // A file picked as the form picks it is uploaded, listed and can be removed.
        pick(click(screen, "Прикрепить файлы"), "kvitanciya.jpg")
        assertTrue(shown(screen, "kvitanciya.jpg"))
        screen = Screens.tap(screen, "iv_remove")
        assertTrue(!shown(screen, "kvitanciya.jpg"))
        pick(click(screen, "Прикрепить файлы"), "raschet.pdf")
        screen = Screens.tap(screen, "Текст вопроса*=Прошу проверить начисление за декабрь")
        screen = Screens.tap(screen, "Отправить")
        // The sent question opens the account's history, where it is listed with its file kept by the replacement.
        assertTrue(shown(screen, "Зарегистрировано"))
        // The last stored question carries the uploaded file's name, so the file went out with the
        // question.
        assertEquals("raschet.pdf", questions().last().getAsJsonArray("docs")[0].asJsonObject
            .getAsJsonArray("doc_files")[0].asJsonObject["nm_file"].asString)
    }

    @Test
    fun emailRequestRefusesWrongEmailAndIsStored() {
        // Changed before logging in, so the support tab starts up with this setting off and shows
        // the e-mail request form the steps below fill.
        server.data.getAsJsonObject("system_settings").addProperty("CRM20_INTEGRATION", false)
        var screen = choose(Screens.tap(supportTab(), "listSpinner"), "250100654321")
        screen = Screens.tap(screen, "E-mail для ответа=ivanova@example")
        screen = Screens.tap(screen, "Тема=Счёт за декабрь")
        screen = Screens.tap(screen, "Текст обращения=Прошу прислать счёт на e-mail")
        screen = Screens.tap(screen, "Отправить")
        assertTrue(shown(screen, "Неправильный формат"))
        // The count stays at the fixture's three, so the refused request never reached the
        // backend.
        assertEquals(3, questions().size)
        screen = Screens.tap(screen, "E-mail для ответа=")
        screen = Screens.tap(screen, "E-mail для ответа=ivanova@example.ru")
        pick(click(screen, "questionTitle"), "schet.pdf")
        Screens.tap(screen, "Отправить")
        val sent = questions().last()
        assertEquals("Счёт за декабрь", sent["nm_service"].asString)
        assertEquals("250100654321", sent["nn_ls"].asString)
        assertEquals("schet.pdf", sent.getAsJsonArray("docs")[0].asJsonObject.getAsJsonArray("doc_files")[0].asJsonObject["nm_file"].asString)
        // The request number in the toast comes from the stub's reply.
        assertEquals("Запрос № 70004 отправлен", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun answerIsRatedOnTheReplacementsPage() {
        var screen = choose(history("ЛС № 250100123456"), "Вопрос по начислениям")
        screen = Screens.tap(screen, "Оценить ответ")
        Screens.tap(screen, "link=5")
        assertEquals(5, questions().first()["vl_rating"].asInt)
        // The thank-you text is looked for in the latest dialog's views rather than the
        // activity's.
        assertTrue(shown(ShadowDialog.getLatestDialog().window!!.decorView, "Спасибо! Оценка 5 по обращению № 70001 учтена"))
    }

    @Test
    fun callCentrePhoneIsDialled() {
        // A phone has a dialer: the navigator starts an activity only when one answers the intent.
        val dialer = android.content.ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity")
        // Registers a dialer activity with a DIAL filter for tel: data, so resolving the dial
        // intent finds a target.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(dialer)
            addIntentFilterForActivity(dialer, android.content.IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        }
        // The offices tab asks the system for the location settings: that request is not followed here.
        var screen = click(logIn(), "nav_main_nearby")
        // Drains every queued activity start, including the location-settings request, so the next
        // entry read is the dial intent.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { println("intent: ${it.action}") }
        screen = Screens.tap(screen, "tabPagerBackButton")
        screen = click(screen, "88000000001")
        // The dial may be started from the activity or from the application context, so both
        // queues are checked.
        val dial = shadowOf(screen).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:88000000001", dial.dataString)
    }

    private fun logIn(): Activity {
        var screen = Screens.launch()
        // Follows intro screens for up to five steps of 4000 each until the authorization screen
        // appears; past that, login goes on with whatever screen was reached.
        repeat(5) { if (screen !is AuthorizationActivity) screen = Screens.follow(screen, 4000) }
        screen = Screens.follow(Screens.logIn(screen, "79241234567", "Parol2024"))
        repeat(5) { if (screen !is VldUserProfileActivity) screen = Screens.follow(screen, 4000) }
        return screen
    }

    /** Logs in and opens the support tab; waits longer than the start command where the machine is slow. */
    private fun supportTab(): Activity = Screens.tap(logIn(), "nav_main_support")

    /**
     * Support tab, then its history tab, then the given account's entry.
     */
    private fun history(account: String): Activity = Screens.tap(Screens.tap(supportTab(), "История обращений")
, account)

    /**
     * Maps the live JSON array on every call, so each call sees the questions stored so far.
     */
    private fun questions() = server.data.getAsJsonObject("support").getAsJsonArray("questions").map { it.asJsonObject }

    private fun shown(screen: Activity, text: String) = shown(screen.window.decorView, text)

    /**
     * Matches a shown TextView whose text equals or contains the value, or whose parent input
     * layout has it as its error. It also matches an input layout or a MaterialSpinner showing it
     * as an error, which is how validation messages are found.
     */
    private fun shown(root: View, text: String) =
        Screens.find(root) { it.isShown && it is TextView && (it.text.toString() == text || it.text.toString().contains(text) ||
            (it.parent as? View)?.let { p -> (p as? com.google.android.material.textfield.TextInputLayout)?.error == text } == true) } != null ||
            Screens.find(root) { it is com.google.android.material.textfield.TextInputLayout && it.isShown && it.error?.toString() == text } != null ||
            Screens.find(root) { it is Spinner && it.isShown && (it as? fr.ganfra.materialspinner.MaterialSpinner)?.error?.toString() == text } != null

    /** Clicks the shown view with that text (or id name) and lets the main looper run, for a click that leaves the app. */
    private fun click(screen: Activity, text: String): Activity {
        // A showing dialog comes first, so its views win over the same text in the activity below
        // it.
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, screen.window.decorView)
        // Matches by text or by id entry name; runCatching covers views whose id has no resource
        // entry. The click goes to the nearest clickable ancestor, since the label itself often
        // does not handle clicks.
        val view = roots.firstNotNullOfOrNull { root -> Screens.find(root) { v -> v.isShown && ((v as? TextView)?.text?.toString() == text ||
            runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == text) } }
            ?: throw AssertionError("nothing named $text")
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        settle()
        // Returns the same activity without following navigation, unlike choose.
        return screen
    }

    /** Answers the file picker the screen opened with a file of that name, as the documents app would. */
    private fun pick(screen: Activity, name: String) {
        // The content URI is registered with the shadow resolver, so the app reads the bytes
        // "содержимое name" when it opens the picked file.
        val uri = Uri.parse("content://ru.valledex.test.files/$name")
        shadowOf(screen.contentResolver).registerInputStream(uri, ByteArrayInputStream("содержимое $name".toByteArray()))
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Also drops the picker from the application's start queue, so later nextStartedActivity
        // checks do not see it.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Delivers RESULT_OK with the URI, just as a document picker returns its choice.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle()
    }

    /**
     * Chooses the shown item with that text (or containing it, for a list row) in a dialog, a popup or the screen:
     * its nearest clickable view, else its row of the list it is in. Returns the activity reached.
     */
    private fun choose(screen: Activity, text: String): Activity {
        // Reads the window manager's private list of root views, so popups and spinner dropdowns
        // are searched too; the newest window is searched first and the activity last, and an
        // exact match is tried before a substring in each root.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = (global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>).filterIsInstance<View>().filter { it.isShown }
        val item = (windows.reversed() + screen.window.decorView).firstNotNullOfOrNull { root ->
            Screens.find(root) { it.isShown && it is TextView && it.text.toString() == text }
                ?: Screens.find(root) { it.isShown && it is TextView && it.text.toString().contains(text) }
        } ?: throw AssertionError("nothing to choose named $text").also { windows.forEach { Screens.dump(it) } }
        // Collects the ancestors from the matched text view upward.
        val parents = generateSequence(item) { it.parent as? View }.toList()
        val list = parents.firstNotNullOfOrNull { it.parent as? android.widget.AdapterView<*> }
        // Only ancestors below the list count as clickable. A row inside a list with no clickable
        // child of its own gets an item click on its row instead. That row is the ancestor whose
        // parent is the list, and it is clicked at its adapter position and item id.
        val clickable = parents.takeWhile { it !== list }.firstOrNull { it.isClickable }
        if (clickable != null || list == null) (clickable ?: item).performClick()
        else parents.first { it.parent === list }.let { row ->
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
        }
        settle()
        return Screens.follow(screen)
    }

    private fun settle() {
        // Each round moves virtual time on by 100 ms, 3 s in all, and sleeps 30 ms of real time so
        // that work on other threads can post its results.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }
    }

    private fun waitFor(condition: () -> Boolean) {
        // The condition is checked before each settle, and reaching the deadline ends the wait
        // without failing.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) settle()
    }
}
