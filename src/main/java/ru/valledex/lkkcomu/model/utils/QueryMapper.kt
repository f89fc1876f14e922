/*
 * Flattens an object into a String map: Gson serializes it to JSON, then org.json reads back each
 * top-level key. A supplied Gson replaces the default one, and get() returns the object unchanged.
 */
package ru.valledex.lkkcomu.model.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.core.ui.logError

import org.json.JSONException
import org.json.JSONObject

class QueryMapper<T> @JvmOverloads constructor(private val objectToMap: T, private val customGson: Gson? = null) {

    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    private fun objectToJson(): String {
        val json = customGson ?: gson
        return json.toJson(objectToMap)
    }

    fun get(): T {
        return objectToMap
    }

    fun toHashMap(): HashMap<String, String> {
        val result = HashMap<String, String>()
        try {
            val json = JSONObject(objectToJson())
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = json.getString(key)
                result[key] = value
            }
        } catch (e: JSONException) {
            logError(e)
        }
        return result
    }

}
