/*
 * One list entry that Gson reads from the keys nn_order, nmlink and nm_file; nmlink has no
 * underscore.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

data class LinksResponse(

    @SerializedName("nn_order")
    val nnOrder: Int,
    @SerializedName("nmlink")
    val nmlink: String,
    @SerializedName("nm_file")
    val nmFile: String
)
