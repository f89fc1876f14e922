/*
 * Robolectric tests each start logged in: the Backend rule wraps the @Before login, so the server
 * is already running when it happens. screen holds the current activity, and every helper that
 * acts replaces it with what Screens.follow returns, so helpers work on the result of the previous
 * step. Pages are picked by matching items of the pager's AccountPagerAdapter, and checks read the
 * shown texts (including TextInputLayout errors), texts of the showing dialog, or fragment
 * visibility found by walking all nested fragment managers. A popup menu is reached through
 * WindowManagerGlobal by reflection, and outgoing intents are found by polling the main looper.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.pager.AccountPagerAdapter
import app.accounts.list.AccountListItem
import app.accounts.overview.AccountsFragment
import app.contract.email.ContractEmailFragment
import app.dordatix.navigation.DordaTixContractsNavigation
import inspection.detail.ScheduledInspectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkcomu_vld.R
import stubs.server.BackendServer
import java.time.Duration

/** Account details, scheduled inspections and energy contracts, from the accounts tab after login. */
@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    /**
     * The activity now in front; every action replaces it.
     */
    private lateinit var screen: Activity

    @Before
    fun logIn() {
        screen = Screens.follow(Screens.logIn(Screens.launch(), "79241234567", "Parol2024"))
    }

    @Test
    fun accountDetailsShowOwnerCounterPrivilegesAndTariff() {
        // Account 50001's titleView opens its details in DordaTixContractsNavigation.
        click(page { it is AccountListItem.AccountItem && it.account.idService == 50001 }, "titleView")
        assertTrue(shown(DordaTixContractsNavigation::class.java))
        // Each info row is tapped in turn, and each tap updates screen.
        listOf("accountInfoBlockOneRow", "accountInfoBlockCounterRow", "accountInfoBlockPrivilegesRow").forEach { screen = Screens.tap(screen, it) }
        val texts = texts()
        // Each expected owner, counter, privilege and tariff text must equal one whole collected
        // text.
        listOf("Иванова Анна Сергеевна", "01234567", "Ветеран труда", "5,47 руб./кВт·ч").forEach {
            assertTrue("$it in $texts", it in texts)
        }
    }

    @Test
    fun confirmedInspectionIsNoLongerAskedAndShowsConfirmed() {
        // Scrolling to account 50002 is enough to raise the inspection question dialog.
        page { it is AccountListItem.AccountItem && it.account.idService == 50002 }
        val asked = dialogTexts()
        assertTrue(asked.toString(), asked.any { "20.01.2027" in it })
        screen = Screens.tap(screen, "Подтвердить")

        // Relaunching must not ask the confirmed inspection again.
        screen = Screens.launch()
        val page = page { it is AccountListItem.AccountItem && it.account.idService == 50002 }
        assertTrue(dialogTexts().none { "20.01.2027" in it })
        // The warning icon opens ScheduledInspectionFragment, where the visit now shows as
        // confirmed.
        click(page, "iconScheduledInspectionWarning")
        assertTrue(shown(ScheduledInspectionFragment::class.java))
        assertTrue(texts().toString(), texts().any { "20.01.2027" in it && "Визит подтверждён" in it })
    }

    @Test
    fun contractIsAddedOnlyWithAValidEmailAndThenListed() {
        screen = Screens.tap(screen, "accounts_add_trigger")
        tapPopupItem("Договор")
        // The popup's choice opens a new screen, which is followed before the form is checked.
        screen = Screens.follow(screen)
        assertTrue(shown(ContractEmailFragment::class.java))
        type(R.id.inputFormTitleInput, "ЭС-2501-0077")
        type(R.id.inputFormTagInput, "")
        type(R.id.inputFormDescriptionInput, "petrov@example")
        // inputFormCancelButton sends the form here; the first send shows two field errors, one
        // for the invalid address and one for the empty field.
        screen = Screens.tap(screen, "inputFormCancelButton")
        assertTrue(texts().toString(), "Некорректный адрес эл. почты" in texts() && "Заполните поле" in texts())

        // Both fields corrected, the same button now adds the contract.
        type(R.id.inputFormTagInput, "254001234567")
        type(R.id.inputFormDescriptionInput, "petrov@example.ru")
        screen = Screens.tap(screen, "inputFormCancelButton")
        assertTrue(dialogTexts().contains("Договор добавлен"))
        screen = Screens.tap(screen, "ОК")
        // The new number must appear among the pager's contract items.
        assertTrue(contracts().contains("ЭС-2501-0077"))
    }

    @Test
    fun contractPageShowsDebtOpensUnpaidPaymentAndDeletes() {
        val page = page { it is AccountListItem.ContractItem && it.contract.idService == 60001 }
        val texts = texts(page.requireView())
        // The debt label must appear along with an amount text holding both "48" and "250,75".
        assertTrue(texts.toString(), "Задолженность" in texts && texts.any { "48" in it && "250,75" in it })

        page.requireView().findViewById<View>(R.id.detailPositiveButton).performClick()
        // The positive button makes the app ask Android to open a link carrying id_order.
        val link = startedIntent()?.dataString.orEmpty()
        assertTrue(link, "id_order=" in link)

        click(page, "detailNegativeButton")
        screen = Screens.tap(screen, "Подтвердить")
        // After confirming the removal, ЭС-2501-0042 is no longer among the pager's contracts.
        assertFalse(contracts().contains("ЭС-2501-0042"))
    }

    /** Swipes the accounts pager to the first item that matches and returns its page. */
    private fun page(match: (AccountListItem) -> Boolean): Fragment {
        val pager = screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.accounts_view_pager)
        // indexOfFirst gives -1 when nothing matches, which the assertion reports.
        val index = (pager.adapter as AccountPagerAdapter).items.indexOfFirst(match)
        assertTrue("no such item in the accounts list", index >= 0)
        // Setting currentItem and then following lets the pager build the page.
        pager.currentItem = index
        screen = Screens.follow(screen)
        // The page is chosen by the deprecated userVisibleHint together with isVisible; first
        // throws if no page has both.
        @Suppress("DEPRECATION")
        return accounts().childFragmentManager.fragments.first { it.userVisibleHint && it.isVisible }
    }

    /**
     * Contract numbers in pager order; null numbers stay in the list.
     */
    private fun contracts(): List<String?> {
        val pager = screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.accounts_view_pager)
        return (pager.adapter as AccountPagerAdapter).items.filterIsInstance<AccountListItem.ContractItem>()
            .map { it.contract.contractNumber }
    }

    /**
     * The first AccountsFragment anywhere in the activity's fragment tree.
     */
    private fun accounts(): AccountsFragment = all((screen as FragmentActivity).supportFragmentManager.fragments)
        .filterIsInstance<AccountsFragment>().first()

    /**
     * Depth-first, with each fragment listed before its children.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun shown(type: Class<out Fragment>) =
        all((screen as FragmentActivity).supportFragmentManager.fragments).any { type.isInstance(it) && it.isVisible }

    private fun click(page: Fragment, id: String) {
        // The id name is resolved at run time; an unknown name gives 0, which finds no view.
        page.requireView().findViewById<View>(page.resources.getIdentifier(id, "id", screen.packageName)).performClick()
        screen = Screens.follow(screen)
    }

    private fun type(id: Int, text: String) {
        // Sets the text directly, with no key events; the cast throws if no shown view has that
        // id.
        Screens.find(screen.window.decorView) { it.id == id && it.isShown }.let { (it as TextView).text = text }
    }

    private fun texts(root: View = screen.window.decorView): List<String> {
        val out = mutableListOf<String>()
        // The predicate always returns false, so find visits every view and the texts are
        // collected along the way.
        Screens.find(root) { v -> if (v is TextView && v.isShown) out += v.text.toString(); false }
        // Input-layout errors are added only when reading the activity's own window, not a
        // dialog's.
        if (root === screen.window.decorView) Screens.find(root) { v ->
            if (v is com.google.android.material.textfield.TextInputLayout && v.error != null) out += v.error.toString(); false
        }
        return out
    }

    private fun dialogTexts(): List<String> =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts).orEmpty()

    /** Taps the item of the popup menu just shown, found among the window manager's views (a popup is a window of its own). */
    private fun tapPopupItem(text: String) {
        // mViews of WindowManagerGlobal holds the root view of every window, a popup's included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // Searched newest window first, so the popup just shown is searched before the activity.
        val item = roots.reversed().firstNotNullOf { root -> Screens.find(root) { it is TextView && it.text.toString() == text } }
        // Climbs from the item's text to the row whose parent is the list, then clicks the row at
        // its own position.
        val row: View = generateSequence(item) { it.parent as? View }.first { it.parent is android.widget.AbsListView }
        val menu = row.getParent() as android.widget.AbsListView
        menu.performItemClick(row, menu.getPositionForView(row), 0)
    }

    /** Lets the app run until it asks Android to open something (here the payment page) and returns that request. */
    private fun startedIntent(): Intent? {
        // Up to 100 rounds of 100 ms looper time plus 50 ms real sleep, so background work can
        // finish; null if nothing was asked by then.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
