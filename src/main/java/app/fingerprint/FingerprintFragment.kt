/*
 * Runs fingerprint authentication for a subclass screen through BiometricPrompt, with
 * FingerprintHelper as a fallback. startFingerprint builds the prompt once, stops any earlier
 * FingerprintHelper listening and then starts the prompt 100 ms later. Success and each failed
 * attempt go to the two lambdas the subclass assigns. If a child dialog tagged
 * FingerprintDialogFragment exists when the prompt starts, closing that dialog cancels the prompt,
 * and a cancel-type error then restarts listening through FingerprintHelper. authInProgress,
 * promptVisible and the handler carry the state between these steps.
 */
package app.fingerprint

import android.content.DialogInterface
import android.os.Handler
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.R
import app.di.Logger
import app.ui.base.BaseFragment
import java.security.KeyStore
import java.security.KeyStoreException
import java.util.concurrent.Executor
import javax.crypto.KeyGenerator

abstract class FingerprintFragment : BaseFragment() {

    /**
     * Both lambdas must be assigned before startFingerprint, because initKeyStore can already call
     * onAuthenticationFail, and an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onAuthenticationSuccess: () -> Unit
    lateinit var onAuthenticationFail: () -> Unit
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    private var fingerprintHelper: FingerprintHelper? = null
    /**
     * Null until the first onPromptReady. False means a fingerprint dialog was found, and that is
     * the only case where the error callback falls back to FingerprintHelper.
     */
    private var promptVisible: Boolean? = null
    private var authInProgress = false
    private var initialized: Boolean = false
    private var handler: Handler? = null

    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null

    private fun onPromptReady() {

        biometricPrompt.authenticate(promptInfo)
        authInProgress = true

        // Если показан диалог отпечатка, при его закрытии аутентификация отменяется
        val fingerprintDialogFragment =
            childFragmentManager
                .findFragmentByTag(DIALOG_FRAGMENT_TAG) as? DialogFragment

        promptVisible = fingerprintDialogFragment == null

        fingerprintDialogFragment?.dialog?.setOnDismissListener {
            onDialogDismissed(it)
        }
    }

    private fun onDialogDismissed(di: DialogInterface) {
        authInProgress = false
        biometricPrompt.cancelAuthentication()
    }

    /**
     * Returns true only when a prompt started by onPromptReady is still running and is now
     * cancelled; otherwise it does nothing and returns false.
     */
    fun cancelAuthentication(): Boolean {
        if (authInProgress) {
            biometricPrompt.cancelAuthentication()
            authInProgress = false
            return true
        }
        return false
    }

    private fun showFingerprintPrompt() {
        if (!isAdded)
            return

        // A fresh helper replaces the one made in initPrompt, so a later cancel in
        // startFingerprint stops this listening session.
        fingerprintHelper =
            FingerprintHelper(requireActivity())

        fingerprintHelper?.authenticate(
            onAuthenticationSuccess,
            onAuthenticationFail
        )
    }

    private fun createBiometricPrompt(): BiometricPrompt {
        // Callbacks are delivered on the main thread, so the success and fail lambdas may touch
        // views directly.
        val executor: Executor =
            ContextCompat.getMainExecutor(requireActivity())

        val callback: BiometricPrompt.AuthenticationCallback =
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    // Falls back only for the three cancel codes and only when promptVisible is
                    // false, that is, when a dialog was present. With no dialog, or before the
                    // first start while it is null, the error is dropped.
                    if ((errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                                errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
                                errorCode == Companion.BIOMETRIC_ERROR_CANCELED) && promptVisible == false
                    ) {
                        showFingerprintPrompt()
                    }
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // BiometricPrompt calls this for each unrecognised finger while the prompt
                    // stays open, so onAuthenticationFail can run several times per prompt.
                    onAuthenticationFail()
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    onAuthenticationSuccess()
                }
            }

        return BiometricPrompt(this, executor, callback)
    }

    private fun createPromptInfo(): BiometricPrompt.PromptInfo {

        // Device credential is disallowed, so the builder requires the negative button text set
        // here.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.enter_with_fingerprint))
            .setConfirmationRequired(false)
            .setNegativeButtonText(getString(R.string.cancel))
            .setDeviceCredentialAllowed(false)
            .build()
    }

    private fun initPrompt() {

        // Repeated startFingerprint calls reuse the same prompt and callback.
        if (initialized)
            return

        initKeyStore()

        promptInfo = createPromptInfo()

        fingerprintHelper =
            FingerprintHelper(requireActivity())

        biometricPrompt = createBiometricPrompt()

        initialized = true
    }

    private fun initKeyStore() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            Logger.error("Failed to get an instance of KeyStore", e)
            onAuthenticationFail()
        }
        try {
            keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
        } catch (e: Exception) {
            Logger.error("Failed to get an instance of KeyGenerator", e)
            onAuthenticationFail()
        }
    }

    /**
     * Включить отображение отпечатка пальца на устройстве
     */
    protected fun startFingerprint() {
        initPrompt()
        fingerprintHelper?.cancel()
        // onPromptReady runs 100 ms later. onDestroy removes the pending run so it cannot start
        // the prompt after the fragment is destroyed.
        handler = Handler()
        handler?.postDelayed({
            onPromptReady()
        }, 100)
    }

    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {

        private const val DIALOG_FRAGMENT_TAG = "FingerprintDialogFragment"
        private const val BIOMETRIC_ERROR_CANCELED = 5
    }
}
