/*
 * Request body whose integer array Gson writes under the JSON key id_service.
 */
package ru.valledex.lkkcomu.data.api.model.request.counter_transmission

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CrmCheckCorrRequestAvailabilityRequest(
    @SerializedName("id_service")
    @Expose
    val idProfile: Array<Int>
)
