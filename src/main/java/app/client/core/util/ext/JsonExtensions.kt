/*
 * Null-returning access to Gson elements: a wrong element type or an absent member gives null
 * rather than an exception.
 */
package app.client.core.util.ext

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Calling asJsonObject without the check throws IllegalStateException for other element types.
 */
fun JsonElement.asObject(): JsonObject? = if (isJsonObject) asJsonObject else null

fun JsonElement.asArray(): JsonArray? = if (isJsonArray) asJsonArray else null

// A missing member and an explicit JSON null both give null.
fun JsonObject.getNonNullMember(name: String?): JsonElement? =
    name?.let { get(it) }?.takeIf { !it.isJsonNull }
