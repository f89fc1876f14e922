package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Office Response
 */
class OfficeResponse(
        /**
         * Id TU
         */
        @JvmField
        @SerializedName("id_tu")
        val id: Long,

        /**
         * Название орг
         */
        @JvmField
        @SerializedName("nm_org")
        val organization: String?,

        /**
         * Номер телефона
         */
        @JvmField
        @SerializedName("nm_phone")
        val phone: String?,

        /**
         * Адрес
         */
        @JvmField
        @SerializedName("nm_address")
        val address: String?,

        /**
         * Время работы
         */
        @JvmField
        @SerializedName("nm_worktime")
        val timeOfWork: String?,

        /**
         * Широта
         */
        @JvmField
        @SerializedName("vl_latitude")
        val lat: Double,

        /**
         * Долгота
         */
        @JvmField
        @SerializedName("vl_longitude")
        val lon: Double)
