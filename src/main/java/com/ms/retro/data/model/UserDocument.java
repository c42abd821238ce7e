/*
 * Holds a user's record and converts it to and from a string-keyed map under user_name,
 * user_avatar, uid, create_time and update_time. Unlike the post and photo records, the uid is
 * itself a map key, so fromMap restores it. The two times have no setters and are filled only by
 * fromMap.
 */
package com.ms.retro.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * User record converted to and from a string-keyed map.
 */
public class UserDocument implements DataModel {

    private String userName;
    private String avatar;
    private String uid;

    private Long createTime;
    private Long updateTime;

    @NonNull
    public static UserDocument fromMap(@NonNull Map<String, Object> map) {
        // Fields start null, a key missing from the map leaves its field null, and unknown keys
        // are skipped.
        UserDocument user = new UserDocument();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "user_name":
                    // A value that is not a String throws ClassCastException.
                    user.setUserName((String) entry.getValue());
                    break;
                case "user_avatar":
                    user.setAvatar((String) entry.getValue());
                    break;
                case "uid":
                    user.setUid((String) entry.getValue());
                    break;
                case "create_time":
                    // A time stored as an Integer rather than a Long fails this cast with
                    // ClassCastException.
                    user.createTime = (Long) entry.getValue();
                    break;
                case "update_time":
                    user.updateTime = (Long) entry.getValue();
                    break;
                default:
                    break;
            }
        }
        return user;
    }

    public void setUserName(@NonNull String name) {
        this.userName = name;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUserName() {
        return userName;
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    /**
     * 取自己的updatetime, 如果没有updatetime, 就用创建时间
     * @return updatetime
     */
    @NonNull
    public Long getUpdateTime() {
        // For a user with create time 1000 and no update time, this returns 1000.
        return this.updateTime == null ? this.getCreateTime() : updateTime;
    }

    @NonNull
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Null name, avatar or uid are still put, so every key is present.
        map.put("user_name", this.getUserName());
        map.put("user_avatar", this.getAvatar());
        map.put("uid", this.getUid());
        // Both times are always written. A user without a stored create time gets the time at
        // which toMap ran.
        map.put("create_time", this.getCreateTime());
        map.put("update_time", this.getUpdateTime());
        return map;
    }

    /**
     * 取自己的create time, 如果没有create time, 就用本地当前时间代替
     * @return create time
     */
    @NonNull
    public Long getCreateTime() {
        return this.createTime == null ? System.currentTimeMillis() : createTime;
    }

    /**
     * Returns the same value as getUid, so it is null until a uid has been set.
     */
    @NonNull
    public String getUserId() {
        return this.getUid();
    }

    @Nullable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(@NonNull String avatar) {
        this.avatar = avatar;
    }
}
