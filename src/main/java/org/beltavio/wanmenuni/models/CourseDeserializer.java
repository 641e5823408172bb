/*
 * Gson deserializer for Course: it casts the element to a JsonObject and passes it to the Course
 * constructor, which parses the fields itself.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CourseDeserializer implements JsonDeserializer<Course> {
    @Override
    public Course deserialize(JsonElement val, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        // An array or primitive element makes this cast throw ClassCastException.
        JsonObject courseObject = (JsonObject) val;
        return new Course(courseObject);
    }
}
