/*
 * Checks NotificationPresenter's routing of a notice's action and how push data is read into
 * PushNotificationParams. The tests run under a Backend rule over a stub BackendServer, and the
 * presenter's collaborators are taken from Koin. A proxy router writes each navigation request as
 * text, and a proxy repository records notice clearing, so the tests compare plain strings and
 * lists.
 */
package ru.valledex.lkkcomu.presenter.notifications

import android.content.Intent
import app.account.view.AccountView
import app.api.AppDataSource
import app.notice.repository.NotificationsRepo
import app.push.intent.PushIntentHandler
import com.google.gson.Gson
import io.reactivex.Completable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Action
import ru.valledex.lkkcomu.services.push_notification_service_and_utils.PushNotificationService
import ru.valledex.lkkomu.vld.Backend
import stubs.server.BackendServer

/** The rules notices and pushes rest on: which screen a notice's action opens, and how push extras are read. */
@RunWith(RobolectricTestRunner::class)
class NotificationRulesTest {
    private val server = BackendServer()

    @get:Rule
    val backend = Backend(server)

    /**
     * Resolved from Koin on every access rather than kept in a field.
     */
    private val dataSource: AppDataSource get() = KoinJavaComponent.get(AppDataSource::class.java)

    @Test
    fun actionCodeAndProviderPickTheScreen() {
        // Each case pairs an action code with a provider code, then gives the route the router
        // writes, which is empty when no navigation happens.
        val cases = listOf(
            1 to 1 to "navigateTo NotificationRedirectScreen", 2 to 1 to "navigateTo NotificationRedirectScreen",
            3 to 1 to "SERVICES ServicesCatalogScreen", 5 to 1 to "ACCOUNTS IndicationPassScreen",
            7 to 1 to "navigateTo CatalogService20Screen", 7 to 2 to "",
            9 to 1 to "navigateTo FillEmptyProfileFieldsScreen",
            10 to 1 to "MORE UserProfileScreen", 10 to 2 to "PROFILE ProfileSubscriptionsScreen",
            11 to 1 to "", 12 to 6 to "MORE UserProfileFlagsScreen", 12 to 3 to "PROFILE UserProfileScreen", 99 to 1 to "")
        // For each case the account to act on carries the case's provider, and a fresh route list
        // and router are used. The route list is compared under a message that names the case.
        cases.forEach { (codeAndProvider, expected) ->
            val (code, provider) = codeAndProvider
            dataSource.accountToAct = Gson().fromJson("{\"id_service\": 50001, \"kd_provider\": $provider}", Account::class.java)
            val routes = ArrayList<String>()
            // The action code is the third Action argument. The notice id, the other arguments and
            // the context stay the same in every case.
            presenter(router(routes)).handleAction(Action("", 1, code), 900001, "301", "null", RuntimeEnvironment.getApplication())
            assertEquals("code $code, provider $provider", expected, routes.joinToString())
        }
    }

    @Test
    fun pushExtrasAreReadUpToTheFirstBadNumber() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // id_notice parses, but id_service does not and reading stops there, so the valid
        // kd_provider after it is also null.
        val params = service.extractParams(mapOf("id_notice" to "900001", "id_service" to "5000x", "kd_provider" to "1"))
        assertEquals(listOf(900001, null, null), listOf(params.idNotice, params.idService, params.kdProvider))

        // A saved id_service of 50002 survives a push whose id_service is empty, and the
        // kd_provider after that empty value stays null.
        dataSource.savePushParams(PushNotificationParams(idService = 50002))
        val cleared = ArrayList<String>()
        PushIntentHandler(dataSource, clearing(cleared)).handle(Intent()
            .putExtra("id_notice", "900006").putExtra("id_service", "").putExtra("kd_provider", "1"))
        assertEquals(listOf(900006, 50002, null), dataSource.getPushParams().let { listOf(it.idNotice, it.idService, it.kdProvider) })
        // The handler clears the notice by its id text.
        assertEquals(listOf("900006"), cleared)
    }

    /**
     * Builds the presenter from its Koin collaborators, with the recording router passed in.
     */
    private fun presenter(router: AccountView) = NotificationPresenter(
        KoinJavaComponent.get(app.notice.repository.NotificationsInteractor::class.java), dataSource,
        KoinJavaComponent.get(app.contract.interactor.ContractInteractor::class.java),
        KoinJavaComponent.get(app.question.gateway.QuestionGateway::class.java),
        KoinJavaComponent.get(app.profile.impl.ProfileSource::class.java),
        KoinJavaComponent.get(app.pipeline.profile.ProfilePipeline::class.java),
        KoinJavaComponent.get(app.ui.base.SchedulerProvider::class.java), router, RuntimeEnvironment.getApplication())

    /** A router that writes down where it is sent: "navigateTo Screen" or "TAB Screen". */
    private fun router(routes: MutableList<String>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountView::class.java)) { _, method, args ->
        when (method.name) {
            "navigateTo" -> routes += "navigateTo ${args[0].javaClass.simpleName}"
            "navigateTabScreen", "switchTab" -> routes += "${(args[0] as Enum<*>).name} ${args[1].javaClass.simpleName}"
        }
        // Every method returns null, which fits the router's void methods.
        null
    } as AccountView

    /**
     * A repository that allows only clearNotifications and records its first argument. Any other
     * call throws, so the test fails if the handler uses anything more.
     */
    private fun clearing(cleared: MutableList<String>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NotificationsRepo::class.java)) { _, method, args ->
        if (method.name != "clearNotifications") throw UnsupportedOperationException(method.name)
        cleared += args[0] as String
        Completable.complete()
    } as NotificationsRepo
}
