/*
 * Gives PinFragment two entry points that check the USE_FINGERPRINT permission. When it is already
 * granted they act at once: onCancelFingerprint for apply, dismissFingerprintDialog for disable.
 * Otherwise they request it with code 9 or 10.
 */
package app.fingerprint

import android.Manifest
import permissions.dispatcher.PermissionUtils
import ru.valledex.lkkcomu.view.pin.PinFragment

private val requestCodeApply = 9
private val applyPermissions = arrayOf(
    Manifest.permission.USE_FINGERPRINT
)

/**
 * Both arrays hold the same permission, so the request code is all that separates the disable flow
 * from the apply flow.
 */
private val requestCodeDisable = 10
private val disablePermissions = arrayOf(
    Manifest.permission.USE_FINGERPRINT
)

/**
 * Запрос разрешения на включение отпечатка пальца
 */
fun PinFragment.requestApplyFingerprint() {
    if (PermissionUtils.hasSelfPermissions(activity, *applyPermissions)) {
        onCancelFingerprint()
    } else {
        requestPermissions(applyPermissions, requestCodeApply)
    }
}

/**
 * Запрос разрешения на отключение отпечатка пальца
 */
fun PinFragment.requestDisableFingerprint() {
    if (PermissionUtils.hasSelfPermissions(activity, *disablePermissions)) {
        dismissFingerprintDialog()
    } else {
        requestPermissions(disablePermissions, requestCodeDisable)
    }
}
