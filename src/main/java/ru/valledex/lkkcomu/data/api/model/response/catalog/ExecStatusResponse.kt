/*
 * Holds the execution status as a numeric code under "kd_status_exec" and its display text under
 * "nm_status_exec".
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class ExecStatusResponse(@SerializedName("kd_status_exec")
                                    val kdStatusExec: Int,
                                    @SerializedName("nm_status_exec")
                                    val nmStatusExec: String)
