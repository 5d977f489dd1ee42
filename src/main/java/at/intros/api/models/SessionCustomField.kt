package at.intros.api.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * A custom field of a session: free text (a String value), predefined values (a list of Strings)
 * or links (a list of [SessionLinkCustomField]).
 */
data class SessionCustomField(
    val label: String? = null,
    val value: Any? = null,
) {
    /** Reads the value as text, a list of texts, or a list of links (objects). */
    class Deserializer : JsonDeserializer<SessionCustomField> {
        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): SessionCustomField {
            val field = json.asJsonObject
            val value = field.get("value")?.takeIf { !it.isJsonNull }
            return SessionCustomField(
                label = field.get("label")?.takeIf { !it.isJsonNull }?.asString,
                value = when {
                    value == null -> null
                    value.isJsonArray -> value.asJsonArray.mapTo(ArrayList()) {
                        if (it.isJsonObject) context.deserialize<SessionLinkCustomField>(it, SessionLinkCustomField::class.java)
                        else it.asString
                    }
                    else -> value.asString
                }
            )
        }
    }
}
