/*
 * End-to-end Robolectric tests of push messages and their taps, notice lists opened from the
 * account and contract pages, Firebase token saving, the routine notice service and file
 * downloads. Each test runs the app against a BackendServer installed by the Backend rule, and
 * checks both screens and the server's JSON in server.data. A service the app starts is taken from
 * the shadow application's started-service queue and created by hand in startNextService.
 * Background results are awaited with until, which advances the main looper and sleeps in turn.
 * logIn signs in through the AuthApi2 taken from Koin, without going through screens.
 */
package ru.valledex.lkkomu.vld

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.api.AuthApi2
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.account.pager.AccountPagerAdapter
import app.accounts.list.AccountListItem
import app.account.notifications.NotificationsFragment
import app.di.Labeled
import app.payment.card.PaymentFragment
import app.counter.transmission2.CounterTransmissionFragment
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.data.services.SendNoticeRoutineService
import ru.valledex.lkkcomu.services.download_service.DownloadService
import ru.valledex.lkkcomu.services.download_service.NotificationService
import ru.valledex.lkkcomu.services.push_notification_service_and_utils.PushNotificationService
import ru.valledex.lkkcomu.view.notification.NotificationFragment
import ru.valledex.lkkomu.vld.view.user_main_screen.VldUserProfileActivity
import stubs.server.BackendServer

