/*
 * Writes posts, comments and likes to Firestore for the signed-in user and uploads post photos to
 * Firebase Storage. uploadPhotos hands the work to a PhotoUploader, which uploads each photo and
 * reports progress to a ProgressListener. When the uploads end, it either saves the post, its
 * photo documents and the user document in one transaction, or posts a FailedUploadsEvent. The
 * save's result reaches subscribers through EventBus as an UploadResultEvent. likePost, unlikePost
 * and addComment write to the documents directly.
 */
package com.ms.retro.repository.remote;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.repository.model.FailedUploadsEvent;
import com.ms.retro.repository.model.UploadResultEvent;
import com.ms.retro.data.exception.DataException;
import com.ms.retro.data.model.PhotoDocument;
import com.ms.retro.data.model.PostDocument;
import com.ms.retro.data.model.Result;
import com.ms.retro.data.model.UserDocument;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Load data from Firestore
 */
public class PostDataSource {
    /**
     * Created on the first getInstance call and reused afterwards. PostRepository reaches
     * getCurrentUid through it.
     */
    private static PostDataSource instance;
    private final PhotoStorage photoStorage = new PhotoStorage();
    /**
     * Source of the signed-in user's uid and user document. Both are read from FirebaseAuth on
     * each call, so they follow sign-in changes.
     */
    private final CurrentUserProvider userProvider = new CurrentUserProvider();
    private static final String TAG = "PostDataSource";

    static String getTag() {
        return TAG;
    }

    /**
     * Get an instance
     */
    public static PostDataSource getInstance() {
        if (instance == null) {
            instance = new PostDataSource();
        }
        return instance;
    }

    /**
     * Gets an instance of firestore reference.
     *
     * @return a reference {@link DocumentReference} to a post object.
     */
    private DocumentReference postRef(String postId) {
        return FirebaseFirestore
                .getInstance()
                .collection("post")
                .document(postId);
    }

    /**
     * Returns at once, since the uploads and the post save run through Firebase callbacks. The
     * outcome arrives only as EventBus events and progress calls. Each call makes a new
     * PhotoUploader, so counts and failures are never shared between posts.
     */
    public void uploadPhotos(String postText, List<PhotoDocument> photos, ProgressListener listener) {
        final PhotoUploader uploader = new PhotoUploader(postText, photos);
        uploader.setProgressListener(listener);
        uploader.startUpload();
    }

    /**
     * Give a like with uid
     *
     * @param postId of a post
     * @return a {@link Task} representing the operation on firestore
     */
    public Task<Void> likePost(String postId) {
        Map<String, Object> payload = new HashMap<>(1);
        // The dotted field path updates one key inside the likes_uid map and leaves other users'
        // likes untouched; for uid u1 the field likes_uid.u1 becomes true. update fails if the
        // post document does not exist.
        payload.put("likes_uid." + getCurrentUid(), true);
        return postRef(postId).update(payload);
    }

    /**
     * Gets a firestore reference to a comment.
     *
     * @param commentId of a comment
     * @return a reference {@link DocumentReference} to the comment object.
     */
    private DocumentReference commentRef(String commentId) {
        return FirebaseFirestore.getInstance()
                .collection("comment")
                .document(commentId);
    }

