/*
 * Builds a user course from a JSON object: its id, status string and a nested Course read from the
 * "course" member.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;

public class UserCourse extends BeltavioModel implements Serializable {

    public String status;
    public Course course;

    public UserCourse(JsonObject object) {
        try {
            id = object.get("id").getAsInt();
            status = getStringFromJson(object, "status");
            course = new Course(object.get("course").getAsJsonObject());
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
