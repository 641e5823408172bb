/*
 * Holds a quiz with its question list, parsed from a server JSON object or rebuilt from a Parcel
 * that writeToParcel produced. The question count is derived from the parsed list rather than read
 * from the JSON.
 */
package org.beltavio.wanmenuni.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz and its questions. Parcel order is id, numOfQuestions, questions.
 */
public class Quiz extends BeltavioModel implements Parcelable {
    public int numOfQuestions;
    public List<Question> questions;

    public Quiz(JsonObject object) {
        try {
            id = object.get("id").getAsInt();
            questions = Question.fromJson(object.get("questions").getAsJsonArray());
            // Set only after the list is built. If parsing fails at either earlier step, questions
            // stays null and the count stays 0.
            numOfQuestions = questions.size();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    public Quiz(Parcel in) {
        id = in.readInt();
        numOfQuestions = in.readInt();
        questions = new ArrayList<Question>();
        // Fills the fresh list in the order writeToParcel wrote it, using Question's class loader
        // to rebuild each element.
        in.readList(questions, Question.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(numOfQuestions);
        dest.writeList(questions);
    }

    public static final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator<Quiz>() {
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
