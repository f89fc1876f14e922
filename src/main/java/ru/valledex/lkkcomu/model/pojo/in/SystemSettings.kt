package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SystemSettings(

    // Тип регистрации
    @SerializedName("PROVIDER_REG_TYPE")
    @Expose
    var providerRegType: String? = null,

    // Необходимость проверки captcha
    @SerializedName("CAPTCHA_CHECK")
    @Expose
    var isCaptchaCheck: Boolean = false,

    // Email поддержки
    @SerializedName("SUPPORT_EMAIL")
    @Expose
    var supportEmail: String? = null,

    // Количество символов в коде из смс
    @SerializedName("SUOP_CODE_LENGTH")
    @Expose
    var phoneCodeLength: Int = 0,

    // время для показа диалога
    @SerializedName("APP_RATE_MIN_TIME")
    @Expose
    var rateMinTime: Int = 0,

    // количество запусков приложения для показа диалога
    @SerializedName("APP_RATE_MIN_START")
    @Expose
    var rateCountLaunch: Int = 0,

    // Время кеширования баланса
    @SerializedName("BALANCE_CACHE_TIME")
    @Expose
    var balanceCacheTime: Int = 0,

    @SerializedName("APP_ONETIME_PSW_ENABLE")
    @Expose
    val oneTimePswEnable: Boolean = false,

    @SerializedName("CRM20_INTEGRATION")
    @Expose
    val isCRM20Integration: Boolean = false,

    @SerializedName("CRMKU_INTEGRATION")
    @Expose
    val isCRMKUIntegration: Boolean = false,

    @SerializedName("PSW")
    @Expose
    var passwordSettings: PasswordSettings? = null,

    // Время для смены баннеров
    @SerializedName("AD_CONTAINER_ROTATION_TIME")
    @Expose
    var adContainerRotationTime: Long? = null,

    // Границы допустимой даты рождения пользователя
    @SerializedName("DATE_BIRTH_FROM")
    @Expose
    val dateBirthFrom: Int? = null,

    @SerializedName("DATE_BIRTH_TO")
    @Expose
    val dateBirthTo: Int? = null,

    // Возможность пользоваться разделом платных услуг
    @SerializedName("F_USE_PAY_ADVANCED_SERVICE_MES")
    @Expose
    val usePayAdvancedServices: Boolean = false,

    // Содержимое в iframe для платных услуг
    @SerializedName("VBRR_FRAME_ADD_SERVICES")
    @Expose
    val vbrrFrameAddServices: String? = null,

    @SerializedName("POWER_CONTRACT_MOB")
    @Expose
    val powerContractMob: Boolean = false,

    // Присутствие интеграции с lorlavan
    @SerializedName("LORLAVAN_INTEGRATION")
    @Expose
    val lorlavanIntegration: Boolean = false,

    // Ссылка на API для Lorlavan авторизации
    @SerializedName("LORLAVAN_URL")
    @Expose
    val lorlavanUrl: String? = null,

    // адрес для выхода из lorlavan авторизации
    @SerializedName("LORLAVAN_LOGOUT_URL")
    @Expose
    val lorlavanLogoutUrl: String? = null,

    // адрес перенаправления (API lorlavan)
    @SerializedName("LORLAVAN_REDIRECT_URL")
    @Expose
    val lorlavanRedirectUrl: String? = null,

    // адрес перенаправления для профиля (API lorlavan)
    @SerializedName("LORLAVAN_REDIRECT_URL_PROFILE")
    @Expose
    val lorlavanRedirectUrlProfile: String? = null,

    // Присутствие интеграции с чат-ботом
    @SerializedName("CHAT_BOT_INTEGRATION")
    @Expose
    val chatBotIntegration: Boolean? = null,

    // Возможность добавлять новый л/с
    @SerializedName("F_CONTRACT_JUL_USE")
    @Expose
    val isContractAddingAvailable: Boolean? = null,

    // Возможность перехода в ЛКК Уфы
    @SerializedName("F_USE_BTN_EIRC_LINK")
    @Expose
    val isGoToLkkUfaButtonAvailable: Boolean? = null,

    // основной url для перехода на сайт лкк ufa
    @SerializedName("LKK_MAIN_URL")
    @Expose
    val lkkUrl: String? = null,

    // параметр для android для отображения ссылок на документы
    @SerializedName("VISIBLE_REFERENCES_ANDROID")
    @Expose
    val visibleReferencesAndroid: Boolean? = null
) {

    // Known values of providerRegType; compare against these instead of repeating the literals.
    // Any other string, or null, matches neither constant.
    companion object {
        const val PHONE_REG_TYPE = "PHONE"
        const val E_MAIL_REG_TYPE = "EMAIL"
    }
}
