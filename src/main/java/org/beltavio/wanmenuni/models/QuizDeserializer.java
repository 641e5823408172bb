/*
 * Gson deserializer that casts the element to a JsonObject and builds a Quiz from it.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class QuizDeserializer implements JsonDeserializer<Quiz> {
    @Override
    public Quiz deserialize(JsonElement val, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        // A non-object element fails this cast with ClassCastException.
        JsonObject quizObj = (JsonObject) val;
        return new Quiz(quizObj);
    }
}
