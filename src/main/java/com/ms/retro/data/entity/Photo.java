/*
 * Holds a photo's id, full path and thumbnail path as a data-binding observable that can also be
 * written to and read from a Parcel. The two path setters notify data binding so bound views
 * refresh, while setId notifies nothing.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.ms.retro.BR;

/**
 * Bindable photo of a post, the UI twin of the stored PhotoDocument record. Both paths notify the
 * bindable id 8, which reloads the image with its thumbnail.
 */
public class Photo extends BaseObservable implements Parcelable {

    private String id;
    private String path;
    private String thumbPath;

    public Photo() {
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * No notification is sent, so a bound view does not follow an id change until another change
     * rebinds it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
        notifyPropertyChanged(BR.path);
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        // Notifies BR.path rather than a thumbnail id, so views bound to the path refresh when
        // only the thumbnail changes.
        notifyPropertyChanged(BR.path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, path, thumbPath must match the reads in the Parcel constructor, or
        // values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.path);
        dest.writeString(this.thumbPath);
    }

    protected Photo(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.thumbPath = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
