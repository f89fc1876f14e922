/*
 * Holds one TKO counter row that Gson fills from the factory name, the service name and vl_sh_znk,
 * plus reading-entry state that the code sets locally. The overridden members come from the
 * CounterProperties interface. decimalProperty is excluded from JSON in both directions.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

class TkoCountersInfo : CounterProperties {
    @Expose
    @SerializedName("nm_factory")
    var nmFactory: String? = null

    @Expose
    @SerializedName("nm_service")
    var nmService: String? = null

    @Expose
    @SerializedName("vl_sh_znk")
    override var vlShZnk: Float = 0F

    @Expose(deserialize = false, serialize = false)
    override var decimalProperty: CounterPropertyDecimalEntity? = null

    var errorMessage: String? = null

    override var isDecimalAvailable: Boolean = false
    override var pokParam: Int? = null
    override var integerHint: String? = null
    override var decimalHint: String? = null

    /**
     * Text made only of whitespace counts as no error, because the check is isNullOrBlank.
     */
    fun hasError(): Boolean = !errorMessage.isNullOrBlank()
}
