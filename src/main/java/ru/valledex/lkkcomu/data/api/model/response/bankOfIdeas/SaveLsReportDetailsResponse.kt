/*
 * Wraps the reply's links array as a list of LinksResponse entries.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class SaveLsReportDetailsResponse(

    @SerializedName("links")
    val links: List<LinksResponse>
)
