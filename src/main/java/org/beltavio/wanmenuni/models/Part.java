/*
 * Model for a part, built from JSON or rebuilt from an Android Parcel, and also marked
 * Serializable. The JSON constructor reads id, both video links, name, quiz id, like total, script
 * and code; fromJson applies it to each element of an array. writeToParcel and the Parcel
 * constructor handle fields in one fixed order, and CREATOR depends on that match to rebuild
 * parts.
 */
package org.beltavio.wanmenuni.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.ArrayList;

public class Part extends BeltavioModel implements Parcelable, Serializable {

    public String name;
    public String videoLink;
    public String ccVideoLink;
    public String script;
    public String code;

    public int quizId;
    /**
     * These defaults hold for parts built from JSON: that constructor never reads hasLiked or
     * userLikeId, so they stay false and -1.
     */
    public int likeCount = 0;
    public boolean hasLiked = false;
    public int userLikeId = -1;

    public Part(JsonObject object) {
        try {
            id = object.get("id").getAsInt();

            videoLink = getStringFromJson(object, "video_link");
            ccVideoLink = getStringFromJson(object, "cc_video_link");
            name = getStringFromJson(object, "name");
            quizId = getIntFromJson(object, "quiz_id");
            likeCount = getIntFromJson(object, "total_likes");

            script = getStringFromJson(object, "script");
            code = getStringFromJson(object, "code");

        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Part per array element in order; an empty array gives an empty list, and since
     * the constructor catches JsonParseException itself, a bad field yields a partly filled Part
     * rather than a skipped one.
     */
    public static ArrayList<Part> fromJson(JsonArray jsonObjects) {
        ArrayList<Part> parts = new ArrayList<Part>();
        for (int i = 0; i < jsonObjects.size(); i++) {
            try {
                parts.add(new Part((JsonObject) jsonObjects.get(i)));
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return parts;
    }

    public Part(Parcel in){
        super();
        id = in.readInt();
        videoLink = in.readString();
        ccVideoLink = in.readString();
        name = in.readString();
        quizId = in.readInt();
        likeCount = in.readInt();
        // hasLiked travels as an int: 0 reads as false and any other value as true, matching the 1
        // or 0 written below.
        if (in.readInt() == 0){
            hasLiked = false;
        }
        else{
            hasLiked = true;
        }
        userLikeId = in.readInt();
        script = in.readString();
        code = in.readString();
    }

    public int describeContents(){
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoLink);
        dest.writeString(ccVideoLink);
        dest.writeString(name);
        dest.writeInt(quizId);
        dest.writeInt(likeCount);
        if (hasLiked){
            dest.writeInt(1);
        }
        else{
            dest.writeInt(0);
        }
        dest.writeInt(userLikeId);
        dest.writeString(script);
        dest.writeString(code);
    }

    public static final Parcelable.Creator<Part> CREATOR
        = new Parcelable.Creator<Part>() {
        public Part createFromParcel(Parcel in) {
            return new Part(in);
        }

        public Part[] newArray(int size) {
            return new Part[size];
        }
    };
}
