/*
 * Describes a paid service category with its name. The id is nullable, but the name is not.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaidServiceCategoryResponse(@SerializedName("id_category")
                                  val idCategory: Long?,
                                  @SerializedName("nm_category")
                                  val nmCategory: String)
