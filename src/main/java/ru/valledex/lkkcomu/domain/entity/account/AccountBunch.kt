package ru.valledex.lkkcomu.domain.entity.account

import ru.valledex.lkkcomu.model.pojo.`in`.Account

/**
 * Связка аккаунтов. [firstAccount]- родной, [accounts]- связные аккаунты
 */
data class AccountBunch(val firstAccount: Account, val accounts: List<Account?>)