    /**
     * Add a comment to a post
     *
     * @param body of a post
     * @param post an instance of {@link Post} so does commenting from remote repository
     * @return an instance of {@link Comment} that was posted to firebase
     */
    public Observable<Comment> addComment(String body, Post post) {
        // One timestamp feeds both the Comment returned to the caller and the map stored in
        // Firestore, so createTime and updateTime match in both. The transaction writes the
        // current user document, the comment document and a comments_id entry in the post, and
        // either all of them are kept or none is.
        return Observable.create(emitter -> {
            FirebaseFirestore
                    .getInstance()
                    .runTransaction(transaction ->
                    {
                        Comment comment = new Comment();
                        comment.setBody(body);

                        // buildCurrentUser returns null when nobody is signed in, so this step
                        // needs a signed-in user.
                        UserDocument userDocument = userProvider.buildCurrentUser();
                        User user = new User();
                        user.setUid(userDocument.getUid());
                        user.setName(userDocument.getUserName());
                        user.setAvatar(userDocument.getAvatar());
                        comment.setUser(user);
                        comment.setToId(post.getId());
                        comment.setToType("post");
                        // Wall-clock milliseconds since the epoch, the unit that setFormattedTime
                        // in ViewBindings formats.
                        long unixTime = System.currentTimeMillis();
                        comment.setCreateTime(unixTime);
                        comment.setUpdateTime(unixTime);

                        Map<String, Object> commentMap = new HashMap<>();
                        commentMap.put("to_id", post.getId());
                        commentMap.put("to_type", "post");
                        commentMap.put("body", comment.getBody());
                        commentMap.put("author_uid", getCurrentUid());
                        commentMap.put("create_time", unixTime);
                        commentMap.put("update_time", unixTime);

                        Map<String, Object> postMap = new HashMap<>(1);
                        // Like the likes map, this dotted path adds one key to the post's
                        // comments_id map without rewriting the others.
                        postMap.put("comments_id." + comment.getId(), true);

                        transaction.set(FirebaseFirestore.getInstance()
                                        .collection("user")
                                        .document(userDocument.getUserId()),
                                userDocument.toMap());
                        transaction.set(commentRef(comment.getId()), commentMap);
                        // update needs the post to exist already. If it does not, the whole
                        // transaction fails and neither the comment nor the user write is kept.
                        transaction.update(postRef(post.getId()), postMap);

                        return comment;
                    })
                    .addOnCompleteListener(task ->
                    {
                        if (task.isSuccessful()) {
                            emitter.onNext(task.getResult());
                        } else {
                            emitter.onError(task.getException());
                            TaggedLogger.logDebug(TAG, "token failed with ", task.getException());
                        }

                        // In the failure branch this follows onError. The RxJava create emitter
                        // ignores any signal after a terminal one.
                        emitter.onComplete();
                    });
        });
    }

    /**
     * Remove the like of the current uid
     *
     * @param postId of a post
     * @return a {@link Task} representing the operation on firestore
     */
    public Task<Void> unlikePost(String postId) {
        Map<String, Object> payload = new HashMap<>(1);
        // FieldValue.delete removes only this user's key from likes_uid, undoing likePost.
        payload.put("likes_uid." + getCurrentUid(), FieldValue.delete());
        return postRef(postId).update(payload);
    }

    /**
     * Receives upload progress as a percentage; the completion listener in savePost reports 100.
     */
    public interface ProgressListener {
        void onProgress(int percentage);
    }

    /**
     * @return the user id as String
     */
    public String getCurrentUid() {
        // Read from FirebaseAuth on each call; null when no user is signed in.
        return userProvider.getUid();
    }

    /**
     * Holds the state of one post upload. It counts finished uploads, collects DataException
     * failures and decides at completion whether to save the post or report the failures.
     */
    class PhotoUploader {
        /**
         * Counts upload tasks that have finished, successfully or not. It is compared with
         * photos.size() to end the stream.
         */
        private int uploadedCount;
        private ProgressListener listener;
        private final String postText;
        private final List<PhotoDocument> photos;
        private final List<DataException> failures;

        PhotoUploader(String postText, List<PhotoDocument> photos) {
            this.postText = postText;
            this.photos = photos;
            this.uploadedCount = 0;
            this.failures = new ArrayList<>();
        }

        /**
         * Keeps the last 10 points for saving the post, using integer division. For example, 2 of
         * 4 photos done gives 2*100/4 - 10 = 40, and all done gives 90 before savePost's
         * completion reports 100.
         */
        private int getProgress() {
            final int savePostShare = 10;
            return (uploadedCount * 100 / photos.size()) - savePostShare;
        }

