/*
 * Narrows Pipeline to PaymentRedirect payloads as a separate interface type.
 */
package app.pipeline.payment

import app.pipeline.base.Pipeline
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

interface PaymentRedirectPipeline : Pipeline<PaymentRedirect>
