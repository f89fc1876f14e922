/*
 * Robolectric tests go from the launcher through login to the accounts tab, tapping by text or
 * view id with Screens and following the activities the app starts. They run against BackendServer
 * through the Backend rule. Assertions read the TextViews that are shown, the latest dialog that
 * is still showing, and the account page the pager currently displays. Expected balance texts are
 * built from the server's seeded balances with the app's own BalanceTextMapper, so they follow the
 * seed rather than fixed numbers.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.DialogTitle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.account.overview.AccountPageFragment
import app.accounts.overview.AccountsFragment
import app.format.ValueFormat
import inspection.format.BalanceTextMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_vld.R
import stubs.server.BackendServer
import stubs.server.balanceOf

/** The accounts area, from the launcher through the app's navigation, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * Shared with the Backend rule and also read directly for the seeded balances that the
     * expected texts are built from.
     */
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    @Test
    fun listShowsTheUsersAccounts() {
        val screen = logIn()
        // The list shows account numbers in dashed groups, and every one of the three must be
        // found on screen.
        listOf("25010-012-3456", "25010-065-4321", "25010-077-7888").forEach { assertTrue(it, shows(screen, it)) }
        // The first page shown is account 50001, so its balance label must match that account's
        // formatted balance.
        assertEquals(balanceText(screen, "50001"), currentPage(screen).requireView().findViewById<TextView>(R.id.labelThird).text.toString())
    }

    @Test
    fun tappingAnAccountOpensItsPageWithItsBalance() {
        // Tapping a number in the list scrolls the pager to that account's page.
        val screen = Screens.tap(logIn(), "25010-065-4321")
        val page = currentPage(screen)
        // The page argument holds the digits without dashes: "25010-065-4321" becomes
        // "250100654321".
        assertEquals("250100654321", page.requireArguments().getString("accountNumber"))
        assertEquals(balanceText(screen, "50002"), page.requireView().findViewById<TextView>(R.id.labelThird).text.toString())
        // The label follows the sign of the seeded balance: a negative balance gives
        // "Задолженность", and zero or positive gives "Переплата".
        assertEquals(if (server.balanceOf("50002") < 0) "Задолженность" else "Переплата",
            page.requireView().findViewById<TextView>(R.id.labelSecond).text.toString())
    }

    @Test
    fun addedAccountAppearsInTheList() {
        val form = openAdditionForm()
        // This twelve-digit number comes back in the list as 25010-011-1222.
        Screens.tap(form, "Номер лицевого счёта=250100111222")
        val dialog = Screens.tap(form, "Продолжить")
        // Answering "Да" to this dialog reloads the list with the new account in it.
        assertEquals("Лицевой счёт добавлен. Обновить список лицевых счетов?", dialogMessage())
        val screen = Screens.tap(dialog, "Да")
        assertTrue(shows(screen, "25010-011-1222"))
    }

    @Test
    fun accountWithSecurityQuestionIsAddedOnceAnswered() {
        val form = openAdditionForm()
        Screens.tap(form, "Номер лицевого счёта=250100333444")
        val question = Screens.tap(form, "Продолжить")
        // For this number the server asks a security question instead of adding the account
        // straight away.
        assertTrue(shows(question, "Фамилия собственника"))
        Screens.tap(question, "progressFormInput=Иванов")
        Screens.tap(question, "Подтвердить")
        // The first answer is refused, and the field is emptied before the second answer is typed.
        assertTrue(shows(question, "Ответ на контрольный вопрос неверный"))
        Screens.tap(question, "progressFormInput=")
        Screens.tap(question, "progressFormInput=Петров")
        val screen = Screens.tap(Screens.tap(question, "Подтвердить"), "Да")
        assertTrue(shows(screen, "25010-033-3444"))
    }

    @Test
    fun unknownOrEmptyNumberIsRefused() {
        val form = openAdditionForm()
        Screens.tap(form, "Номер лицевого счёта=250100999999")
        Screens.tap(form, "Продолжить")
        // The code shows the server's refusal as the title of a dialog without buttons: dismissed by a tap beside it.
        val refusal = ShadowDialog.getLatestDialog()
        assertEquals("Лицевой счёт 250100999999 не найден у выбранного поставщика",
            (Screens.find(refusal.window!!.decorView) { it is DialogTitle } as TextView).text.toString())
        // Cancelling stops the refusal from counting as the latest showing dialog, so
        // dialogMessage then reads the next one.
        refusal.cancel()
        Screens.tap(form, "Номер лицевого счёта=")
        Screens.tap(form, "Продолжить")
        // An empty number is refused with a message naming the field; the message is trimmed
        // before it is compared.
        assertEquals("Поле \"Номер лицевого счёта\" не заполнено", dialogMessage()?.trim())
    }

    /** The accounts tab's add trigger, then "Лицевой счёт" in its menu (adding contracts is on, so a menu asks which). */
    private fun openAdditionForm(): Activity = Screens.tap(Screens.tap(logIn(), "accounts_add_trigger"), "Лицевой счёт")

    @Test
    fun removedAccountLeavesTheList() {
        // titleView on the current page opens its details, where accountInfoDeleteText starts the
        // removal.
        val details = Screens.tap(Screens.tap(logIn(), "titleView"), "accountInfoDeleteText")
        assertEquals("Лицевой счёт будет удалён из личного кабинета. Продолжить?", dialogMessage())
        val screen = Screens.tap(Screens.tap(details, "Удалить"), "ОК")
        // Going back and following the screen returns to the list and lets it reload.
        screen.onBackPressed()
        Screens.follow(screen)
        assertTrue(shows(screen, "25010-065-4321"))
        assertFalse(shows(screen, "25010-012-3456"))
    }

    /**
     * Gives null when there is no dialog or the latest one is no longer showing.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Logs in and declines the PIN-code proposal that the main screen makes. */
    private fun logIn(): Activity {
        val screen = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        // The PIN proposal does not always appear: it is declined with "Отмена" when shown, and
        // otherwise the screen is returned as it is.
        return if (dialogMessage()?.contains("ПИН") == true) Screens.tap(screen, "Отмена") else screen
    }

    /**
     * Whole-text match, counting only views that are shown.
     */
    private fun shows(screen: Activity, text: String) =
        Screens.find(screen.window.decorView) { it.isShown && it is TextView && it.text.toString() == text } != null

    /** The account page the accounts pager shows now. */
    private fun currentPage(screen: Activity): AccountPageFragment {
        // The AccountsFragment sits one level down in the activity's fragments, and single()
        // throws if there are none or several.
        val accounts = (screen as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<AccountsFragment>().single()
        val pager = accounts.requireView().findViewById<ViewPager>(R.id.accounts_view_pager)
        // The pager keeps neighbouring pages laid out side by side; the current one is the page
        // whose left edge equals the pager's scrollX, for example left 720 when scrollX is 720.
        return accounts.childFragmentManager.fragments.filterIsInstance<AccountPageFragment>()
            .single { it.view?.let { v -> v.left == pager.scrollX } == true }
    }

    /**
     * Formatted by the app's mapper from the seeded balance of the given service id, so it matches
     * the app's own rendering.
     */
    private fun balanceText(screen: Activity, idService: String) =
        BalanceTextMapper(server.balanceOf(idService)).formatFor(ValueFormat.UNDEFINED, screen)

    /**
     * The seeded user's login.
     */
    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
