/*
 * Runs the authorization screen and routes the user to the right follow-up screen. On a fresh
 * start it builds one batch of navigation commands: it always replaces the container with
 * AuthScreen, then may forward to a LORLAVAN screen chosen by the type of exception passed in the
 * launch intent. Every delivered intent, the launch intent and any later one from onNewIntent,
 * goes to intentHandler and may open a blocking update dialog. The navigator is registered with
 * accountView in onResume, and loading is shown in onPause.
 */
package ru.valledex.lkkcomu.view.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.account.view.AccountView
import app.push.intent.IntentHandler
import app.ui.base.BackPressHandler
import app.ui.base.ServiceLocator
import s.b.b.v.navigation.BaseTabNavigation
import app.navigation.routes.AuthScreen
import app.navigation.routes.LorlavanBindExistingAccountScreen
import app.navigation.routes.LorlavanRegisterAccountScreen
import app.navigation.routes.LorlavanUpdateProfileScreen

import app.navigation2.AccountError as Navigator
import s.a.a.option.Option as Command
import s.a.a.option.CallbackOption as Forward
import s.a.a.option.ActionOption as Replace

import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedCallCenterException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectOrRegisterNewAccountException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedConnectUserAfterAuthException
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException

class AuthorizationActivity : AppCompatActivity() {
    private val accountView = ServiceLocator.resolve(AccountView::class.java)
    private val intentHandler = ServiceLocator.resolve(IntentHandler::class.java)

    // navigator
    private val navigator: Navigator =
        object : BaseTabNavigation(this, supportFragmentManager, ViewIds.fragment_container) {
            // Runs the queued fragment transactions right away, so the whole batch has taken
            // effect by the time applyCommands returns.
            override fun applyCommands(commands: Array<out Command>) {
                super.applyCommands(commands)
                supportFragmentManager.executePendingTransactions()
            }
        }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Its one button opens the store app
     * through a market URI, and falls back to the web store page when no activity can handle that
     * URI.
     */
    fun showUpdateDialog(updateMessage: String) {
        AlertDialog.Builder(this)
            .setMessage(updateMessage)
            .setPositiveButton(ResourceIds.update_app) { _, _ ->
                val appPackageName = packageName
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (exception: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${appPackageName}")))
                }
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * The only button has an empty handler, so pressing it just closes the dialog. No navigation
     * follows.
     */
    fun showCallCenterDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(ResourceIds.call_center_title))
            .setMessage(getString(ResourceIds.call_center_message))
            .setNegativeButton(getString(ResourceIds.call_center_button)) { _, _ -> }
            .show()
    }

    // android lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_authorization)

        // After recreation the fragment manager restores its own back stack, so the commands are
        // applied only on a fresh start; applying them again would stack duplicate screens.
        if (savedInstanceState == null) {
            supportFragmentManager.popBackStack()
            val fmCommands = mutableListOf<Command>().apply {
                // AuthScreen replaces first so any LORLAVAN screen below is forwarded on top of it
                // and back returns to authorization.
                add(Replace(AuthScreen))

                // The extra is null when it is absent. Because the when below has no else branch,
                // a null or unlisted type adds nothing, and only AuthScreen is shown.
                val lorlavanException = intent.getSerializableExtra(LORLAVAN_EXCEPTION_EXTRA)

                when (lorlavanException) {
                    is LorlavanNeedConnectOrRegisterNewAccountException -> {
                        add(Forward(LorlavanRegisterAccountScreen))
                    }
                    is LorlavanNeedConnectUserAfterAuthException -> {
                        add(Forward(LorlavanBindExistingAccountScreen(lorlavanException.loginLkk)))
                    }
                    is LorlavanNeedCallCenterException -> {
                        // This case adds no command, so the call-center dialog appears over
                        // AuthScreen.
                        showCallCenterDialog()
                    }
                    is LorlavanNeedUpdateProfileDataException -> {
                        add(Forward(LorlavanUpdateProfileScreen(lorlavanException.updateFields)))
                    }
                }
            }

            // All commands go in one batch, so the LORLAVAN screen opens directly above AuthScreen.
            navigator.applyCommands(fmCommands.toTypedArray())
        }

        handleIntent()
    }

    private fun handleIntent() {
        intentHandler.handle(intent)

        // The flag defaults to false when missing, so an intent without this extra never opens the
        // dialog.
        if (intent.getBooleanExtra(NEED_UPDATE_EXTRA, false) && intent.extras != null) {
            // Falls back to the generic new-version text when no message extra is given.
            showUpdateDialog(intent.getStringExtra(UPDATE_MESSAGE_EXTRA) ?: getString(ResourceIds.new_version_app))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleIntent reads the extras of the new intent, not
        // those of the original launch.
        setIntent(intent)
        handleIntent()
    }

    override fun onPause() {
        super.onPause()
        // This is undone by hideLoading in onBackPressed.
        accountView.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Registration happens on every resume under the "authorization" key.
        accountView.setNavigator("authorization", navigator)
    }

    override fun onBackPressed() {
        // Only the first visible fragment in the manager's list is asked, and a fragment that does
        // not implement BackPressHandler yields null.
        val fragment = supportFragmentManager.fragments.firstOrNull { it.isVisible }
        val backResult = (fragment as? BackPressHandler)?.handleBackPressed()

        // only a visible fragment that cannot handle back itself falls through here
        if (backResult == null) {
            // super.onBackPressed is never called, so the default back handling does not run here
            // in any case.
            accountView.hideLoading()
        }
    }

    /**
     * Intent extra keys that launchers of this activity use to request the update dialog or a
     * LORLAVAN follow-up screen.
     */
    companion object {
        const val NEED_UPDATE_EXTRA = "NEED_UPDATE_EXTRA"
        const val UPDATE_MESSAGE_EXTRA = "UPDATE_MESSAGE_EXTRA"
        const val LORLAVAN_EXCEPTION_EXTRA = "LORLAVAN_EXCEPTION_EXTRA"
    }
}
