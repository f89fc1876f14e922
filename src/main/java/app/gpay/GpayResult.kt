/*
 * Carries an activity result's request code, result code and optional data Intent to the Google
 * Pay handling.
 */
package app.gpay

import android.content.Intent

data class GpayResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
