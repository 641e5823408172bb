/*
 * Model for a question with body text, image address and options, built from JSON or rebuilt from
 * a Parcel. The JSON constructor hands the options array to QuestionOption.fromJson, and fromJson
 * here builds one Question per array element. The Parcel pair writes and reads id, body, imgUrl
 * and options in that order.
 */
package org.beltavio.wanmenuni.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

public class Question extends BeltavioModel implements Parcelable {

    public String body;
    public ArrayList<QuestionOption> options;
    public String imgUrl;

    public Question(JsonObject object) {
        try {
            id = object.get("id").getAsInt();

            body = getStringFromJson(object, "body");
            // If parsing fails at or before this step, options stays null rather than empty.
            options = QuestionOption.fromJson(object.get("options").getAsJsonArray());
            imgUrl = getStringFromJson(object, "img");
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same per-element loop as Part.fromJson: array order is kept and an empty array gives an
     * empty list.
     */
    public static ArrayList<Question> fromJson(JsonArray jsonObjects) {
        ArrayList<Question> questions = new ArrayList<Question>();
        for (int i = 0; i < jsonObjects.size(); i++) {
            try {
                questions.add(new Question((JsonObject) jsonObjects.get(i)));
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return questions;
    }

    public Question(Parcel parcel) {
        id = parcel.readInt();
        body = parcel.readString();
        imgUrl = parcel.readString();
        options = new ArrayList<QuestionOption>();
        // readList fills the fresh list, using QuestionOption's class loader to resolve the
        // element classes that writeList recorded.
        parcel.readList(options, QuestionOption.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(body);
        dest.writeString(imgUrl);
        dest.writeList(options);
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
