/*
 * Gson deserializer that casts the element to a JsonObject and builds a Major from it.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MajorDeserializer implements JsonDeserializer<Major> {
    @Override
    public Major deserialize(JsonElement val, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        // A non-object element fails this cast with ClassCastException.
        JsonObject majorObject = (JsonObject) val;
        return new Major(majorObject);
    }
}
