package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the private setters do not stop parsing. They only
 * keep other code from changing a parsed promo.
 */
class CrmPromosResponse {
    /**
     * Id Promo
     */
    @SerializedName("id_promo")
    var idPromo: String? = null
        /**
         * Every field stays null when its key is absent from the JSON.
         */
        private set

    /**
     * Promo name
     */
    @SerializedName("nm_promo")
    var nmPromo: String? = null
        private set
    /**
     * Promo description
     */
    @SerializedName("nm_description")
    var nmDescription: String? = null
        private set


    /**
     * Start promo date
     */
    @SerializedName("dt_start")
    var dtStart: String? = null
        private set

    /**
     * Finish promo date
     */
    @SerializedName("dt_finish")
    var dtFinish: String? = null
        private set

    /**
     * List of image id's
     */
    @SerializedName("id_img")
    var idImg: List<Int>? = null
        /**
         * Image ids arrive as numbers, unlike the string promo id.
         */
        private set

    /**
     * List of promo categories
     */
    @SerializedName("vl_filter")
    var vlFilterResponseList: List<VlFilterResponse>? = null
        private set

    /**
     * Признак кнопки "Подключиться" в шторке
     */
    @SerializedName("pr_use_button")
    var prUseButton: Boolean? = null
        /**
         * Nullable on purpose: a missing key stays null, so callers must decide whether null means
         * the button is hidden.
         */
        private set
}
