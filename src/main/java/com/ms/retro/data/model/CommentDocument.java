/*
 * Reads and writes a comment as a string-keyed map: the post fields plus the id and type of its
 * target. fromMap switches on each key and skips unknown ones, and toMap extends the parent's map.
 * The id is not in the map, so a comment read back by fromMap gets a new random id from getId.
 */
package com.ms.retro.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CommentDocument is a PostDocument that also records its target through to_id and to_type. Its map holds every
 * PostDocument key plus these two.
 */
public class CommentDocument extends PostDocument {

    private String toId;
    private String toType;

    @NonNull
    public static CommentDocument fromMap(@NonNull Map<String, Object> map) {
        // Made through the inherited no-argument constructor, so every field starts null and a key
        // missing from the map leaves its field null.
        CommentDocument comment = new CommentDocument();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "to_id":
                    // Each value is cast to the field's type; a value of another type throws
                    // ClassCastException.
                    comment.setToId((String) entry.getValue());
                    break;
                case "to_type":
                    comment.setToType((String) entry.getValue());
                    break;
                case "body":
                    comment.setBody((String) entry.getValue());
                    break;
                case "author_uid":
                    comment.setAuthorUid((String) entry.getValue());
                    break;
                case "likes_uid":
                    // likes_uid is stored as a map used as a set: only the keys (uids) are kept
                    // and the Boolean values are ignored. For example, {"a": true, "b": false}
                    // gives both "a" and "b". A null or empty map gives an empty list.
                    Map<String, Boolean> likesMap = (Map<String, Boolean>) entry.getValue();
                    List<String> likes = new ArrayList<>();

                    if (likesMap != null && likesMap.size() != 0) {
                        for (Map.Entry<String, Boolean> entryLike : likesMap.entrySet()) {
                            likes.add(entryLike.getKey());
                        }
                    }

                    comment.setLikes(likes);
                    break;
                case "photos_id":
                    comment.setPhotos((List<String>) entry.getValue());
                    break;
                case "create_time":
                    // setCreateTime and setUpdateTime are package-private in PostDocument and
                    // reachable here because both classes share a package. A time stored as an
                    // Integer rather than a Long fails this cast.
                    comment.setCreateTime((Long) entry.getValue());
                    break;
                case "update_time":
                    comment.setUpdateTime((Long) entry.getValue());
                    break;
                case "comments_id":
                    // Written by PostDocument.toMap as a map used as a set; only the keys are kept.
                    Map<String, Boolean> commentsMap = (Map<String, Boolean>) entry.getValue();
                    // Unlike PostDocument.fromMap, a null map yields a null list here and not an
                    // empty one.
                    comment.setComments(commentsMap == null ? null : new ArrayList<>(commentsMap.keySet()));
                    break;
                default:
                    break;
            }
        }

        return comment;
    }

    @Override
    @NonNull
    public Map<String, Object> toMap() {
        // Start from the parent's map so the two comment keys are added beside the post keys.
        Map<String, Object> map = super.toMap();
        // Both keys are put even when their values are null, so they are always present in the
        // map.
        map.put("to_id", this.getToId());
        map.put("to_type", this.getToType());
        return map;
    }

    public void setToId(@NonNull String postId) {
        this.toId = postId;
    }

    public void setToType(@NonNull String toType) {
        this.toType = toType;
    }

    @Nullable
    public String getToId() {
        return toId;
    }

    @Nullable
    public String getToType() {
        return toType;
    }
}
