/*
 * Holds one balance period's amounts as received from JSON through Gson's exposed, renamed fields,
 * and stores them in binary preferences through the Persistable interface. writeExternal sends
 * each field through shared helper writers, and readExternal reads them back in the same order.
 * The child list is stored as a single JSON string rather than field by field. deepClone returns a
 * copy built by the data class.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import app.data.prefs.writeFloat
import app.data.prefs.writeString

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which allows an empty instance to be created and then filled by readExternal.
 */
data class BalanceDetailsMoe(
    @Expose @SerializedName("dt_period_balance") var dtPeriodBalance: String? = null,
    @Expose @SerializedName("sm_start_debt") var smStartDebt: Float? = null, // задолженность на начало периода
    @Expose @SerializedName("sm_start_advance") var smStartAdvance: Float? = null, // переплата на конец  прошедшего периода
    @Expose @SerializedName("sm_charged") var smCharged: Float? = null,  // начислено за период
    @Expose @SerializedName("sm_payed") var smPayed: Float? = null,  // оплачено за период
    @Expose @SerializedName("sm_penalty") var smPenalty: Float? = null,

    // сальдо на конец текущего периода
    @Expose @SerializedName("sm_balance") var smBalance: Float = 0f,
    @Expose @SerializedName("sm_advance") var smAdvance: Float? = null,
    @Expose @SerializedName("sm_insurance") var smInsurance: Float? = null,
    @Expose @SerializedName("sm_tovkgo") var smTovkgo: Float? = null,
    @Expose @SerializedName("sm_benefit") var smBenefit: Float? = null,
    @Expose @SerializedName("sm_recalc") var smRecalc: Float? = null,
    @Expose @SerializedName("child") var child: List<BalanceMoeChild>? = null,

    ) : Persistable {

    /**
     * The data class copy is shallow, so the clone and the original share the same child list
     * object.
     */
    override fun deepClone(): BalanceDetailsMoe = copy()

    /**
     * The write order is the storage format: readExternal must consume the fields in exactly this
     * sequence, the string first, then eleven floats and the child list as its JSON, or every later
     * value shifts into the wrong field.
     */
    override fun writeExternal(output: DataOutput) {
        writeString(dtPeriodBalance, output)
        writeFloat(smStartDebt, output)
        writeFloat(smStartAdvance, output)
        writeFloat(smCharged, output)
        writeFloat(smPayed, output)
        writeFloat(smPenalty, output)
        writeFloat(smBalance, output)
        writeFloat(smAdvance, output)
        writeFloat(smInsurance, output)
        writeFloat(smTovkgo, output)
        writeFloat(smBenefit, output)
        writeFloat(smRecalc, output)
        writeString(Gson().toJson(child), output)
    }

    /**
     * This overwrites the fields of this instance in place instead of building a new object.
     */
    override fun readExternal(input: DataInput) {
        with(input) {
            dtPeriodBalance = readString()
            smStartDebt = readFloat()
            smStartAdvance = readFloat()
            smCharged = readFloat()
            smPayed = readFloat()
            smPenalty = readFloat()
            smBalance = readFloat()
            smAdvance = readFloat()
            smInsurance = readFloat()
            smTovkgo = readFloat()
            smBenefit = readFloat()
            smRecalc = readFloat()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BalanceMoeChild objects instead of generic maps.
            child = Gson().fromJson(readString(), object : TypeToken<List<BalanceMoeChild>>() {}.type)
        }
    }
}
