/*
 * Holds a post's record and converts it to and from a string-keyed map. Likes and comments live in
 * memory as lists of ids but are stored as maps used as sets: fromMap reads the keys back and
 * toMap builds them through toIdSet. The id is not part of the map; getId creates a random one on
 * first use and keeps it. Missing times fall back to the current time, so toMap always writes
 * both.
 */
package com.ms.retro.data.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Post record converted to and from a string-keyed map. CommentDocument extends it and reuses its fields
 * and toMap.
 */
public class PostDocument implements DataModel {

    /**
     * Null until getId first runs, since neither fromMap nor any setter assigns it.
     */
    private String id;
    private String body;
    private String authorUid;
    /**
     * Filled from the keys of likes_uid by fromMap, so its order follows that map's iteration.
     */
    private List<String> likes;
    /**
     * Stored under photos_id as a plain list, unlike likes and comments.
     */
    private List<String> photos;
    private List<String> comments;

    private Long createTime;
    private Long updateTime;

    @NonNull
    public static PostDocument fromMap(@NonNull Map<String, Object> map) throws ClassCastException {
        // Fields start null, and a key missing from the map leaves its field null; for example, a
        // map without likes_uid leaves getLikes returning null. Unknown keys are skipped, and a
        // value of the wrong type throws ClassCastException.
        PostDocument post = new PostDocument();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "body":
                    post.setBody((String) entry.getValue());
                    break;
                case "author_uid":
                    post.setAuthorUid((String) entry.getValue());
                    break;
                case "likes_uid":
                    // likes_uid is read as a map used as a set, keeping only the uids in the keys.
                    // A null or empty map gives an empty list.
                    Map<String, Boolean> likesMap = (Map<String, Boolean>) entry.getValue();
                    List<String> likes = new ArrayList<>(0);

                    if (likesMap != null && likesMap.size() != 0) {
                        for (Map.Entry<String, Boolean> entryLike : likesMap.entrySet()) {
                            likes.add(entryLike.getKey());
                        }
                    }

                    post.setLikes(likes);
                    break;
                case "photos_id":
                    // The cast list is stored as given; its elements are not checked to be Strings
                    // until they are read.
                    post.setPhotos((List<String>) entry.getValue());
                    break;
                case "create_time":
                    // The times go straight to the fields. Their setters are package-private, so
                    // code outside this package cannot change them.
                    post.createTime = (Long) entry.getValue();
                    break;
                case "update_time":
                    post.updateTime = (Long) entry.getValue();
                    break;
                case "comments_id":
                    // comments_id follows the same rule as likes_uid: only the map keys are kept,
                    // and null or empty gives an empty list.
                    Map<String, Boolean> commentsMap = (Map<String, Boolean>) entry.getValue();
                    List<String> comments = new ArrayList<>(0);

                    if (commentsMap != null && commentsMap.size() != 0) {
                        for (Map.Entry<String, Boolean> entryComment : commentsMap.entrySet()) {
                            comments.add(entryComment.getKey());
                        }
                    }

                    post.setComments(comments);
                    break;
                default:
                    break;
            }
        }

        return post;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    @NonNull
    public Long getCreateTime() {
        // The fallback to the current time is not stored, so each call can return a different
        // value.
        return this.createTime == null ? System.currentTimeMillis() : createTime;
    }

    @NonNull
    public String getPostId() {
        // Goes through getId, so it also assigns the random id if none exists yet.
        return this.getId();
    }

    @NonNull
    public String getId() {
        // The first call assigns a random UUID, and later calls return that same id.
        if (this.id == null) {
            this.id = UUID.randomUUID().toString();
        }
        return id;
    }

    @NonNull
    public List<String> getLikes() {
        // Returns the stored list itself, so changes to it change this post.
        return likes;
    }

    @NonNull
    public List<String> getPhotos() {
        return photos;
    }

    @NonNull
    public Long getUpdateTime() {
        // Falls back to the create time, and that falls back to the current time. A post with
        // neither time set therefore gets the time of the call.
        return this.updateTime == null ? this.getCreateTime() : updateTime;
    }

    /**
     * create_time and update_time are always present because their getters never return null.
     */
    @NonNull
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", this.getBody());
        map.put("author_uid", this.getAuthorUid());
        // Null fields are still put, so every key is present in the map.
        map.put("photos_id", this.getPhotos());
        // likes_uid and comments_id are written as maps used as sets, the form fromMap reads and
        // the dotted-path updates (e.g. "likes_uid.<uid>") write.
        map.put("likes_uid", toIdSet(this.getLikes()));
        map.put("comments_id", toIdSet(this.getComments()));
        map.put("create_time", this.getCreateTime());
        map.put("update_time", this.getUpdateTime());
        return map;
    }

    /**
     * Turns a list into a map used as a set: ["a", "b", "a"] gives {"a": true, "b": true}, so
     * duplicates collapse and list order is lost. A null list gives null and an empty list gives
     * an empty map.
     */
    private static Map<String, Boolean> toIdSet(List<String> ids) {
        if (ids == null) {
            return null;
        }
        Map<String, Boolean> set = new HashMap<>();
        for (String id : ids) {
            set.put(id, true);
        }
        return set;
    }

    public void setBody(@NonNull String body) {
        this.body = body;
    }

    @NonNull
    public List<String> getComments() {
        return comments;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setLikes(@NonNull List<String> likesUids) {
        this.likes = likesUids;
    }

    /**
     * Package-private, so only the model package can set the update time.
     */
    void setUpdateTime(@NonNull Long updateTime) {
        this.updateTime = updateTime;
    }

    @NonNull
    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(@NonNull String authorUid) {
        this.authorUid = authorUid;
    }

    public void setComments(@NonNull List<String> commentsId) {
        this.comments = commentsId;
    }

    /**
     * Package-private, like setUpdateTime.
     */
    void setCreateTime(@NonNull Long createTime) {
        this.createTime = createTime;
    }
}
