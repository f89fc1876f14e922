package ru.valledex.lkkcomu.data.api.model.response.lorlavan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Объект - ответ с сервера на регистрацию клиента в ЕСИ
 */
data class LorlavanRegisterResponse(
    /**
     * Список типов получений grant
     */
    @SerializedName("grant_types")
    @Expose
    val grantTypes: List<String>? = null,
    /**
     * Адрес для управления реестром клиентов (Client Registration)
     */
    @SerializedName("registration_client_uri")
    @Expose
    val registrationClientUri: String? = null,
    /**
     * Перечень областей доступа, разделенных пробелом, которые клиент может запросить
     */
    @SerializedName("scope")
    @Expose
    val scope: String? = null,
    /**
     * Токен доступа, используемый для управления реестром на удаленном сервере
     */
    @SerializedName("registration_access_token")
    @Expose
    val registrationAccessToken: String? = null,
    /**
     * Идентификатор клиентского приложения
     */
    @SerializedName("client_id")
    @Expose
    val clientId: String? = null,
    /**
     * Уникальный идентификатор клиента
     */
    @SerializedName("software_id")
    @Expose
    val softwareId: String? = null,
    /**
     * Тип устройства
     */
    @SerializedName("device_type")
    @Expose
    val deviceType: String? = null,
    /**
     * Версия клиентского приложения
     */
    @SerializedName("software_version")
    @Expose
    val softwareVersion: String? = null,
    /**
     * Метод авторизации аутентификации
     */
    @SerializedName("token_endpoint_auth_method")
    @Expose
    val tokenEndpointAuthMethod: String? = null,
    /**
     * Массив типов запрашиваемых ответов, индивидуально для каждого типа гранта
     */
    @SerializedName("response_types")
    @Expose
    val responseTypes: List<String>? = null,
    /**
     * Массив URI для перенаправления
     */
    @SerializedName("redirect_uris")
    @Expose
    val redirectUris: List<String>? = null,
    /**
     * Секрет токена доступа
     */
    @SerializedName("client_secret")
    @Expose
    val clientSecret: String? = null,
    /**
     * Время действия секрета токена
     */
    @SerializedName("client_secret_expires_at")
    @Expose
    val clientSecretExpiresAt: Int? = null
)
