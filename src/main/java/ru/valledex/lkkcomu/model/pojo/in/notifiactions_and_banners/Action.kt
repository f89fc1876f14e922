/*
 * Models an action with a title, an order number and a kind code, where the kind is meant to be
 * one of the ActionType constants. Gson fills it from JSON, and binaryprefs can store it through
 * Persistable. When it is stored that way, readExternal must read the fields in the same order
 * that writeExternal writes them: title string, order int, then kind int.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners

import androidx.annotation.IntDef

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

/**
 * Every parameter has a default, so Kotlin also generates the no-arg constructor that Gson and
 * Persistable reading rely on.
 */
data class Action(
        @SerializedName("nm_title")
        @Expose
        var nmTitle: String? = null,

        @SerializedName("nn_order")
        @Expose
        var nnOrger: Int = 0,

        @SerializedName("kd_event_action")
        @Expose
        var kdEventAction: Int = 0
) : Persistable, java.io.Serializable {

    /**
     * Source-only marker covering codes 1 to 13. Lint can flag other values where it is applied,
     * but nothing rejects them at runtime.
     */
    @IntDef(ACTION_TYPE_PAY_ONE, ACTION_TYPE_PAY_TWO,
            ACTION_TYPE_ORDER_SERVICE, ACTION_TYPE_COUNTERS_TRANSMISSION, ACTION_TYPE_READ,
            ACTION_TYPE_SUBSCR_EMAIL, ACTION_TYPE_VIEW_SERVICE, ACTION_TYPE_VIEW_PROMO,
            ACTION_TYPE_REFILL_PROFILE_ATTRIBUTES, ACTION_TYPE_SUBSCRIPTIONS, ACTION_TYPE_CONTRACT_PAYMENT,
            ACTION_TYPE_INCORRECT_DATA, ACTION_TYPE_SUBSCRIBE_ELECTRONIC_ACCOUNT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ActionType

    /**
     * The constants are not listed in numeric order: READ is 4 and COUNTERS_TRANSMISSION is 5.
     */
    companion object {

        /** Оплатить 1        */

        const val ACTION_TYPE_PAY_ONE = 1

        /** Оплатить 2        */
        const val ACTION_TYPE_PAY_TWO = 2

        /** Заказать услугу  */
        const val ACTION_TYPE_ORDER_SERVICE = 3

        /** Передать показания счетчиков        */
        const val ACTION_TYPE_COUNTERS_TRANSMISSION = 5

        /** Прочитать        */
        const val ACTION_TYPE_READ = 4

        /** Подписаться на почту        */
        const val ACTION_TYPE_SUBSCR_EMAIL = 6

        /** Просмотр обьявления        */
        const val ACTION_TYPE_VIEW_SERVICE = 7

        /** Просмотр промо        */
        const val ACTION_TYPE_VIEW_PROMO = 8

        /** Заполнение атрибутов        */
        const val ACTION_TYPE_REFILL_PROFILE_ATTRIBUTES = 9

        /** Подписаться на уведомления        */
        const val ACTION_TYPE_SUBSCRIPTIONS = 10

        /** Оплатить по договору        */
        const val ACTION_TYPE_CONTRACT_PAYMENT = 11

        /** Сообщить о некорректных данных        */
        const val ACTION_TYPE_INCORRECT_DATA = 12

        /** 13	Подписка на услуги ЛК		*/
        const val ACTION_TYPE_SUBSCRIBE_ELECTRONIC_ACCOUNT = 13
    }

    /**
     * copy() is shallow, but every property is a String or an Int, so the clone shares no mutable
     * state with the original.
     */
    override fun deepClone(): Action = copy()

    override fun readExternal(input: DataInput) {
        // Reads in exactly the order writeExternal writes. Swapping any step would put the wrong
        // values into the fields.
        nmTitle = input.readString()
        nnOrger = input.readInt()
        kdEventAction = input.readInt().toInt()
    }

    override fun writeExternal(output: DataOutput) {
        // A null title is written as an empty string, so after a round trip nmTitle is non-null.
        output.writeString(nmTitle ?: "")
        output.writeInt(nnOrger)
        output.writeInt(kdEventAction)
    }
}
