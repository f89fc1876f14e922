/*
 * Names the app's events as enum constants, each carrying an Int code taken from EventCodes;
 * callers pass a constant to EventHandler.onEvent, and EventBus forwards it unchanged to its
 * subscribers, which can read code.
 */
package app.events

/**
 * The constructor takes only the code, so the mapping from constant to number lives in EventCodes,
 * and nothing here checks that two constants get different codes.
 */
enum class AppEvent(
    val code: Int
) {

    /**
     * Constants in this block and the Ad block end in Event, but from SubscribeBillsEmailMes
     * onward the suffix is dropped, so matching on names cannot rely on it.
     */
    RegistrationEvent(EventCodes.registration),
    AddingNewAccountEvent(EventCodes.addingNewAccount),
    ServicePaymentEvent(EventCodes.servicePayment),
    PaymentUsingSBPEvent(EventCodes.paymentUsingSbp),
    TransmittingReadingsMesEvent(EventCodes.transmittingReadingsMes),
    TransmittingReadingsMoeEvent(EventCodes.transmittingReadingsMoe),
    MoePaymentEvent(EventCodes.moePayment),
    MesPaymentEvent(EventCodes.mesPayment),
    TkoPaymentEvent(EventCodes.tkoPayment),
    OrderServiceEvent(EventCodes.orderService),
    SubscribeAutoPaymentEvent(EventCodes.subscribeAutoPayment),
    TelephoneNumberClickEvent(EventCodes.telephoneNumberClick),
    NavigateRegistrationClickEvent(EventCodes.navigateRegistrationClick),
    InitiatingPhoneEditingClickEvent(EventCodes.initiatingPhoneEditingClick),
    InitiatingEmailEditingClickEvent(EventCodes.initiatingEmailEditingClick),
    EmailConfirmationClickEvent(EventCodes.emailConfirmationClick),
    InitiatingTransferIndicationsClickEvent(EventCodes.initiatingTransferIndicationsClick),

    /**
     * Subscribe and unsubscribe constants come in pairs, one pair per channel, and each constant
     * has its own code.
     */
    AdEmailSubscriptionEvent(EventCodes.adEmailSubscription),
    AdPhoneSubscriptionEvent(EventCodes.adPhoneSubscription),
    AdViberSubscriptionEvent(EventCodes.adViberSubscription),
    AdWhatsAppSubscriptionEvent(EventCodes.adWhatsAppSubscription),
    AdEmailUnsubscribeEvent(EventCodes.adEmailUnsubscribe),
    AdPhoneUnsubscribeEvent(EventCodes.adPhoneUnsubscribe),
    AdViberUnsubscribeEvent(EventCodes.adViberUnsubscribe),
    AdWhatsAppUnsubscribeEvent(EventCodes.adWhatsAppUnsubscribe),

    SubscribeBillsEmailMes(EventCodes.subscribeBillsEmailMes),
    SubscribeBillsAnalogMes(EventCodes.subscribeBillsAnalogMes),
    NavigateElectricityBillsMes(EventCodes.navigateElectricityBillsMes),
    NavigatePaymentSubscriptionBillsMes(EventCodes.navigatePaymentSubscriptionBillsMes),

    SubscribeBillsEmailMoe(EventCodes.subscribeBillsEmailMoe),
    SubscribeBillsAnalogMoe(EventCodes.subscribeBillsAnalogMoe),
    NavigateBillsLsMoe(EventCodes.navigateBillsLsMoe),
    NavigateBillsLsUfa(EventCodes.navigateBillsLsUfa),
    PaymentLsUfa(EventCodes.paymentLsUfa),

    /**
     * Each of these blocks pairs a NavigateBillsLs constant with a PaymentLs constant that ends in
     * the same suffix.
     */
    NavigateBillsLsTmk(EventCodes.navigateBillsLsTmk),
    PaymentLsTmk(EventCodes.paymentLsTmk),

    NavigateBillsLsAlt(EventCodes.navigateBillsLsAlt),
    PaymentLsAlt(EventCodes.paymentLsAlt),

    NavigateBillsLsVld(EventCodes.navigateBillsLsVld),
    PaymentLsVld(EventCodes.paymentLsVld),

    NavigateBillsLsSar(EventCodes.navigateBillsLsSar),
    PaymentLsSar(EventCodes.paymentLsSar);
}
