/*
 * Wraps the UIField list carried under the JSON key "metadata".
 */
package ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata

import com.google.gson.annotations.SerializedName

data class UIFieldsHolder(@SerializedName("metadata") val uiFields: List<UIField>? = null)
