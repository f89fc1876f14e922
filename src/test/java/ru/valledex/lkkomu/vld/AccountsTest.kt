package ru.valledex.lkkomu.vld

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.account.overview.AccountPageFragment
import app.accounts.overview.AccountsFragment
import app.format.ValueFormat
import inspection.format.BalanceTextMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.valledex.lkcomu_vld.R
import stubs.server.BackendServer
import stubs.server.balanceOf

/** The accounts area (jobs 18–21), from the launcher through the app's navigation, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val server = BackendServer()

    @Before
    fun startServer() {
        System.setProperty("backend.url", server.start())
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun listShowsTheUsersAccounts() {
        val screen = logIn()
        listOf("25010-012-3456", "25010-065-4321", "25010-077-7888").forEach { assertTrue(it, shows(screen, it)) }
        assertEquals(balanceText(screen, "50001"), currentPage(screen).requireView().findViewById<TextView>(R.id.labelThird).text.toString())
    }

    @Test
    fun tappingAnAccountOpensItsPageWithItsBalance() {
        val screen = Screens.tap(logIn(), "25010-065-4321")
        val page = currentPage(screen)
        assertEquals("250100654321", page.requireArguments().getString("accountNumber"))
        assertEquals(balanceText(screen, "50002"), page.requireView().findViewById<TextView>(R.id.labelThird).text.toString())
        assertEquals(if (server.balanceOf("50002") < 0) "Задолженность" else "Переплата",
            page.requireView().findViewById<TextView>(R.id.labelSecond).text.toString())
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Logs in and declines the PIN-code proposal that the main screen makes. */
    private fun logIn(): Activity {
        val screen = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        return if (dialogMessage()?.contains("ПИН") == true) Screens.tap(screen, "Отмена") else screen
    }

    private fun shows(screen: Activity, text: String) =
        Screens.find(screen.window.decorView) { it.isShown && it is TextView && it.text.toString() == text } != null

    /** The account page the accounts pager shows now. */
    private fun currentPage(screen: Activity): AccountPageFragment {
        val accounts = (screen as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<AccountsFragment>().single()
        val pager = accounts.requireView().findViewById<ViewPager>(R.id.accounts_view_pager)
        return accounts.childFragmentManager.fragments.filterIsInstance<AccountPageFragment>()
            .single { it.view?.let { v -> v.left == pager.scrollX } == true }
    }

    private fun balanceText(screen: Activity, idService: String) =
        BalanceTextMapper(server.balanceOf(idService)).formatFor(ValueFormat.UNDEFINED, screen)

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
