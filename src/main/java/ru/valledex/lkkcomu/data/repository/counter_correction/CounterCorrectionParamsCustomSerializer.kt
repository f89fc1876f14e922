/*
 * Serializes a counter correction request with Gson, then drops the nn_plomb and vl_note fields
 * when they hold empty strings, so blank values are left out of the JSON instead of being sent.
 */
package ru.valledex.lkkcomu.data.repository.counter_correction

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONObject
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.CounterCorrectionParamsRequest
import java.lang.reflect.Type

class CounterCorrectionParamsCustomSerializer(val gson: Gson) :
    JsonSerializer<CounterCorrectionParamsRequest> {
    override fun serialize(
        src: CounterCorrectionParamsRequest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // The result is round-tripped through an org.json object so that keys can be removed; for
        // example, {"nn_plomb":"","vl_note":"x"} comes out as {"vl_note":"x"}.
        val json = gson.toJson(src)
        val jsonObject = JSONObject(json)
        if (jsonObject.has("nn_plomb") && jsonObject["nn_plomb"] == "") {
            jsonObject.remove("nn_plomb")
        }
        if (jsonObject.has("vl_note") && jsonObject["vl_note"] == "") {
            jsonObject.remove("vl_note")
        }
        // It is parsed back into a Gson JsonObject because a JsonSerializer must return a Gson
        // JsonElement.
        return gson.fromJson(jsonObject.toString(), JsonObject::class.java)
    }
}
