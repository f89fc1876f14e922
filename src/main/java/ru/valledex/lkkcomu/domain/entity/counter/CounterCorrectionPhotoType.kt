/*
 * Maps each photo kind to a document type id; T1–T3 share 187.
 */
package ru.valledex.lkkcomu.domain.entity.counter

enum class CounterCorrectionPhotoType(val idDocType: Long) {
    NONE(-1),
    COUNTER(188),
    COUNTER_SEAL(189),
    COUNTER_T1(187),
    COUNTER_T2(187),
    COUNTER_T3(187)
}
