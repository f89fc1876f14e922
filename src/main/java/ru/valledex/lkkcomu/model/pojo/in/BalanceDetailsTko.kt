/*
 * Holds one balance period's figures, which Gson fills from the JSON keys named in each
 * @SerializedName, and stores them through the binaryprefs Persistable contract. writeExternal
 * writes the period string and then eleven floats in a fixed order, readExternal assigns those
 * floats back in the same field order, and deepClone supplies the copy the library asks for.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import app.data.prefs.writeFloat
import app.data.prefs.writeString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

/**
 * smBalance is the only field without a default and the only non-nullable one, so any constructor
 * call must pass a balance.
 */
data class BalanceDetailsTko(
    @SerializedName("dt_period_balance") @Expose var dtPeriodBalance: String? = null,
    @SerializedName("sm_start_debt") @Expose var smStartDebt: Float? = null,
    @SerializedName("sm_start_advance") @Expose var smStartAdvance: Float? = null,
    @SerializedName("sm_charged") @Expose var smCharged: Float? = null,
    @SerializedName("sm_payed") @Expose var smPayed: Float? = null,
    @SerializedName("sm_penalty") @Expose var smPenalty: Float? = null,
    @SerializedName("sm_balance") @Expose var smBalance: Float,
    @SerializedName("sm_advance") @Expose var smAdvance: Float? = null,
    @SerializedName("sm_insurance") @Expose var smInsurance: Float? = null,
    @SerializedName("sm_tovkgo") @Expose var smTovkgo: Float? = null,
    @SerializedName("sm_benefit") @Expose var smBenefit: Float? = null,
    @SerializedName("sm_recalc") @Expose var smRecalc: Float? = null,
    @SerializedName("child") @Expose var child: List<BalanceMoeChild?>? = null
) : Persistable {
    /**
     * A data-class copy() is shallow, so the clone shares the same child list reference.
     */
    override fun deepClone() = copy()

    override fun readExternal(input: DataInput) {
        // The reader only handles primitive types, so a String value always throws here
        dtPeriodBalance = throw NotImplementedError()
        // These reads must follow writeExternal's float order exactly, because reordering either
        // side puts each value into a neighbouring field.
        smStartDebt = input.readFloat()
        smStartAdvance = input.readFloat()
        smCharged = input.readFloat()
        smPayed = input.readFloat()
        smPenalty = input.readFloat()
        smBalance = input.readFloat()
        smAdvance = input.readFloat()
        smInsurance = input.readFloat()
        smTovkgo = input.readFloat()
        smBenefit = input.readFloat()
        smRecalc = input.readFloat()
    }

    override fun writeExternal(output: DataOutput) {
        // The period string goes first, then the floats in declaration order, and that order is
        // the stored layout.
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
    }
}
