package app.navigation.routes

import android.content.Context
import android.content.Intent
import app.core.util.createEmailIntent

/**
 * Возвращает роут для отправки сообщения на заданный email адрес
 */
class TechSupportEmailScreen(
    private val data: List<String>
) : ScreenBase() {
    private val screenName: String = "TechSupportEmailScreen"
    override fun getActivityIntent(context: Context): Intent {
        // data must hold at least three entries, or this throws IndexOutOfBoundsException.
        return createEmailIntent(context, data[0], data[1], data[2])
    }
}
