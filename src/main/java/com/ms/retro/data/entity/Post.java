/*
 * Holds one post's text, author, photos, comments, like and comment counts and timestamps as a
 * data-binding observable that can also be passed between Android components through a Parcel. The
 * setters for body, user, counts, like flag and comments notify bound views. The photo and comment
 * lists are observable lists that their setters refill in place, so a view bound to the list
 * instance keeps seeing changes. writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.ms.retro.BR;

import java.util.List;
import java.util.UUID;

public class Post extends BaseObservable implements Parcelable {

    private String id;
    private String body;
    private User user;
    /**
     * The list object stays the same for the post's life, except when the post is rebuilt from a
     * Parcel; setPhotos replaces only its contents.
     */
    private ObservableList<Photo> photos = new ObservableArrayList<>();
    private int likeCount;
    private ObservableList<Comment> comments = new ObservableArrayList<>();
    private int commentCount;
    private Long createTime;
    private Long updateTime;
    private boolean isLike = false;

    public Post() {
    }

    public String getBody() {
        return body;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public ObservableList<Comment> getComments() {
        return comments;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * The id is assigned on demand: the first call with no id stores a random UUID string, so
     * later calls return that same value, while an id from setId or a Parcel is kept as is.
     */
    public String getId() {
        if (this.id == null) {
            setId(UUID.randomUUID().toString());
        }
        return id;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public ObservableList<Photo> getPhotos() {
        return photos;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public User getUser() {
        return user;
    }

    public void setBody(String body) {
        this.body = body;
        notifyPropertyChanged(BR.body);
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        notifyPropertyChanged(BR.commentCount);
    }

    /**
     * The list is cleared and refilled rather than replaced, so observers of the existing list see
     * the change; addAll with a null list throws.
     */
    public void setComments(List<Comment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyPropertyChanged(BR.comments);
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        isLike = like;
        notifyPropertyChanged(BR.like);
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        notifyPropertyChanged(BR.likeCount);
    }

    public void setPhotos(List<Photo> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUser(User user) {
        this.user = user;
        notifyPropertyChanged(BR.user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, and the Parcel constructor must read it back in
        // the same sequence. writeValue is used for the two Long timestamps so that a null
        // survives the round trip. The like flag is written as a byte, 1 or 0.
        dest.writeString(this.id);
        dest.writeString(this.body);
        dest.writeParcelable(this.user, flags);
        dest.writeList(this.photos);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeList(this.comments);
        dest.writeValue(this.createTime);
        dest.writeValue(this.updateTime);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
    }

    /**
     * CREATOR uses this to rebuild a post. Each read mirrors a write in writeToParcel, in the same
     * position.
     */
    protected Post(Parcel in) {
        this.id = in.readString();
        this.body = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        // A fresh observable list is created and then filled, so the rebuilt post keeps the
        // observable list type.
        this.photos = new ObservableArrayList<>();
        in.readList(this.photos, Photo.class.getClassLoader());
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.comments = new ObservableArrayList<Comment>();
        in.readList(this.comments, Comment.class.getClassLoader());
        // readValue gives back null when null was written, so the cast keeps a missing timestamp
        // as null instead of failing.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.isLike = in.readByte() != 0;
    }

    /**
     * Android uses this factory to turn Parcel data back into Post objects and to allocate typed
     * arrays of them.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

}
