/*
 * Bindable, parcelable comment. setBody and setUser notify their binding ids so bound views
 * refresh, while the other setters change their fields without notifying anyone. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR exposes
 * it to Parcel.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.ms.retro.BR;

import java.util.UUID;

/**
 * Bindable comment on a post, the UI twin of the stored CommentDocument record. toId and toType name
 * the commented object, e.g. a post id and "post".
 */
public class Comment extends BaseObservable implements Parcelable {

    private String id;
    private String body;
    private User user;
    private String toId;
    private String toType;
    private Long createTime;
    private Long updateTime;

    public Comment() {
    }

    /**
     * The id is created lazily, like Post's: the first read assigns a random UUID and later reads
     * return that same value.
     */
    public String getId() {
        // A comment not yet stored still gets a stable id on first read; setId(null) makes the
        // next read generate a fresh one.
        if (this.id == null) {
            setId(UUID.randomUUID().toString());
        }
        return id;
    }

    public String getBody() {
        return body;
    }

    public User getUser() {
        return user;
    }





    public void setId(String id) {
        this.id = id;
    }

    public void setBody(String body) {
        this.body = body;
        notifyPropertyChanged(BR.body);
    }

    public void setUser(User user) {
        this.user = user;
        notifyPropertyChanged(BR.user);
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field is written directly rather than through getId, so an id that was never read
        // stays null through the parcel.
        dest.writeString(this.id);
        dest.writeString(this.body);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.toId);
        dest.writeString(this.toType);
        // Longs go through writeValue, which records the type and allows null; a plain writeLong
        // could not carry a missing time.
        dest.writeValue(this.createTime);
        dest.writeValue(this.updateTime);
    }

    /**
     * Must mirror writeToParcel field by field; reordering or adding a field on one side only
     * shifts every later read.
     */
    protected Comment(Parcel in) {
        this.id = in.readString();
        this.body = in.readString();
        // User must itself be Parcelable; its class loader is passed so the nested object can be
        // created.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.toId = in.readString();
        this.toType = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
