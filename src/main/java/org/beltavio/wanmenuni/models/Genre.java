/*
 * Genre model built from a JSON object: the constructor reads id, name, description and logo, and
 * never fills majors or courses.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

public class Genre extends BeltavioModel{
    public String name;
    public String description;
    public String logoURL;

    public ArrayList<Major> majors;
    public ArrayList<Course> courses;

    public Genre(JsonObject object){
        try{
            id = object.get("id").getAsInt();
            name = getStringFromJson(object, "name");
            description = getStringFromJson(object, "description");
            logoURL = getStringFromJson(object, "logo");
        }
        catch (JsonParseException e){
            // The exception is printed and swallowed, so fields set before the failure keep their
            // values and later ones stay default.
            e.printStackTrace();
        }
    }
}
