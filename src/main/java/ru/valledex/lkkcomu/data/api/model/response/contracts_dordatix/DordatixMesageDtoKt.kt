package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixMesage

/**
 * Arguments are positional, so their order must match the DordatixMesage constructor parameter
 * order.
 */
fun DordatixMesageDto.toDordatixMesage(): DordatixMesage {
    return DordatixMesage(
        dtMessage,
        dtRead,
        idContactMethod,
        idMessage,
        kdTpContact,
        nmEmail,
        nmMessage,
        nmSender,
        nmTopic,
        nmTpContact,
        nmTpInout
    )
}
