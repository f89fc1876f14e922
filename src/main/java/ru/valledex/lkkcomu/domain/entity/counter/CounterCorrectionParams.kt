package ru.valledex.lkkcomu.domain.entity.counter

import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * Параметры подачи заявки на корректировку ПУ
 * @param counterNumberFileUploaded - Файл серийного номера ПУ
 * @param counterSealNumber - Номер пломбы ПУ, который ввёл пользователь
 * @param counterSealFileUploaded - Файл номера пломбы ПУ
 */
data class CounterCorrectionParams(
    val counterNumberFileUploaded: FileUploaded?,
    val counterSealNumber: String?,
    val counterSealFileUploaded: FileUploaded?,
    val counterT1Value: String?,
    val counterT2value: String?,
    val counterT3Value: String?,
    val counterT1FileUploaded: FileUploaded?,
    val counterT2FileUploaded: FileUploaded?,
    val counterT3FileUploaded: FileUploaded?,
    val notation: String?
)
