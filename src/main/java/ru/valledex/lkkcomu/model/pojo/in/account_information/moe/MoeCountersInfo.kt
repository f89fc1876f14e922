/*
 * Gson-mapped state of one counter: its identity, metering point and service, the current and last
 * readings with dates, and the digit count vlShZnk. It also keeps client-side fields for a new
 * reading, an error message, two skip flags and decimal-part hints. The members that override
 * CounterProperties are vlShZnk, decimalProperty, isDecimalAvailable, integerHint, decimalHint and
 * pokParam. equals and hashCode use the same fields: the server data, newVlIndication,
 * decimalProperty and both skip flags. They leave out the hints, pokParam, isDecimalAvailable and
 * errorMessage, so two objects that differ only there are equal and hash alike.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.core.ui.isNonZero

import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.CounterProperties

class MoeCountersInfo : CounterProperties {
    @Expose
    @SerializedName("id_counter")
    var idCounter: Int = 0

    @Expose
    @SerializedName("nm_counter")
    var nmCounter: String? = null

    @Expose
    @SerializedName("id_pu")
    var idPu: Int = 0

    @Expose
    @SerializedName("id_indication")
    var idIndication: Int = 0

    /**
     * One of five Float fields, with vlLastIndication, nnIndReceiveStart, nnIndReceiveEnd and
     * vlShZnk; each is compared with compareTo in equals and hashed through floatToIntBits.
     */
    @Expose
    @SerializedName("vl_indication")
    var vlIndication: Float = 0F

    @Expose
    @SerializedName("dt_indication")
    var dtIndication: String? = null

    @Expose
    @SerializedName("vl_tarif")
    var vlTarif: Int = 0

    @Expose
    @SerializedName("id_counter_zn")
    var idCounterZn: String? = null

    @Expose
    @SerializedName("nm_factory")
    var nmFactory: String? = null

    @Expose
    @SerializedName("id_service")
    var idService: Int = 0

    @Expose
    @SerializedName("nm_service")
    var nmService: String? = null

    /**
     * Long here, while MoeContractsInfo maps the same JSON key to an Int.
     */
    @Expose
    @SerializedName("nn_pu")
    var nnPu: Long = 0

    @Expose
    @SerializedName("nm_pu")
    var nmPu: String? = null

    @Expose
    @SerializedName("nm_measure_unit")
    var nmMeasureUnit: String? = null

    @Expose
    @SerializedName("vl_last_indication")
    var vlLastIndication: Float = 0F

    @Expose
    @SerializedName("dt_last_indication")
    var dtLastIndication: String? = null

    /**
     * Plain values copied from JSON; nothing in this class checks a reading against them.
     */
    @Expose
    @SerializedName("nn_ind_receive_start")
    var nnIndReceiveStart: Float = 0F

    @Expose
    @SerializedName("nn_ind_receive_end")
    var nnIndReceiveEnd: Float = 0F

    @Expose
    @SerializedName("id_billing_counter")
    var idBillingCounter: String? = null

    /**
     * Количество позиций
     */
    @Expose
    @SerializedName("vl_sh_znk")
    override var vlShZnk: Float = 0F

    /**
     * Причина недоступности показаний
     */
    @Expose
    @SerializedName("nm_no_access_reason")
    var nmNoAccessReason: String? = null

    /**
     * Дата МПИ
     */
    @Expose
    @SerializedName("dt_mpi")
    var dtMpi: String? = null

    /**
     * Новое показание
     */
    @Expose(deserialize = false, serialize = false)
    var newVlIndication: String? = null

    /**
     * Свойства дробной части
     */
    @Expose(deserialize = false, serialize = false)
    override var decimalProperty: CounterPropertyDecimalEntity? = null

    /**
     * Сообщение об ошибке показаний
     */
    var errorMessage: String? = null

    /**
     * Пропустить ошибку в показаниях
     */
    var skipError: Boolean = false

    /**
     * Пропустить аномальное показание
     */
    var skipAnomaly: Boolean = false

    /**
     * Доступен ввод дробной части
     */
    override var isDecimalAvailable: Boolean = false

    /**
     * Хинт целой части
     */
    override var integerHint: String? = null

    override var pokParam: Int? = null

    /**
     * Проверяет, есть ли сообщение об ошибке показаний
     */
    fun hasError(): Boolean {
        // isNullOrBlank makes null, empty and whitespace-only messages all count as no error, so a
        // message of "  " gives false.
        return !errorMessage.isNullOrBlank()
    }

    /**
     * Максимальный размер поля для ввода показаний
     */
    val maxInputLength: Int
        get() = vlShZnk.toInt()

    /**
     * Хинт дробной части
     */
    override var decimalHint: String? = null

    override fun equals(other: Any?): Boolean {
        // Identity short-cut before any field is read.
        if (this === other) return true
        // Comparing javaClass instead of using is means an instance of a subclass is never equal
        // to a plain MoeCountersInfo.
        if (other == null || javaClass != other.javaClass) return false

        // Smart cast so the field checks below can read other's members directly.
        other as MoeCountersInfo

        // Primitive fields are checked first and return false on the first mismatch; the nullable
        // strings and objects that follow use ==, which treats two nulls as equal.
        if (idPu != other.idPu) return false
        if (idIndication != other.idIndication) return false
        // Float compareTo orders values totally, so NaN equals NaN but 0.0 and -0.0 are not equal
        // here.
        if (vlIndication.compareTo(other.vlIndication) != 0) return false
        if (idService != other.idService) return false
        if (nnPu != other.nnPu) return false
        if (vlLastIndication.compareTo(other.vlLastIndication) != 0) return false
        if (nnIndReceiveStart.compareTo(other.nnIndReceiveStart) != 0) return false
        if (nnIndReceiveEnd.compareTo(other.nnIndReceiveEnd) != 0) return false
        if (vlShZnk.compareTo(other.vlShZnk) != 0) return false
        if (vlTarif != other.vlTarif) return false
        if (skipError != other.skipError) return false
        if (skipAnomaly != other.skipAnomaly) return false
        if (idCounter != other.idCounter) return false
        // String fields compare by content, so equal text from two separate parses matches.
        if (nmCounter != other.nmCounter) return false
        if (dtIndication != other.dtIndication) return false
        if (idCounterZn != other.idCounterZn) return false
        if (nmFactory != other.nmFactory) return false
        if (nmService != other.nmService) return false
        if (nmPu != other.nmPu) return false
        if (nmMeasureUnit != other.nmMeasureUnit) return false
        if (dtLastIndication != other.dtLastIndication) return false
        if (idBillingCounter != other.idBillingCounter) return false
        if (nmNoAccessReason != other.nmNoAccessReason) return false
        if (dtMpi != other.dtMpi) return false
        if (newVlIndication != other.newVlIndication) return false
        // This step depends on how CounterPropertyDecimalEntity defines its own equals.
        if (decimalProperty != other.decimalProperty) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from idCounter and folds in each field with the multiplier 31, so idCounter 1 and
        // idPu 2 give 31 * 1 + 2 = 33 after this line; Int overflow simply wraps.
        var result = idCounter
        result = 31 * result + idPu
        // A null string adds 0, the same value as any string whose hashCode is 0.
        result = 31 * result + (nmCounter?.hashCode() ?: 0)
        result = 31 * result + idIndication
        // A Float adds its raw bits unless isNonZero rejects it, in which case it adds 0; the same
        // pattern repeats for every Float field.
        result = 31 * result + (if (vlIndication.isNonZero()) java.lang.Float.floatToIntBits(vlIndication) else 0)
        result = 31 * result + (dtIndication?.hashCode() ?: 0)
        result = 31 * result + (idCounterZn?.hashCode() ?: 0)
        result = 31 * result + (nmFactory?.hashCode() ?: 0)
        result = 31 * result + idService
        result = 31 * result + (nmService?.hashCode() ?: 0)
        result = 31 * result + (nmPu?.hashCode() ?: 0)
        result = 31 * result + (nmMeasureUnit?.hashCode() ?: 0)
        result = 31 * result + (if (vlLastIndication.isNonZero()) java.lang.Float.floatToIntBits(vlLastIndication) else 0)
        result = 31 * result + (dtLastIndication?.hashCode() ?: 0)
        result = 31 * result + (if (nnIndReceiveStart.isNonZero()) java.lang.Float.floatToIntBits(nnIndReceiveStart) else 0)
        result = 31 * result + (if (nnIndReceiveEnd.isNonZero()) java.lang.Float.floatToIntBits(nnIndReceiveEnd) else 0)
        result = 31 * result + (idBillingCounter?.hashCode() ?: 0)
        result = 31 * result + (if (vlShZnk.isNonZero()) java.lang.Float.floatToIntBits(vlShZnk) else 0)
        result = 31 * result + (nmNoAccessReason?.hashCode() ?: 0)
        result = 31 * result + (dtMpi?.hashCode() ?: 0)
        result = 31 * result + vlTarif
        result = 31 * result + (newVlIndication?.hashCode() ?: 0)
        result = 31 * result + (decimalProperty?.hashCode() ?: 0)
        // Each Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (skipError) 1 else 0)
        result = 31 * result + (if (skipAnomaly) 1 else 0)
        return result
    }

}
