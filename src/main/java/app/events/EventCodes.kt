/*
 * Assigns each of the numbers 1 to 42 once to a named event, with no gaps. Because these are const
 * vals, they are inlined into every caller at compile time, so changing a value also means
 * rebuilding the code that uses it.
 */
package app.events

object EventCodes {
    const val registration = 1
    const val addingNewAccount = 2
    const val servicePayment = 3
    const val paymentUsingSbp = 4
    const val transmittingReadingsMes = 5
    const val transmittingReadingsMoe = 6
    const val moePayment = 7
    const val mesPayment = 8
    const val tkoPayment = 9
    const val orderService = 10
    const val subscribeAutoPayment = 11
    const val telephoneNumberClick = 12
    const val navigateRegistrationClick = 13
    const val initiatingPhoneEditingClick = 14
    const val initiatingEmailEditingClick = 15
    const val emailConfirmationClick = 16
    const val initiatingTransferIndicationsClick = 17
    /**
     * Each ad subscription code is four below its matching unsubscribe code, for example
     * adEmailSubscription 18 and adEmailUnsubscribe 22.
     */
    const val adEmailSubscription = 18
    const val adPhoneSubscription = 19
    const val adViberSubscription = 20
    const val adWhatsAppSubscription = 21
    const val adEmailUnsubscribe = 22
    const val adPhoneUnsubscribe = 23
    const val adViberUnsubscribe = 24
    const val adWhatsAppUnsubscribe = 25
    const val subscribeBillsEmailMes = 26
    const val subscribeBillsAnalogMes = 27
    const val navigateElectricityBillsMes = 28
    const val navigatePaymentSubscriptionBillsMes = 29
    const val subscribeBillsEmailMoe = 30
    const val subscribeBillsAnalogMoe = 31
    const val navigateBillsLsMoe = 32
    /**
     * From here the codes come in pairs: an odd navigate value followed by the next even payment
     * value, such as 33 and 34.
     */
    const val navigateBillsLsUfa = 33
    const val paymentLsUfa = 34
    const val navigateBillsLsTmk = 35
    const val paymentLsTmk = 36
    const val navigateBillsLsAlt = 37
    const val paymentLsAlt = 38
    const val navigateBillsLsVld = 39
    const val paymentLsVld = 40
    const val navigateBillsLsSar = 41
    const val paymentLsSar = 42
}