        void startUpload() {
            // execute the task in background
            Observable.create((ObservableOnSubscribe<PhotoDocument>) emitter -> {
                // Nothing is started if the subscriber has already disposed.
                if (emitter.isDisposed())
                    return;
                // A post with text only has no upload to wait for.
                if (photos.isEmpty())
                    emitter.onComplete();

                // uploadPhoto opens a stream on the local file and can throw. A throw inside
                // create becomes a stream error, which onErrorReturn below handles.
                for (PhotoDocument photo : photos) {
                    StorageTask uploadTask = photoStorage.uploadPhoto(photo);

                    // success
                    uploadTask.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) snapshot ->
                    {
                        // Get a URL to the uploaded content
                        String downloadUrl = snapshot
                                .getMetadata()
                                .getPath();
                        // The Storage path replaces the local path, so the photo document saved
                        // later points to the uploaded file. The thumbnail path renames the id
                        // part of that path; for example u1/photo/p1 gives u1/photo/thumb_p1.
                        photo.setPhotoPath(downloadUrl);
                        photo.setThumbPath(
                                downloadUrl.replace(photo.getId(), "thumb_" + photo.getId())
                        );
                        emitter.onNext(photo);
                    });

                    // Wraps the cause together with its photo, so the failure list shows which
                    // upload failed. Collected here rather than sent as a stream error, which
                    // would end the stream at the first failure.
                    uploadTask.addOnFailureListener(e -> failures.add(new DataException(e, photo)));
                    // The complete listener fires after success and failure alike, so the count
                    // reaches photos.size() even when uploads fail, and the stream still ends with
                    // those failures recorded.
                    uploadTask.addOnCompleteListener(task ->
                    {
                        // trigger photo upload complete
                        uploadedCount++;

                        // Completion fires on whichever upload finishes last, in any order; for 3
                        // photos, the third callback ends the stream.
                        if (uploadedCount == photos.size())
                            emitter.onComplete();

                        if (listener != null)
                            listener.onProgress(getProgress());
                    });
                }
            })
                    .onErrorReturn(new Function<Throwable, PhotoDocument>() {
                        @Override
                        public PhotoDocument apply(Throwable error) throws Exception {
                            // Only DataException errors are collected. Every error is logged and
                            // replaced by a blank PhotoDocument.
                            if (error instanceof DataException)
                                failures.add((DataException) error);

                            TaggedLogger.logDebug(PostDataSource.getTag(), error.getMessage());
                            return new PhotoDocument(null, null);
                        }
                    })
                    .subscribe(photo -> {
                                TaggedLogger.logDebug(PostDataSource.getTag(),
                                        photo.getId() + " upload success");
                            }
                            , e ->
                            {
                            }, () ->
                            {
                                // Runs once the stream ends. With no collected failures, the post
                                // is saved using the photos as the success callbacks updated them.
                                // Otherwise one FailedUploadsEvent carries every failure and
                                // nothing is written to Firestore.
                                TaggedLogger.logDebug(PostDataSource.getTag(), "upload complete");
                                if (failures.size() == 0)
                                    savePost(
                                            buildPostData(postText, photos),
                                            photos
                                    );
                                else
                                    EventBus.getDefault().post(new FailedUploadsEvent(failures));
                            });
        }

        void setProgressListener(ProgressListener listener) {
            this.listener = listener;
        }

        /**
         * One transaction writes each photo document, the post document and the current user's
         * document, so all of them appear or none does. The outcome goes out as an
         * UploadResultEvent holding Result.success() or Result.of(-1, message).
         */
        private void savePost(PostDocument post, List<PhotoDocument> photos) {
            FirebaseFirestore
                    .getInstance()
                    .runTransaction(transaction ->
                    {
                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        for (PhotoDocument photo : photos) {
                            transaction.set
                                    (firestore.collection("photo")
                                                    .document(photo.getPhotoId()),
                                            photo.toMap());
                        }
                        transaction.set(firestore
                                .collection("post")
                                .document(post.getPostId()), post.toMap());

                        // Needs a signed-in user, since buildCurrentUser returns null otherwise.
                        UserDocument userDocument = userProvider.buildCurrentUser();
                        transaction.set(firestore.collection("user").document(userDocument.getUserId()), userDocument.toMap());
                        return null;
                    })
                    .addOnSuccessListener(v ->
                    {
                        EventBus.getDefault()
                                .post(new UploadResultEvent(Result.success()));
                    })
                    .addOnFailureListener(e ->
                    {
                        EventBus eventBus = EventBus.getDefault();
                        eventBus.post(new UploadResultEvent(Result.of(-1, e.getMessage())));
                    })
                    .addOnCompleteListener(task ->
                    {
                        // Runs after success and failure alike, so the listener sees 100 even when
                        // the save failed. The EventBus result tells the two cases apart.
                        if (listener != null)
                            listener.onProgress(100);
                    });
        }

        /**
         * Builds the post from the text, the current uid and each photo's getPhotoId value, kept
         * in list order.
         */
        private PostDocument buildPostData(String postText, List<PhotoDocument> photos) {
            List<String> photoIds = new ArrayList<>();

            for (PhotoDocument photo : photos) {
                photoIds.add(photo.getPhotoId());
            }

            PostDocument post = new PostDocument();
            post.setBody(postText);
            post.setAuthorUid(getCurrentUid());
            post.setPhotos(photoIds);
            return post;
        }
    }
}
