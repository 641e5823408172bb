/*
 * Major model built either from explicit id, name, description and logo values or from a JSON
 * object; neither constructor fills courses.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

public class Major extends BeltavioModel{
    public String name;
    public String description;
    public String logoURL;

    public ArrayList<Course> courses;

    public Major(int majorID, String majorName, String majorDescription, String majorLogoURL) {
        id = majorID;

        name = majorName;
        description = majorDescription;
        logoURL = majorLogoURL;
    }

    public Major(JsonObject object) {
        try {
            id = object.get("id").getAsInt();

            name = getStringFromJson(object, "name");
            description = getStringFromJson(object, "description");
            logoURL = getStringFromJson(object, "logo");
        } catch (JsonParseException e) {
            // A JsonParseException is printed and swallowed, so fields after the failing one keep
            // their defaults.
            e.printStackTrace();
        }

    }

}
