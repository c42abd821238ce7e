/*
 * Holds one photo's record and converts it to and from a string-keyed map. The public constructor
 * makes a new photo with a random id, while fromMap rebuilds one from stored keys through the
 * private constructor. toMap writes the author, both paths and the create time but not the id, so
 * the map alone cannot restore it.
 */
package com.ms.retro.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Photo record converted to and from a string-keyed map under the keys photo_path, thumb_path,
 * author_uid and create_time.
 */
public class PhotoDocument implements DataModel {

    /**
     * Assigned only in the public constructor and never changed afterwards.
     */
    private String id;
    private String authorUid;
    private String photoPath;
    private String thumbPath;
    /**
     * Stays null for a photo made by the public constructor, because nothing but fromMap assigns
     * it.
     */
    private Long createTime;

    /**
     * Every photo built here gets a new random UUID as its id.
     */
    public PhotoDocument(@Nullable String authorUid, @NonNull String photoPath) {
        // authorUid may be null here, and toMap then writes author_uid with a null value.
        this.authorUid = authorUid;
        this.photoPath = photoPath;
        this.id = UUID.randomUUID().toString();
    }

    @NonNull
    public static PhotoDocument fromMap(@NonNull Map<String, Object> map) {
        // The private constructor sets no id, and no map key sets one either.
        PhotoDocument photo = new PhotoDocument();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "photo_path":
                    // A value of another type than String throws ClassCastException; keys not
                    // listed below are skipped.
                    photo.setPhotoPath((String) entry.getValue());
                    break;
                case "thumb_path":
                    photo.setThumbPath((String) entry.getValue());
                    break;
                case "author_uid":
                    photo.setAuthorUid((String) entry.getValue());
                    break;
                case "create_time":
                    // create_time is written straight to the field because PhotoDocument has no setter
                    // for it.
                    photo.createTime = (Long) entry.getValue();
                    break;
                default:
                    break;
            }
        }

        return photo;
    }

    public void setPhotoPath(@NonNull String photoPath) {
        this.photoPath = photoPath;
    }

    public void setThumbPath(@NonNull String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getPhotoPath() {
        return photoPath;
    }

    @Nullable
    public String getThumbPath() {
        return thumbPath;
    }

    @NonNull
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Null fields are still put, so all four keys are always present.
        map.put("author_uid", this.getAuthorUid());
        map.put("photo_path", this.getPhotoPath());
        // create_time is always present in the map. A photo that never had one gets the time at
        // which toMap ran.
        map.put("create_time", this.getCreateTime());
        map.put("thumb_path", this.getThumbPath());
        return map;
    }

    @NonNull
    public Long getCreateTime() {
        // The fallback is not stored, so repeated calls on the same photo can return different
        // values.
        return this.createTime == null ? System.currentTimeMillis() : createTime;
    }

    @NonNull
    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(@NonNull String authorUid) {
        this.authorUid = authorUid;
    }

    @NonNull
    public String getPhotoId() {
        return getId();
    }

    /**
     * Used only by fromMap.
     */
    private PhotoDocument() {
    }
}
