/*
 * Lets Gson build a UserCourse by casting the element to a JsonObject and passing it to the
 * UserCourse constructor.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UserCourseDeserializer implements JsonDeserializer<UserCourse> {

    @Override
    public UserCourse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A non-object element fails this cast with ClassCastException.
        JsonObject userCourseObj = (JsonObject) json;
        return new UserCourse(userCourseObj);
    }
}
