/*
 * Holds a user's profile and access token, passes it between Android components as a Parcel, and
 * reports name and avatar changes to a shared observer. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR links the two for the platform.
 */
package org.beltavio.wanmenuni.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.beltavio.wanmenuni.interfaces.UserObserver;
import org.beltavio.wanmenuni.utilities.DataManager;

public class User extends BeltavioModel implements Parcelable, Serializable {

    public String email;
    public String name;
    public String access_token;
    public String avatar;
    public String birthday;
    public int gender;
    public boolean sms_send = false;


    public User(int userID, String userName, String userEmail, String userAvatarURL) {
        id = userID;
        name = userName;
        email = userEmail;
        avatar = userAvatarURL;
    }

    /**
     * Reads id, email, name, access_token, avatar, birthday and gender in writeToParcel's order;
     * changing one order without the other misaligns every later field. sms_send is not parceled
     * and comes back false.
     */
    public User(Parcel parcel) {
        id = parcel.readInt();
        email = parcel.readString();
        name = parcel.readString();
        access_token = parcel.readString();
        avatar = parcel.readString();
        birthday = parcel.readString();
        gender = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(access_token);
        dest.writeString(avatar);
        dest.writeString(birthday);
        dest.writeInt(gender);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    /**
     * Only the avatar and name setters call triggerObservers; the gender and birthday setters just
     * assign.
     */
    public void setAvatar(String newAvatar) {
        avatar = newAvatar;
        triggerObservers();
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        name = newName;
        triggerObservers();
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int newGender) {
        gender = newGender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String newBirthday) {
        birthday = newBirthday;
    }

    /* Design pattern: observer pattern. */
    transient public UserObserver myObserver = DataManager.getInstance();
    /**
     * myObserver is transient, so Java deserialization leaves it null; this check keeps setters
     * working on such a copy.
     */
    protected void triggerObservers() {
        if(myObserver != null) {
            myObserver.userUpdate();
        }
    }
}
