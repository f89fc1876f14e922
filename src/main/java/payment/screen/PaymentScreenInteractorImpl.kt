/*
 * Builds the payment screen's data and registers payments. getPaymentUiElements zips section
 * elements, the active account, contact info and optional promo events into one PaymentUiElements,
 * so any failing source fails the whole result. registerPayment runs validation first, then
 * fetches the account and submits the request. Both methods read idService from
 * userAccountRepo.accountToAct directly, alongside the account Single.
 */
package payment.screen

import app.api.AppDataSource
import app.di.Optional
import promo.ui.PromoEventMapper as PromoEventsResponseToPromoEventsUiMapper
import payment.promo.PaymentPromoEventsSource
import app.data.api.service.ElementApi
import app.di.toOptional
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import kotlin.math.abs

class PaymentScreenInteractorImpl(
    private val hintProvider: HintProvider,
    private val paymentRepository: ElementApi,
    private val userAccountRepo: AppDataSource,
    private val paymentRegisterValidationUseCase: PaymentRegisterValidationUseCase,
    private val promoEventsInteractor: PaymentPromoEventsSource
) : PaymentScreenInteractor {

    override fun getPaymentUiElements(): Single<PaymentUiElements> {
        val firstSingle = paymentRepository.loadElementsById(hintProvider.KD_SECTION)
        val secondSingle = userAccountRepo.accountToActSingle
        val thirdSingle = paymentRepository.loadRequestInfo()
        // The promo source is called only when promo actions are supported. Otherwise an empty
        // Optional keeps zip at four sources, and the mapper receives null. idService is read when
        // this method is called, not on subscription.
        val fourthSingle = if (hintProvider.arePromoActionsSupported()) {
            promoEventsInteractor.getPayPromoEvents(userAccountRepo.accountToAct.idService).toOptional()
        } else {
            Single.just(Optional.empty())
        }

        return Singles.zip(
            firstSingle,
            secondSingle,
            thirdSingle,
            fourthSingle
        ) { elements, account, address, promoEvents ->
            val balance = account.balance.takeIf { it < 0 }?.let { abs(it.toDouble()) } ?: 0.0
            PaymentUiElements(
                elements,
                account,
                PaymentBalance(balance.toString(), balance),
                address,
                PromoEventsResponseToPromoEventsUiMapper().mapPromoEvents(
                    PromoEventsResponseToPromoEventsUiMapper.PromoEventType.ALT,
                    promoEvents.getOrNull(),
                    elements
                )
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * accountToActSingle is obtained when registerPayment is called but is subscribed only after
     * validation completes. A validation error skips both the account fetch and the submit.
     */
    override fun registerPayment(params: PaymentRegisterParams): Single<PaymentLinkResult> =
        paymentRegisterValidationUseCase.transform(params)
            .subscribeOn(Schedulers.io())
            .andThen(userAccountRepo.accountToActSingle)
            .flatMap { registerPaymentForAccount(params, it) }

    private fun registerPaymentForAccount(
        params: PaymentRegisterParams,
        account: Account
    ): SingleSource<PaymentLinkResult> =
        paymentRepository.submitLsRequest(
            userAccountRepo.accountToAct.idService,
            account.kdProvider.toString(),
            params
        )
}
