package com.ms.retro.repository.remote;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.data.exception.DocumentNotFoundException;
import com.ms.retro.data.model.Comment2;
import com.ms.retro.data.model.Photo2;
import com.ms.retro.data.model.Post2;
import com.ms.retro.data.model.User2;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Photo;
import com.ms.retro.data.entity.User;

import d.d.j;
import d.d.l;
import d.d.y.e_2;

import java.util.Map;

/**
 * Fetches photo, user and comment documents by a given id
 */
public class FirestoreFetcher {
    /**
     * Tag for the "No such document" debug lines of all three fetchers.
     */
    private static final String TAG = "w0";

    /**
     * Emits one Photo carrying the document id and its stored photo path. A Firestore failure goes
     * to the emitter unchanged. A missing document, or one with null data, becomes
     * DocumentNotFoundException.
     */
    public static j<Photo> fetchPhoto(String id) {
        return j.a((l<Photo>) emitter ->
        {
            FirebaseFirestore.f()
                    .a("photo")
                    .a(id)
                    .a()
                    .a((OnFailureListener) emitter::a)
                    .a((OnSuccessListener<DocumentSnapshot>) snapshot ->
                    {
                        Map<String, Object> userData = snapshot.b();
                        // Null data is treated the same as an absent document.
                        if (!snapshot.a() || userData == null) {
                            emitter.a(new DocumentNotFoundException());
                            TaggedLogger.logDebug(FirestoreFetcher.TAG, "No such document");
                            return;
                        }

                        Photo2 photo2 = Photo2
                                .fromMap(userData);
                        Photo photo = new Photo();
                        photo.setId(snapshot.d());
                        photo.setPath(photo2.getPhotoPath());
                        emitter.a(photo);
                    });
        });
    }

    /**
     * Same shape as fetchPhoto over "user". The uid on the result is the document id, not a stored
     * field.
     */
    public static j<User> fetchUser(String uid) {
        return j.a((l<User>) emitter ->
        {
            FirebaseFirestore.f()
                    .a("user")
                    .a(uid)
                    .a()
                    .a((OnFailureListener) emitter::a)
                    .a((OnSuccessListener<DocumentSnapshot>) snapshot ->
                    {
                        Map<String, Object> userData = snapshot.b();
                        if (!snapshot.a() || userData == null) {
                            emitter.a(new DocumentNotFoundException());
                            TaggedLogger.logDebug(FirestoreFetcher.TAG, "No such document");
                            return;
                        }

                        User2 user2 = User2.fromMap(userData);
                        User user = new User();
                        user.setAvatar(user2.getAvatar());
                        user.setName(user2.getUserName());
                        user.setUid(snapshot.d());
                        emitter.a(user);
                    });
        });
    }

    /**
     * The comment is emitted only after its author resolves with a non-null uid, so each comment
     * costs a second read. An author lookup error goes through e -> new User(), and an author
     * without a uid leaves the comment unemitted.
     */
    public static j<Comment> fetchComment(String commentId) {
        return j.a((l<Comment>) emitter ->
        {
            FirebaseFirestore.f()
                    .a("comment")
                    .a(commentId)
                    .a()
                    .a((OnFailureListener) emitter::a)
                    .a((OnSuccessListener<DocumentSnapshot>) snapshot ->
                    {
                        Map<String, Object> data = snapshot.b();
                        if (!snapshot.a() || data == null) {
                            emitter.a(new DocumentNotFoundException());
                            TaggedLogger.logDebug(FirestoreFetcher.TAG, "No such document");
                            return;
                        }

                        Post2 comment2 = Comment2.fromMap(data);
                        Comment comment = new Comment();
                        comment.setId(snapshot.d());
                        comment.setBody(comment2.getBody());
                        comment.setCreateTime(comment2.getCreateTime());
                        comment.setUpdateTime(comment2.getUpdateTime());

                        fetchUser(comment2.getAuthorUid())
                                .b(e -> new User())
                                .a((e_2<User>) user ->
                                {
                                    // check if this is a valid user
                                    if (user.getUid() == null)
                                        return;
                                    comment.setUser(user);
                                    emitter.a(comment);
                                }, (e_2<Throwable>) emitter::a);
                    });
        });
    }
}
