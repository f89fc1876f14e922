package ru.valledex.lkkcomu.domain.entity.statistics

import app.di.Optional
import app.balance.period.DateHolder

data class StatsMesPayedItem(
    val dtPay: String,  // Дата и время платежа
    val smPayed: Optional<Float>,  // Сумма платежа
    val nmStatus: String  // Состояние
): DateHolder {
    /**
     * The raw payment timestamp string is returned as the DateHolder date, unparsed.
     */
    override fun date(): String {
        return dtPay
    }
}
