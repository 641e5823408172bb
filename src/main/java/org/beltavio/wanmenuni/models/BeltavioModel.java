package org.beltavio.wanmenuni.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The base of the older version's models: an id and the JSON readers they share.
 */
public class BeltavioModel {
    public int id;

    /**
     * The index of the model with the given id, or -1 when there is none.
     */
    public static int findModelIndex(ArrayList<BeltavioModel> models, int id) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** A missing or null key reads as "". */
    public String getStringFromJson(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A missing or null key reads as -1. */
    public int getIntFromJson(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    /** A missing or null key reads as false. */
    public boolean getBooleanFromJson(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
