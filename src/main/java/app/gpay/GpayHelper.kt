/*
 * Keeps the Google Pay calls that screens use, but each one ends at once and the callbacks are
 * driven only by the arguments.
 */
package app.gpay

import android.app.Activity
import ru.valledex.lkkcomu.domain.entity.common.Provider
import timber.log.Timber

/**
 * Google Pay entry points. The Google Pay client library is not part of this build, so Google Pay
 * is reported as not ready and no payment sheet is started.
 */
object GpayHelper {

    /**
     * onPrepare is never called, so a caller's flow always takes its error branch.
     */
    fun checkReadyToPay(activity: Activity, onPrepare: () -> Unit, onError: () -> Unit) {
        onError()
    }

    /**
     * Only writes a warning log; no activity is started, so no result follows for this request.
     */
    fun loadPaymentData(paymentData: Double, gatewayId: String, redirectCode: Int, activity: Activity) {
        Timber.w("Google Pay is not available, payment %s for %s not started", paymentData, gatewayId)
    }

    /**
     * Only results with the given request code are handled; without the client library no token can
     * be read, so the result code is passed to onError.
     */
    fun onActivityResult(requestCode: Int, result: GpayResult, onToken: (String) -> Unit, onError: (Int) -> Unit) {
        // onToken is never called, and results with other request codes are dropped without any
        // callback.
        if (result.requestCode == requestCode) onError(result.resultCode)
    }

    /**
     * The key is the provider's name as it stands.
     */
    fun getPaymentKey(provider: Provider): String = provider.name
}
