/*
 * Holds a single non-null flag read from the "pr_visible" key.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

class PaidServiceAvailResponse(@SerializedName("pr_visible")
                               val prVisible: Boolean)
