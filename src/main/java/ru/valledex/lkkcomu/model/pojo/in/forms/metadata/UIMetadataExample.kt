/*
 * Gson envelope for UiMetaData rows; the constructor defaults leave success false and data null
 * when their keys are missing.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UIMetadataExample(
    @SerializedName("success")
    @Expose
    var success: Boolean = false,

    @SerializedName("data")
    @Expose
    var data: List<UiMetaData>? = null
)
