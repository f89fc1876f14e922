/*
 * Wraps the list of warnings that Gson reads from the vl_json key of the reply.
 */
package ru.valledex.lkkcomu.data.api.model.response.scheduledInspection

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScheduledInspectionWarningsResponse(
	@Expose
	@SerializedName("vl_json")
	val warnings: List<ScheduledInspectionWarning>
)