/** Notifications, push messages, the notice routine and file downloads, against the replacement. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * A new server for each test instance; the asserts read the data the app writes to it.
     */
    private val server = BackendServer()

    /**
     * The rule gets the same server instance that the asserts read.
     */
    @get:Rule
    val backend = Backend(server)

    /**
     * Read again on each use, so it is always the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun pushMessageTapOpensItsAccountsNotices() {
        // Signs in through the launcher screens; the main screen is kept so it can be compared
        // with the screen the notification opens.
        val main = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        // Creates the push service and gives it a RemoteMessage built from a data Bundle; the
        // notification it posts is then read by id 0.
        Robolectric.buildService(PushNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Передайте показания счётчика")
            putString("gcm.n.body", "Приём показаний — с 15 по 25 число")
            putString("id_notice", "900001")
            putString("id_service", "50001")
            putString("kd_notice_display_type", "1")
            putString("kd_provider", "1")
        }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("Передайте показания счётчика", shadowOf(posted).contentTitle)
        assertNotNull(posted.channelId)
        // Sending the content intent starts the activity it targets, and follow brings up that new
        // screen.
        posted.contentIntent.send()
        val screen = Screens.follow(main)
        // A new profile activity opens on NotificationFragment, instead of the existing main
        // screen being reused.
        assertTrue(screen is VldUserProfileActivity && screen !== main)
        assertEquals(NotificationFragment::class.java.name, Screens.fragments(screen).last())
        // The account's five notices, newest first; the first rows fill the screen.
        assertEquals(5, shownList(screen).adapter!!.itemCount)
        // Only shown rows are read, so two titles appear although the adapter holds five.
        assertEquals(listOf("Передайте показания счётчика", "Задолженность по лицевому счёту"), texts(screen, R.id.itemNotificationTitle))
        // Opening the list marks the pushed notice as cleared and another notice as read on the
        // server.
        assertTrue(notice(900001)["pr_cleared"].asBoolean)
        assertTrue(notice(900002)["pr_readed"].asBoolean)
        Screens.tap(screen, "Передать показания")
        // The action tap stores kd_event_done as 5 on the notice and opens meter-reading
        // transmission.
        assertEquals(5, notice(900001)["kd_event_done"].asInt)
        assertEquals(CounterTransmissionFragment::class.java.name, Screens.fragments(screen).last())
    }

    @Test
    fun accountPageOpensNoticeHistoryByPeriodAndItsPaymentAction() {
        // The account page's notification item opens the notice history.
        val screen = Screens.tap(Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD)), "itemAccountPageNotification")
        assertEquals(NotificationsFragment::class.java.name, Screens.fragments(screen).last())
        // The default period shows four notices, and picking three months widens the list to five.
        assertEquals(4, shownList(screen).adapter!!.itemCount)
        Screens.tap(screen, "3 месяца")
        assertEquals(5, shownList(screen).adapter!!.itemCount)
        Screens.tap(screen, "Оплатить")
        // The pay action stores kd_event_done as 1 on notice 900002 and opens the payment screen.
        assertEquals(1, notice(900002)["kd_event_done"].asInt)
        assertEquals(PaymentFragment::class.java.name, Screens.fragments(screen).last())
    }

    @Test
    fun contractPageOpensItsNoticeHistory() {
        var screen = Screens.follow(Screens.logIn(Screens.launch(), PHONE, PASSWORD))
        val pager = screen.findViewById<ViewPager>(R.id.accounts_view_pager)
        // Moves the pager to the contract item with idService 60001, found by its position in the
        // adapter's items; follow lets the page settle before its icon is tapped.
        pager.currentItem = (pager.adapter as AccountPagerAdapter).items
            .indexOfFirst { it is AccountListItem.ContractItem && it.contract.idService == 60001 }
        screen = Screens.tap(Screens.follow(screen), "detailIconImage")
        assertEquals(NotificationsFragment::class.java.name, Screens.fragments(screen).last())
        // Only that contract's notices are listed.
        assertEquals(listOf("Счёт по договору выставлен", "Акт сверки готов"), texts(screen, R.id.itemNotificationTitle))
    }

    @Test
    fun firebaseTokenIsSavedForDeviceThenForProfile() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onNewToken("token-before-login")
        // Before login the token is stored with no profile; after login the new token is stored
        // with profile 10001.
        until { tokens().any { it["vl_push"].asString == "token-before-login" && !it.has("id_profile") } }
        logIn()
        service.onNewToken("token-after-login")
        until { tokens().any { it["vl_push"].asString == "token-after-login" && it["id_profile"].asString == "10001" } }
    }

    @Test
    fun noticeRoutineServiceSendsRoutineNoticesOnce() {
        logIn()
        // startSendService only asks Android to start the service; startNextService takes that
        // request and runs it.
        SendNoticeRoutineService.startSendService(app)
        val sent = { server.data.getAsJsonObject("notices").getAsJsonArray("items").map { it.asJsonObject }
            .filter { it.has("routine") }.map { it["id_service"].asString } }
        val accounts = server.accounts.filter { it["id_profile"]?.asString == "10001" }.map { it["id_service"].asString }
        val service = startNextService(SendNoticeRoutineService::class.java)
        until { shadowOf(service).isStoppedBySelf }
        // The notices marked routine name each of the profile's accounts once, in the same order
        // as the server's accounts.
        assertEquals(accounts, sent())
        SendNoticeRoutineService.startSendService(app)
        val again = startNextService(SendNoticeRoutineService::class.java)
        until { shadowOf(again).isStoppedBySelf }
        // A second run adds no notices, so the list stays the same.
        assertEquals(accounts, sent())
    }

    @Test
    fun downloadedFileIsSavedAndItsNotificationOpensIt() {
        val file = File(Screens.storage(), "kvitanciya-noyabr.txt")
        // The requested name starts with ../, but the file is expected directly in the storage
        // folder under its bare name.
        DownloadService.startDownload(app, logIn(), 70001, 91001, 92001, "../kvitanciya-noyabr.txt", 1)
        val service = startNextService(DownloadService::class.java)
        // The finished download stops the service.
        until { file.isFile && notifications().any { it.contentIntent != null } && shadowOf(service).isStoppedBySelf }
        // The saved text must equal the server's support file 92001.
        assertEquals(server.data.getAsJsonObject("support").getAsJsonObject("files")["92001"].asString, file.readText())
        notifications().single().contentIntent.send()
        // The notification's intent starts NotificationService; once it runs, the notification is
        // gone and a view intent for the file has been started.
        startNextService(NotificationService::class.java)
        assertTrue(notifications().isEmpty())
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content://ru.valledex.lkcomu_vld.provider/external/Download/kvitanciya-noyabr.txt", view.data.toString())
        assertEquals("text/plain", view.type)
    }

    @Test
    fun unknownFileIsNotSavedAndLeavesNoNotification() {
        val file = File(Screens.storage(), "net.txt")
        // File 99999 is not on the server, so the service stops its foreground state with no
        // notification posted and no file saved.
        DownloadService.startDownload(app, logIn(), 70001, 91001, 99999, "net.txt", 1)
        val service = startNextService(DownloadService::class.java)
        until { shadowOf(service).isForegroundStopped }
        assertTrue(notifications().isEmpty())
        assertFalse(file.exists())
    }

    private fun logIn(): String {
        // Signs in directly through the API, then returns the label that the test passes to
        // DownloadService as its first argument.
        KoinJavaComponent.get<AuthApi2>(AuthApi2::class.java).authByLogin(PHONE, PASSWORD, false).blockingGet()
        return KoinJavaComponent.get<Labeled>(Labeled::class.java).label()
    }

    /**
     * single throws unless exactly one notice has this id.
     */
    private fun notice(id: Int) = server.data.getAsJsonObject("notices").getAsJsonArray("items")
        .map { it.asJsonObject }.single { it["id_notice"].asInt == id }

    /**
     * The shown RecyclerView that is not a row's action list, which is the notice list itself.
     */
    private fun shownList(activity: Activity) =
        Screens.find(activity.window.decorView) { it is RecyclerView && it.isShown && it.id != R.id.itemNotificationActions } as RecyclerView

    private fun texts(activity: Activity, id: Int): List<String> {
        val found = ArrayList<String>()
        // The predicate adds each matching shown text and returns false, so no view counts as
        // found and the search does not stop at the first match.
        Screens.find(activity.window.decorView) { if (it.id == id && it.isShown) found += (it as TextView).text.toString(); false }
        return found
    }

    /**
     * push_tokens may be missing before any token is saved, and then the list is empty.
     */
    private fun tokens() = server.data.getAsJsonObject("notices").getAsJsonArray("push_tokens")
        ?.map { it.asJsonObject }.orEmpty()

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Creates and starts the service that the app asked Android to start, as Android would. */
    private fun <T : Service> startNextService(type: Class<T>): T {
        // Asserts that the queued start request names the expected class, then creates the service
        // with that intent and delivers it with flags 0 and start id 1.
        val intent = shadowOf(app).nextStartedService
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get()
    }

    /** Runs the main looper until the condition holds (background calls answer meanwhile), at most 10 s. */
    private fun until(condition: () -> Boolean) {
        // The deadline is 60 000 ms after the first check. Each pass moves the main looper clock
        // on by 50 ms and sleeps 20 ms of real time, so background threads can answer in between.
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private companion object {
        const val PHONE = "79241234567"
        const val PASSWORD = "Parol2024"
    }
}
