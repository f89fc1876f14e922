/*
 * Lists the payment methods on offer, each pairing a string resource for its title with a drawable
 * for its icon.
 */
package app.catalog.payment.ordered

import androidx.annotation.StringRes
import app.base.DrawableRes
import app.base.ResourceIds

enum class PaymentType2(@StringRes val titleRes: Int, @androidx.annotation.DrawableRes val iconRes: Int) {
    BANK(ResourceIds.paymentTypeBank, DrawableRes.icBank),
    GOOGLE_PAY(ResourceIds.paymentTypeGooglePay, DrawableRes.icGooglePay);
}
