/*
 * Copies a file DTO's id and name unchanged into the domain DordatixDocFile.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixDocFile

fun DordatixDocFileDto.toDordatixDocFile(): DordatixDocFile {
    return DordatixDocFile(
        idFile = idFile,
        nmFile = nmFile
    )
}
