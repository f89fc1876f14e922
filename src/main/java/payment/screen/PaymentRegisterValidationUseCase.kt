/*
 * Turns payment params into a Completable that fails with the first validation error.
 */
package payment.screen

import app.di.Transformer
import io.reactivex.Completable

interface PaymentRegisterValidationUseCase : Transformer<PaymentRegisterParams, Completable>
