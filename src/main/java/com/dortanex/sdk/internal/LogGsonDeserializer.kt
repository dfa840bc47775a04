/*
 * Turns a JSON array of log objects into a list of DortanexLog.Log, one entry per element and in
 * array order. Each field is read by its key. Gson calls deserialize once per array whenever this
 * adapter is registered for the list type.
 */
package com.dortanex.sdk.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Converts a JSON array of log objects into DortanexLog.Log entries, keeping the array's order.
 */
internal class LogGsonDeserializer : JsonDeserializer<List<DortanexLog.Log>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<DortanexLog.Log> {
        val dataList = mutableListOf<DortanexLog.Log>()
        // asJsonArray throws if the root element is not a JSON array, and asJsonObject below does
        // the same for any element that is not an object.
        val jArray = json.asJsonArray

        for (element in jArray) {
            val versionElement: JsonElement? = element
                .asJsonObject
                .get("zdkVersion")
            val someVariable = versionElement?.asString ?: ""

            println(someVariable)

            // An absent key gives "" for the required strings and null for traceId, class, thread
            // and stackTrace. An explicit JSON null is returned by get as JsonNull, and its
            // asString throws.
            val log = DortanexLog.Log(
                zdkVersion = element
                    .asJsonObject
                    .get("zdkVersion")?.asString ?: "",
                brandName = element
                    .asJsonObject
                    .get("brandName")?.asString ?: "",
                deviceId = element
                    .asJsonObject
                    .get("deviceId")?.asString ?: "",
                timestamp = element
                    .asJsonObject
                    .get("timestamp")?.asString ?: "",
                level = element
                    .asJsonObject
                    .get("level")?.asString ?: "",
                traceId = element
                    .asJsonObject
                    .get("traceId")?.asString,
                `class` = element
                    .asJsonObject
                    .get("class")?.asString,
                thread = element
                    .asJsonObject
                    .get("thread")?.asString,
                message = element
                    .asJsonObject
                    .get("message")?.asString ?: "",
                stackTrace = element
                    .asJsonObject
                    .get("stackTrace")?.asString,
            )
            dataList.add(log)
        }
        return dataList
    }
}
