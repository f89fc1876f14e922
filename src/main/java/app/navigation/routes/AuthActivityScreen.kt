package app.navigation.routes

import android.content.Context
import android.content.Intent
import ru.valledex.lkkcomu.domain.entity.UpdateAppParams
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity

/**
 * Возвращает активити для показа авторизации
 */
class AuthActivityScreen(
    private val params: UpdateAppParams? = null,
    private val error: ApiException? = null
) : ScreenBase() {

    private val screenName: String = "AuthActivityScreen"

    override fun getActivityIntent(context: Context): Intent {
        return Intent(context, AuthorizationActivity::class.java).apply {
            // The update extras are added only when params is non-null; UPDATE_MESSAGE_EXTRA
            // carries params.message.
            params?.let {
                putExtra("NEED_UPDATE_EXTRA", true)
                putExtra("UPDATE_MESSAGE_EXTRA", it.message)
            }
            // The exception goes in under LORLAVAN_EXCEPTION_EXTRA only when error is non-null; with
            // both null the intent has no extras.
            error?.let {
                putExtra("LORLAVAN_EXCEPTION_EXTRA", it)
            }
        }
    }
}
