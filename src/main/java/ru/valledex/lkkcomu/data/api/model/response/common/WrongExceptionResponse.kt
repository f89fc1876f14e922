package ru.valledex.lkkcomu.data.api.model.response.common

/**
 * Выбрасывается при рассогласовании ожидаемого json объекта и полученного
 *
 * **/
class WrongExceptionResponse : RuntimeException()
