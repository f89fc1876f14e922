package app.fingerprint

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import androidx.fragment.app.FragmentActivity

/**
 * Простой класс, содержащий методы, необходимые для начала аутентификации по методу биометрических свойств: отпечаток пальца.
 */
internal class FingerprintHelper(private val activity: FragmentActivity) {

    /**
     * Recreated on each authenticate, so cancel() only stops the latest session.
     */
    private var cancellationSignal: CancellationSignal? = null

    /**
     * Метод для создания коллбэка при аутентификации по отпечатку пальца
     *
     * @param onSuccess Функция, которая будет выполнена в случае успешной аутентификации
     * @param onError   Функция, которая будет выполнена в случае не успешной аутентификации
     */
    private fun createCallback(onSuccess: () -> Unit, onError: () -> Unit): FingerprintCallback {
        // Each call creates a new callback, so no state is shared between sessions.
        return FingerprintCallback(onSuccess, onError)
    }

    /**
     * Включить отображение отпечатка пальца на устройстве
     *
     * @param onSuccess Функция, коллбэк на успешную аутентификацию через отпечаток пальца.
     * @param onError   Функция, коллбэк на не успешную аутентификацию через отпечаток пальца
     */
    fun authenticate(onSuccess: () -> Unit, onError: () -> Unit) {
        // A fresh signal is needed because a cancelled one cannot be reused.
        cancellationSignal = CancellationSignal()
        val fingerprintManager = activity
            .getSystemService(FingerprintManager::class.java)

        // Null crypto object and handler mean the callback runs on the main looper without key
        // binding. Flags must be 0.
        @Suppress("DEPRECATION")
        fingerprintManager.authenticate(
            null, cancellationSignal, 0,
            createCallback(onSuccess, onError), null
        )
    }

    /**
     * Отменяет отображение отпечатка пальца на устройстве
     */
    fun cancel() {
        cancellationSignal?.cancel()
    }

    /**
     * Коллбэк обработки действий аутентификации по отпечатку пальца
     */
    class FingerprintCallback(
        private val onSuccess: () -> Unit,
        private val onError: () -> Unit
    ) :
        FingerprintManager.AuthenticationCallback() {
        /**
         * Errors include cancellation through cancel(), so onError also fires when the caller
         * cancels on purpose.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
            super.onAuthenticationError(errorCode, errString)
            onError()
        }

        /**
         * Plain mismatches (onAuthenticationFailed) are not forwarded, and the sensor keeps
         * listening.
         */
        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
            super.onAuthenticationSucceeded(result)
            onSuccess()
        }
    }
}
