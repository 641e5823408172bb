/*
 * Model for a topic with its parts, built from JSON or rebuilt from a Parcel, and also marked
 * Serializable. The JSON constructor turns the parts array into Parts through Part.fromJson, and
 * builds a nested Course only when one is present. The Parcel pair writes and reads id, name,
 * description, parts, compulsory, code and the two part counts in one fixed order. parentTopicID
 * and course are not in the Parcel, so a parcelled topic comes back with 0 and null for them.
 */
package org.beltavio.wanmenuni.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.ArrayList;

public class Topic extends BeltavioModel implements Parcelable, Serializable{
    public String name;
    public String description;
    public int parentTopicID;
    public ArrayList<Part> topicParts;
    public boolean compulsory;
    public String code;
    public int numOfParts;
    public Course course;
    public int numOfStudiedParts;

    public Topic(JsonObject object) {
        try {
            id = getIntFromJson(object, "id");

            name = getStringFromJson(object, "name");
            description = getStringFromJson(object, "description");
            topicParts = Part.fromJson(object.get("parts").getAsJsonArray());
            compulsory = getBooleanFromJson(object, "compulsory");
            code = getStringFromJson(object, "code");
            numOfParts = getIntFromJson(object, "num_of_parts");
            numOfStudiedParts = getIntFromJson(object, "num_of_studied_parts");
            // A missing or JSON-null course is skipped, leaving the field null.
            if (object.has("course") && !object.get("course").isJsonNull()) {
                course = new Course(object.getAsJsonObject("course"));
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    public Topic(Parcel in){
        super();
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        topicParts = new ArrayList<Part>();
        // Part's class loader lets readList find Part's CREATOR for each parcelled element.
        in.readList(topicParts, Part.class.getClassLoader());
        // compulsory is stored as an int, 1 for true and 0 for false; any nonzero value reads back
        // as true.
        if (in.readInt() == 0){
            compulsory = false;
        }
        else{
            compulsory = true;
        }
        code = in.readString();
        numOfParts = in.readInt();
        numOfStudiedParts = in.readInt();
    }

    public int describeContents(){
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeList(topicParts);
        if (compulsory){
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
        }
        dest.writeString(code);
        dest.writeInt(numOfParts);
        dest.writeInt(numOfStudiedParts);
    }

    public static final Parcelable.Creator<Topic> CREATOR
            = new Parcelable.Creator<Topic>() {
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
