package ru.valledex.lkkcomu.domain.entity

/**
 * Класс-обертка для показа диалогов об изменении телефона или адреса
 *
 * @property needPhoneConfirm нужно ли ("показать диалог или нет") подтвердить телефон или адрес
 */
class NeedPhoneConfirm(val needPhoneConfirm: Boolean)
