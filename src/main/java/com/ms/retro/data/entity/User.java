/*
 * Holds a user's uid, display name and avatar as a data-binding observable that can also be
 * written to and read from a Parcel. Name and avatar setters notify their own bindable ids, while
 * the uid setter notifies nothing.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.ms.retro.BR;

/**
 * Bindable author of a post or comment, the UI twin of the stored UserDocument record. Name and avatar
 * notify their bindable ids, so bound views follow edits.
 */
public class User extends BaseObservable implements Parcelable {

    private String uid;
    private String name;
    private String avatar;

    public User() {
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * No notification, so bound views do not follow a uid change by themselves.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes uid, name, avatar in the order the Parcel constructor reads them; changing one
        // order without the other swaps values.
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    protected User(Parcel in) {
        this.uid = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
    }

    /**
     * Lets Parcel rebuild a User through the protected constructor.
     */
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
}
