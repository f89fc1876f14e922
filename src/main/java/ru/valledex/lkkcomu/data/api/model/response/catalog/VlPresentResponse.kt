/*
 * Gson-only model that maps id_present, nm_present, nn_present and nm_description to nullable
 * properties, with no logic.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class VlPresentResponse(
	@SerializedName("id_present")
	val idPresent: String?,
	@SerializedName("nm_present")
	val nmPresent: String?,
	@SerializedName("nn_present")
	val nnPresent: Int?,
	@SerializedName("nm_description")
	val nmDescription: String?
)
