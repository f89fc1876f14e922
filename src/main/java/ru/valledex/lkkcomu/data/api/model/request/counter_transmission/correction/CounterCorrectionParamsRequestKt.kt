@file:JvmName("CounterCorrectionParamsRequestKt")

package ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction

/**
 * Ключ, в котором в [CounterCorrectionParamsRequest] записывают серию и номер пломбы
 */
const val COUNTER_CORRECTION_NN_PLOMB_KEY = "nn_plomb"

/**
 * Ключ, в котором в [CounterCorrectionParamsRequest] записывают комментарий
 */
const val COUNTER_CORRECTION_VL_NOTE_KEY = "vl_note"
