/*
 * Tests power-supply applications from the more tab against a BackendServer. The flow is driven
 * with Screens steps and waits, and the final state is checked in the server's power_supply JSON.
 * Every step goes through tap, which cancels the PIN proposal dialog if it gets in the way, so
 * tests need not know when it appears.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.Manifest
import java.io.File
import stubs.server.BackendServer

/** Power-supply applications, from the launcher through the more tab, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class PowerSupplyTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun madeApplicationShowsInMyApplicationsAndAShortNumberIsRefused() {
        var a = Screens.until(tap(more(), "dordaTixContracts")) { shows(it, "Привязать договор") }
        // The form is ready once the category field shows the prefilled company.
        a = Screens.until(tap(a, "Привязать договор")) { text(it, "autoCompleteCategoryInput") == "Энергосбытовая компания «Пример»" }
        tap(a, "autoCompleteAmountInput=1234567")
        tap(a, "Продолжить")
        // Seven digits are rejected, with the error shown on autoCompleteCategoryLayout.
        assertEquals("Некорректный номер", (find(a, "autoCompleteCategoryLayout") as TextInputLayout).error.toString())
        // The empty step comes before the new value in the field.
        tap(a, "autoCompleteAmountInput=")
        tap(a, "autoCompleteAmountInput=12345678")
        a = Screens.until(tap(a, "Продолжить")) { shows(it, "Заявка принята") }
        // The new application must show in the list together with the one the server already
        // holds.
        Screens.until(tap(a, "Мои заявки")) { shows(it, "Временный лицевой счёт") && shows(it, "Договор энергоснабжения") }
    }

    @Test
    fun signedDocumentMovesTheApplicationOnAndTheFilesLeftAfterARemovalAreSent() {
        var a = Screens.until(tap(more(), "dordaTixContracts")) { shows(it, "Мои заявки") }
        a = Screens.until(tap(a, "Мои заявки")) { shows(it, "Договор энергоснабжения") }
        a = Screens.until(tap(a, "Договор энергоснабжения")) { shows(it, "Подписать") }
        a = Screens.until(tap(a, "Подписать")) { shows(it, "Документы подписаны") }
        a = Screens.until(tap(a, "Добавить документ")) { find(it, "dordaTixFilesAttach") != null }
        // Storage and camera permissions are granted up front, so attaching files needs no
        // permission dialog.
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Two temporary files with the same content. The first is attached and then removed, the
        // second is kept.
        val (removed, kept) = listOf("akt", "schet").map { File.createTempFile(it, ".pdf").apply { writeText("pdf") } }
        for (file in listOf(removed, kept)) {
            // Each file goes through the same chain of attach, first choice and pick by path, then
            // waits until its name shows.
            a = Screens.until(tap(tap(tap(a, "dordaTixFilesAttach"), "choiceFirstButton"), "pick=" + file.path)) { shows(it, file.name) }
        }
        // The first delete control found belongs to the first attached file, so only the kept file
        // must remain.
        a = Screens.until(tap(a, "addedFileDelete")) { !shows(it, removed.name) && shows(it, kept.name) }
        tap(a, "dordaTixFilesSend")
        val app = server.data.getAsJsonObject("power_supply").getAsJsonArray("applications")[0].asJsonObject
        assertEquals("Документы на проверке", app["nm_service_status"].asString)
        // The second document's files must list only the kept file, under server id 88002.
        assertEquals("[{\"id_file\":\"88002\",\"nm_file\":\"${kept.name}\"}]", app.getAsJsonArray("docs")[1].asJsonObject["doc_files"].toString())
    }

    /** Logs in and opens the more tab. */
    private fun more(): Activity {
        val a = Screens.until(Screens.launch()) { it.findViewById<View>(id("auth_login_phone"))?.isShown == true }
        val m = Screens.until(Screens.logIn(a, PHONE, PASSWORD)) { find(it, "nav_main_more") != null }
        return Screens.until(tap(m, "nav_main_more")) {
            find(it, "dordaTixContracts") != null
        }
    }

    /** Taps the step, declining first the PIN the main screen proposes after login, whenever it shows. */
    private fun tap(a: Activity, step: String): Activity {
        // Finds a showing dialog whose text starts with Установить ПИН, or null if there is none.
        val pin = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?.let { d -> Screens.find(d) { it is TextView && it.text.startsWith("Установить ПИН") } } }
        return try {
            Screens.tap(if (pin() != null) Screens.tap(a, "Отмена") else a, step)
        } catch (e: AssertionError) {
            if (pin() == null) throw e
            Screens.tap(Screens.tap(a, "Отмена"), step)
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name.
     */
    private fun id(name: String) = org.robolectric.RuntimeEnvironment.getApplication().resources
        .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().packageName)

    private fun find(a: Activity, idName: String): View? = Screens.find(a.window.decorView) { it.isShown && it.id == id(idName) }

    /**
     * Matches by prefix, so longer texts starting with the given one also count.
     */
    private fun shows(a: Activity, text: String) = Screens.find(a.window.decorView) { it.isShown && it is TextView && it.text.toString().startsWith(text) } != null

    private fun text(a: Activity, idName: String): String = (find(a, idName) as? TextView)?.text?.toString().orEmpty()

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
