/*
 * Carries the meter type, region code and department id, read from "id_meter_type", "kd_region"
 * and "id_department", all as non-null Long values.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class LSPaidParamsResponse(@SerializedName("id_meter_type")
                           val idMeterType: Long,
                           @SerializedName("kd_region")
                           val kdRegion: Long,
                           @SerializedName("id_department")
                           val idDepartment: Long)
