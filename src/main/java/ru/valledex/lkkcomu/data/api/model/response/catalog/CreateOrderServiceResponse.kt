/*
 * The properties keep the snake_case key names; nm_link is nullable and nm_result is declared
 * non-null.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class CreateOrderServiceResponse(
    @SerializedName("nm_link")
    val nm_link: String?,
    @SerializedName("nm_result")
    val nm_result: String
)
