/*
 * Lets Gson read a polymorphic attribute object as a concrete response class, chosen from the
 * object's own fields, then parses it with the injected Gson.
 */
package ru.valledex.lkkcomu.data.api.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.BooleanAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DateAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DictAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.TextAttributeResponse

class AttributeAdapter(
    private val gson: Gson
) : JsonDeserializer<AttributeResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AttributeResponse {
        return gson.fromJson(json,
            when {
                // The type checks run before pr_dict, so a boolean or date attribute keeps that
                // type even when pr_dict is true.
                json.asJsonObject["nm_attr_type"].asString == "boolean" -> BooleanAttributeResponse::class.java
                json.asJsonObject["nm_attr_type"].asString == "date" -> DateAttributeResponse::class.java
                // This is reached only for other types, so pr_dict must be present: a missing key
                // gives null here and the call fails.
                json.asJsonObject["pr_dict"].asBoolean -> DictAttributeResponse::class.java
                else -> TextAttributeResponse::class.java
            }
        )
    }
}
