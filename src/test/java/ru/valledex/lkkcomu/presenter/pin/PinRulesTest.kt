/*
 * Robolectric tests drive PinPresenter one digit at a time and record what it does in two shared
 * lists: titles, filled by the ContentView from view(), and routes, filled by the AccountView
 * proxy from router(). Each test builds its presenter through presenter(action), which attaches
 * the view before applying the action. The Backend rule starts the server and publishes
 * backend.url around every test. The stored PIN and its on/off flag are read back from AuthApi2.
 */
package ru.valledex.lkkcomu.presenter.pin

import app.account.AccountRepository
import app.account.view.AccountView
import app.api.AuthApi2
import app.fingerprint.ContentView
import app.fingerprint.PinAction
import app.pipeline.phone.PhoneConfirmationPipeline
import app.profile.fillempty.ProfileSessionRepo
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkomu.vld.Backend
import stubs.server.BackendServer

/** The PIN rules: four digits a try, a wrong PIN refused and cleared, a new PIN typed twice alike, the old one first to change or disable. */
@RunWith(RobolectricTestRunner::class)
class PinRulesTest {
    /**
     * Handed to the Backend rule, which starts and stops it around each test.
     */
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    /**
     * Looked up in Koin on every access rather than stored, so it is the instance registered while
     * the test runs.
     */
    private val auth: AuthApi2 get() = KoinJavaComponent.get(AuthApi2::class.java)
    /**
     * Every title shown, as text, in the order shown.
     */
    private val titles = ArrayList<String>()
    /**
     * One entry per router call: "exit", or "newRootScreen" followed by the screen's class name.
     */
    private val routes = ArrayList<String>()

    @Test
    fun aNewPinIsKeptOnlyWhenTypedTwiceAlike() {
        val p = presenter(PinAction.APPLY)
        // The first four digits give the new PIN 1234 and the next four repeat it as 1243, so the
        // third title reports the mismatch and nothing is stored.
        type(p, "12341243")
        assertEquals(listOf("Введите новый ПИН-код", "Повторите ПИН-код", "ПИН-коды не совпадают"), titles)
        assertFalse(auth.isPincodeEnabled)
        type(p, "12341234")
        // The PIN is stored as the digit list's text form, so 1234 reads back as "[1, 2, 3, 4]".
        assertEquals("[1, 2, 3, 4]", auth.pincode)
        assertTrue(auth.isPincodeEnabled)
        assertEquals(listOf("exit"), routes)
        // Once kept, further keys are ignored.
        type(p, "5")
        assertEquals(listOf("exit"), routes)
    }

    @Test
    fun unlockRefusesAWrongPinAndOpensTheMainScreenWithTheRightOne() {
        // Seeds the current PIN in the same list-text form that pincode returns.
        auth.setPass("[1, 2, 3, 4]")
        val p = presenter(PinAction.UNLOCK)
        type(p, "12")
        // After "12" and one backspace, only "1" remains.
        p.onBackspace()
        assertEquals(listOf("1"), p.enteredDigits)
        // "999" completes the four digits 1999, which are wrong: the entry is cleared and no route
        // is taken.
        type(p, "999")
        assertEquals("Неверный ПИН-код", titles.last())
        assertEquals(emptyList<String>(), p.enteredDigits)
        assertEquals(emptyList<String>(), routes)
        // Typed into the cleared entry, the right PIN sends the router to UserActivityScreen as
        // the new root.
        type(p, "1234")
        assertEquals(listOf("newRootScreen UserActivityScreen"), routes)
    }

    @Test
    fun changeAndDisableAskForTheOldPinFirst() {
        auth.setPass("[1, 2, 3, 4]")
        val change = presenter(PinAction.CHANGE)
        // The old PIN is asked first, so 1111 is refused.
        type(change, "1111")
        assertEquals("Неверный ПИН-код", titles.last())
        // 1234 is the right old PIN, 5678 the new one, 5679 a repeat that differs, so the stored
        // PIN is still 1234.
        type(change, "123456785679")
        assertEquals(listOf("Введите новый ПИН-код", "Повторите ПИН-код", "ПИН-коды не совпадают"), titles.takeLast(3))
        assertEquals("[1, 2, 3, 4]", auth.pincode)
        // After the mismatch the new PIN is asked again, and 5678 typed twice is kept.
        type(change, "56785678")
        assertEquals("[5, 6, 7, 8]", auth.pincode)

        auth.isPincodeEnabled = true
        // The old PIN is now 5678, so the 1234 typed next is refused and the PIN stays on.
        val disable = presenter(PinAction.DISABLE)
        type(disable, "1234")
        assertEquals("Неверный ПИН-код", titles.last())
        assertTrue(auth.isPincodeEnabled)
        type(disable, "5678")
        assertFalse(auth.isPincodeEnabled)
        assertEquals("", auth.pincode)
        // One exit from the change and one from the disable.
        assertEquals(listOf("exit", "exit"), routes)
    }

    /**
     * Each character is passed on as a one-character string.
     */
    private fun type(p: PinPresenter, digits: String) = digits.forEach { p.onDigitEntered(it.toString()) }

    private fun presenter(action: PinAction) = PinPresenter(router(), auth, KoinJavaComponent.get(ProfileSessionRepo::class.java),
        KoinJavaComponent.get(AccountRepository::class.java), KoinJavaComponent.get(PhoneConfirmationPipeline::class.java)).apply {
        // Attached before applyAction so that the first title the action shows is recorded too.
        attachView(view())
        applyAction(action)
    }

    /** A view that writes down the titles shown. */
    private fun view() = object : ContentView {
        // Turns the resource id into its string through the Robolectric application, so the tests
        // compare text.
        override fun showTitle(titleResId: Int) { titles += RuntimeEnvironment.getApplication().getString(titleResId) }
        override fun hideLoading() {}
        override fun showHint(hintResId: Int) {}
        override fun showContent(listItems: List<Content>?) {}
        override fun showEmpty() {}
        override fun showProgress(page: Int) {}
        override fun showIcon(iconResId: Int) {}
        override fun showCounter(count: Int?) {}
    }

    /** A router that writes down where it is sent. */
    private fun router() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountView::class.java)) { _, method, args ->
        when (method.name) {
            "exit" -> routes += "exit"
            "newRootScreen" -> routes += "newRootScreen ${args[0].javaClass.simpleName}"
        }
        // Every call returns null; only exit and newRootScreen are recorded, and all other
        // AccountView calls are ignored.
        null
    } as AccountView
}
