package ru.valledex.lkkcomu.model.utils;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class FingerPrintHelper {
    private FingerprintManagerCompat fingerprintManagerCompat;

    public FingerPrintHelper(Context context) {
        fingerprintManagerCompat = FingerprintManagerCompat.from(context);
    }

    /** Если на телефоне настроена разблокировка по отпечатку, пытаемся выполнить аутентификацию через неё.
     */
    public void auth(final FingerprintManagerCompat.AuthenticationCallback authenticationCallback) {
        // Without hardware or an enrolled finger nothing starts and the callback is never invoked.
        if (isFingerprintExist()) {
            // Null crypto object, zero flags, null cancellation signal and null handler: the
            // result goes only to the callback, and the attempt cannot be cancelled from here.
            fingerprintManagerCompat.authenticate(null, 0, null, authenticationCallback, null);
        }
    }

    /**
     * Проверяет, действительно ли на устройстве есть настроенная аутентификация по отпечатку
     * @return true - отпечаток есть, false - отпечатка нет
     */
    public boolean isFingerprintExist() {
        // Both checks are needed: hardware can be present with no finger enrolled.
        return fingerprintManagerCompat.isHardwareDetected() && fingerprintManagerCompat.hasEnrolledFingerprints();
    }
}
