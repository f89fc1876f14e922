/*
 * Koin definition assembling PaymentRegisterValidationUseCaseImpl from scope-resolved dependencies
 * and returning it as PaymentRegisterValidationUseCase.
 */
package app.di

import app.resources.ErrorLabels
import app.validation.rule.EmailRule
import app.validation.rule.PhoneRule
import org.koin.core.scope.Scope
import payment.screen.PaymentRegisterValidationUseCase
import payment.screen.PaymentRegisterValidationUseCaseImpl
import org.koin.core.parameter.ParametersHolder

object FeatureGatewayFactory : (Scope, ParametersHolder) -> PaymentRegisterValidationUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentRegisterValidationUseCase {
        // The constructor takes ErrorLabels first, then PhoneRule, then EmailRule. A missing
        // definition for any of them makes Scope.get throw.
        return PaymentRegisterValidationUseCaseImpl(
            p1.get<ErrorLabels>(),
            p1.get<PhoneRule>(),
            p1.get<EmailRule>(),
        )
    }
}
