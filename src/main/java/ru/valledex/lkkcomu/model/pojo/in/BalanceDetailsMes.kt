/*
 * Holds one account's balance breakdown as received from JSON and as cached in binary preferences.
 * This breakdown covers debt, fines, accruals, payments, returns, recalculations and the resulting
 * balance, with their dates and labels. Gson fills only the @Expose properties, mapping each from
 * its snake_case key. For storage, writeExternal emits all eighteen properties in a fixed sequence
 * through the writeString and writeFloat helpers. readExternal restores them with readValue in
 * that same sequence, so the two methods together define the stored layout.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import app.data.prefs.readValue
import app.data.prefs.writeFloat
import app.data.prefs.writeString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Keys missing
 * from a response then keep these defaults: vlBalance stays 0f while every other property stays
 * null.
 */
data class BalanceDetailsMes (
    @Expose
    @SerializedName("nm_debt")
    var nmDebt: String? = null,

    @Expose
    @SerializedName("vl_debt")
    var vlDebt: Float? = null,

    @Expose
    @SerializedName("dt_debt")
    var dtDebt: String? = null,

    @Expose
    @SerializedName("vl_fine")
    var vlFine: Float? = null,

    @Expose
    @SerializedName("vl_indictions_prev")
    var vlIndictionsPrev: String? = null,

    @Expose
    @SerializedName("vl_accruals")
    var vlAccruals: Float? = null,

    @Expose
    @SerializedName("vl_indications")
    var vlIndications: String? = null,

    @Expose
    @SerializedName("dt_indications")
    var dtIndications: String? = null,

    @Expose
    @SerializedName("vl_pay")
    var vlPay: Float? = null,

    @Expose
    @SerializedName("vl_pay_fine")
    var vlPayFine: Float? = null,

    @Expose
    @SerializedName("dt_pay_fine")
    var dtPayFine: String? = null,

    @Expose
    @SerializedName("vl_returns")
    var vlReturns: Float? = null,

    @Expose
    @SerializedName("vl_trans")
    var vlTrans: Float? = null,

    @Expose
    @SerializedName("vl_recalc")
    var vlRecalc: Float? = null,

    @Expose
    @SerializedName("vl_balance")
    var vlBalance: Float = 0f,

    @Expose
    @SerializedName("dt_balance")
    var dtBalance: String? = null,

    @Expose
    @SerializedName("nm_balance")
    var nmBalance: String? = null,

    @Expose
    @SerializedName("nm_title")
    var nmTitle: String? = null
) : Persistable {

    /**
     * copy() builds a new instance with the same property values. These are Strings and boxed
     * Floats, which are immutable, so reassigning a property on one instance later does not change
     * the other.
     */
    override fun deepClone(): BalanceDetailsMes = copy()

    // Fields are read in the same order writeExternal writes them.
    override fun readExternal(input: DataInput) {
        nmDebt = input.readValue()
        vlDebt = input.readValue()
        dtDebt = input.readValue()
        vlFine = input.readValue()
        vlIndictionsPrev = input.readValue()
        vlAccruals = input.readValue()
        vlIndications = input.readValue()
        dtIndications = input.readValue()
        vlPay = input.readValue()
        vlPayFine = input.readValue()
        dtPayFine = input.readValue()
        vlReturns = input.readValue()
        vlTrans = input.readValue()
        vlRecalc = input.readValue()
        // vlBalance is the only non-null property, and writeExternal always writes it from that
        // non-null value.
        vlBalance = input.readValue()
        dtBalance = input.readValue()
        nmBalance = input.readValue()
        nmTitle = input.readValue()
    }

    /**
     * Each write position must match its read position and type. Inserting, removing or reordering
     * a property here needs the same change in readExternal, and data already stored in the old
     * layout would then be read into the wrong properties.
     */
    override fun writeExternal(output: DataOutput) {
        writeString(nmDebt, output)
        writeFloat(vlDebt, output)
        writeString(dtDebt, output)
        writeFloat(vlFine, output)
        writeString(vlIndictionsPrev, output)
        writeFloat(vlAccruals, output)
        writeString(vlIndications, output)
        writeString(dtIndications, output)
        writeFloat(vlPay, output)
        writeFloat(vlPayFine, output)
        writeString(dtPayFine, output)
        writeFloat(vlReturns, output)
        writeFloat(vlTrans, output)
        writeFloat(vlRecalc, output)
        writeFloat(vlBalance, output)
        writeString(dtBalance, output)
        writeString(nmBalance, output)
        writeString(nmTitle, output)
    }

}
