/*
 * Represents one answer option of a question, parsed from a server JSON object or rebuilt from a
 * Parcel. fromJson turns a JSON array into a list of options, one element at a time. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR links them for Android.
 */
package org.beltavio.wanmenuni.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/**
 * One option of a question. Parcel order is id, body.
 */
public class QuestionOption extends BeltavioModel implements Parcelable {
    public String body;

    public QuestionOption(JsonObject object) {
        id = object.get("id").getAsInt();
        body = getStringFromJson(object, "body");
    }

    public QuestionOption(Parcel in) {
        id = in.readInt();
        // Reads in writeToParcel's order: id first, then body.
        body = in.readString();
    }

    /**
     * Entries that fail to parse are skipped.
     */
    public static ArrayList<QuestionOption> fromJson(JsonArray jsonObjects) {
        // Options keep the array's order, and an empty array gives an empty list, never null.
        ArrayList<QuestionOption> options = new ArrayList<QuestionOption>();
        for (int i = 0; i < jsonObjects.size(); i++) {
            try {
                options.add(new QuestionOption((JsonObject) jsonObjects.get(i)));
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return options;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(body);
    }

    public static final Parcelable.Creator<QuestionOption> CREATOR = new Parcelable.Creator<QuestionOption>() {
        public QuestionOption createFromParcel(Parcel in) {
            return new QuestionOption(in);
        }

        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
        }
    };
}
