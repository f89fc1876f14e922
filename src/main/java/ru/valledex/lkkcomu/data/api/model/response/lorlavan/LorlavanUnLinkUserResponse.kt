package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Объект - ответ с сервера о разрыве связи учетной записи в ЕСИ с ЛК КТ
 */
data class LorlavanUnLinkUserResponse(
    /**
     * Если kd_result=0, ВК предлагает распечатать бумажное заявление на расторжение Согласие на ОПД
     * в распечатанном виде подписать и подать в офис обслуживания абонента компании.
     */
    @SerializedName("kd_result")
    @Expose
    val kdResult: Int? = null,
    /**
     * Сообщение подтверждения расторжения Согласие на ОПД.
     */
    @SerializedName("nm_result")
    @Expose
    val nmResult: String? = null
)
