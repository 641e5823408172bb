/*
 * Holds one catalogue course and moves it three ways: built from a server JSON object, flattened
 * into an Android Parcel, or written by Java serialization. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR ties the two together for Android. Java
 * serialization writes the default fields and then id as one extra int, and readObject reads them
 * back at that same point.
 */
package org.beltavio.wanmenuni.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/**
 * A course of the older version. Parcel order is id, name, description, logoURL, numOfParts,
 * numOfStudiedParts, isLiked.
 */
public class Course extends BeltavioModel implements Parcelable, Serializable {
    public String name;
    public String description;
    public String logoURL;
    /**
     * Both counts stay -1 when the four-argument constructor builds the course, because neither
     * count is passed there.
     */
    public int numOfParts = -1;
    public int numOfStudiedParts = -1;
    public boolean isLiked = false;

    public Course(int courseID, String courseName, String courseDescription, String courseLogoURL) {
        id = courseID;
        name = courseName;
        description = courseDescription;
        logoURL = courseLogoURL;
    }

    public Course(JsonObject object) {
        // A JsonParseException is printed and swallowed. Fields assigned before the failing key
        // keep their values, and the rest keep their defaults.
        try {
            id = object.get("id").getAsInt();
            name = getStringFromJson(object, "name");
            description = getStringFromJson(object, "description");
            logoURL = getStringFromJson(object, "logo");
            numOfParts = getIntFromJson(object, "num_of_parts");
            numOfStudiedParts = getIntFromJson(object, "num_of_studied_parts");
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    public Course(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        logoURL = in.readString();
        numOfParts = in.readInt();
        numOfStudiedParts = in.readInt();
        // The flag travels as an int: 1 reads back as true, and any other value as false.
        isLiked = in.readInt() == 1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logoURL);
        dest.writeInt(numOfParts);
        dest.writeInt(numOfStudiedParts);
        dest.writeInt(isLiked ? 1 : 0);
    }

    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // id goes after the default fields, so readObject must read it at the same point in the
        // stream.
        out.writeInt(id);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            id = in.readInt();
        } catch (EOFException | OptionalDataException e) {
            id = 0;
        }
    }
}
