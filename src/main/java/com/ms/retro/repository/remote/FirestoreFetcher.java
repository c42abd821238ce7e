/*
 * Reads single documents from the Firestore photo, user and comment collections and turns each
 * into a domain entity. Each read is wrapped in a cold Observable that starts the read on
 * subscribe. Every fetch turns a missing document or null data into DocumentNotFoundException and
 * passes read failures on unchanged. fetchComment chains into fetchUser to attach the comment's
 * author before emitting. fetchPhoto and fetchUser emit one item and send no completion signal.
 */
package com.ms.retro.repository.remote;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.data.exception.DocumentNotFoundException;
import com.ms.retro.data.model.CommentDocument;
import com.ms.retro.data.model.PhotoDocument;
import com.ms.retro.data.model.PostDocument;
import com.ms.retro.data.model.UserDocument;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Photo;
import com.ms.retro.data.entity.User;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Fetches photo, user and comment documents by a given id
 */
public class FirestoreFetcher {
    private static final String TAG = "FirestoreFetcher";

    /**
     * Emits one Photo carrying the document id and its stored photo and thumbnail paths. A Firestore failure goes
     * to the emitter unchanged. A missing document, or one with null data, becomes
     * DocumentNotFoundException.
     */
    public static Observable<Photo> fetchPhoto(String id) {
        return Observable.create(emitter ->
        {
            FirebaseFirestore.getInstance()
                    .collection("photo")
                    .document(id)
                    .get()
                    .addOnFailureListener(emitter::onError)
                    .addOnSuccessListener(snapshot ->
                    {
                        Map<String, Object> data = snapshot.getData();
                        if (!snapshot.exists() || data == null) {
                            emitter.onError(new DocumentNotFoundException());
                            TaggedLogger.logDebug(FirestoreFetcher.TAG, "No such document");
                            return;
                        }

                        PhotoDocument photoDocument = PhotoDocument
                                .fromMap(data);
                        Photo photo = new Photo();
                        // The id comes from the snapshot's key, not from the stored fields.
                        photo.setId(snapshot.getId());
                        photo.setPath(photoDocument.getPhotoPath());
                        photo.setThumbPath(photoDocument.getThumbPath());
                        emitter.onNext(photo);
                    });
        });
    }

    /**
     * Emits one User built from the user document, using the document key as uid. A missing
     * document or null data fails with DocumentNotFoundException, and a read failure is passed on
     * unchanged. No completion signal follows the item.
     */
    public static Observable<User> fetchUser(String uid) {
        return Observable.create(emitter ->
        {
            FirebaseFirestore.getInstance()
                    .collection("user")
                    .document(uid)
                    .get()
                    .addOnFailureListener(emitter::onError)
                    .addOnSuccessListener(snapshot ->
                    {
                        Map<String, Object> userData = snapshot.getData();
                        if (!snapshot.exists() || userData == null) {
                            emitter.onError(new DocumentNotFoundException());
                            TaggedLogger.logDebug(FirestoreFetcher.TAG, "No such document");
                            return;
                        }

                        UserDocument userDocument = UserDocument.fromMap(userData);
                        User user = new User();
                        user.setAvatar(userDocument.getAvatar());
                        user.setName(userDocument.getUserName());
                        // fetchComment relies on this uid being set to tell a real author from the
                        // blank User its error fallback creates.
                        user.setUid(snapshot.getId());
                        emitter.onNext(user);
                    });
        });
    }

    /**
     * The comment is emitted only after its author resolves with a non-null uid, so each comment
     * costs a second read. An author lookup error goes through e -> new User(), and an author
     * without a uid ends the stream with the comment unemitted.
     */
    public static Observable<Comment> fetchComment(String commentId) {
        return Observable.create(emitter ->
        {
            FirebaseFirestore.getInstance()
                    .collection("comment")
                    .document(commentId)
                    .get()
                    .addOnFailureListener(emitter::onError)
                    .addOnSuccessListener(snapshot ->
                    {
                        Map<String, Object> data = snapshot.getData();
                        if (!snapshot.exists() || data == null) {
                            emitter.onError(new DocumentNotFoundException());
                            TaggedLogger.logDebug(FirestoreFetcher.TAG, "No such document");
                            return;
                        }

                        // The parsed comment is held through the PostDocument type. Only the body,
                        // the two times and the author uid are read from it.
                        PostDocument commentDocument = CommentDocument.fromMap(data);
                        Comment comment = new Comment();
                        comment.setId(snapshot.getId());
                        comment.setBody(commentDocument.getBody());
                        comment.setCreateTime(commentDocument.getCreateTime());
                        comment.setUpdateTime(commentDocument.getUpdateTime());

                        // The comment's own fields are already set before this nested read, so
                        // only setUser and the emit wait on the author. The inner subscribe names
                        // no scheduler, so it runs on the thread that delivers the user read's
                        // callback.
                        fetchUser(commentDocument.getAuthorUid())
                                .onErrorReturn(e -> new User())
                                .subscribe(user ->
                                {
                                    // check if this is a valid user
                                    if (user.getUid() == null) {
                                        emitter.onComplete();
                                        return;
                                    }
                                    comment.setUser(user);
                                    emitter.onNext(comment);
                                }, emitter::onError);
                    });
        });
    }
}
