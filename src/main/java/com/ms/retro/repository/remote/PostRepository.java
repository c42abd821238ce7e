package com.ms.retro.repository.remote;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ms.retro.data.model.PostDocument;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Photo;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches posts with it's associated data in a stream.
 * Uses cursors to point last fetched item
 */
public class PostRepository {
    /**
     * The last document of the most recent non-empty page, set by toPosts. Null means no page has
     * been read yet or resetCursor was called. An empty page leaves it unchanged.
     */
    private DocumentSnapshot lastSnapshot;
    private final int pageSize;

    /**
     * Build PostRepository object using a specific page size to fetch
     * posts for each sub sequent call of {@link #fetchLatestPosts} or
     * {@link #fetchMorePosts}
     *
     * @param pageSize value of page size for paging through a collection
     */
    public PostRepository(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The post request in a stream will start from latest index
     *
     * @return flowable post items
     */
    public Observable<List<Post>> fetchLatestPosts() {
        // Starts from the newest post but does not clear the cursor. toPosts moves it only when
        // the page has documents.
        return Observable.create(emitter ->
        {
            this.buildQuery()
                    .get()
                    .addOnFailureListener(emitter::onError)
                    .addOnSuccessListener(snapshot -> emitter.onNext(toPosts(snapshot)))
                    .addOnCompleteListener(task -> emitter.onComplete());
        });
    }

    /**
     * The post request in a stream will start from last index
     *
     * @return flowable post items
     */
    public Observable<List<Post>> fetchMorePosts() {
        return Observable.create(emitter ->
        {
            if (lastSnapshot == null) {
                // just emitting this to indicate collection is empty or refreshing
                emitter.onNext(new ArrayList<Post>(0));
                emitter.onComplete();
                return;
            }
            // construct the query using existing one specified
            // by fetchLatestPosts()
            this.buildQuery()
                    .startAfter(lastSnapshot)
                    .get()
                    .addOnFailureListener(emitter::onError)
                    .addOnSuccessListener(snapshot -> emitter.onNext(toPosts(snapshot)))
                    .addOnCompleteListener(task -> emitter.onComplete());
        });
    }

    /**
     * Reset firestore snapshot cursor
     */
    public void resetCursor() {
        lastSnapshot = null;
    }

    /**
     * collection of posts ordered by creation date.
     *
     * @return a pre build query
     */
    private Query buildQuery() {
        // Newest first by create_time, at most pageSize documents per page. Both fetch methods
        // share this query, so later pages continue in the same order.
        return FirebaseFirestore.getInstance()
                .collection("post")
                .orderBy("create_time", Query.Direction.DESCENDING)
                .limit(pageSize);
    }

    /**
     * @return the page size of collection fetched
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Convert snapshot to domain entity
     *
     * @param snapshot a collection of post
     * @return a list of post
     */
    private List<Post> toPosts(QuerySnapshot snapshot) {
        final int size = snapshot.size();
        final List<Post> postList = new ArrayList<>(size);
        // An empty page returns before the cursor is touched.
        if (size < 1)
            return postList;

        final List<DocumentSnapshot> docs = snapshot.getDocuments();

        // The cursor moves to the last document of this page, e.g. index 9 for a full page of 10,
        // and the next page starts after it.
        lastSnapshot =
                snapshot.getDocuments()
                        .get(size - 1);

        for (DocumentSnapshot doc : docs) {
            final Post post = new Post();
            Map<String, Object> map = doc.getData();
            // Documents without data are skipped but still count toward size and the cursor, so a
            // page can hold fewer than pageSize posts.
            if (map == null || map.size() == 0)
                continue;

            PostDocument postData = PostDocument
                    .fromMap(map);

            post.setId(doc.getId());
            post.setBody(postData.getBody());
            post.setCreateTime(postData.getCreateTime());
            post.setUpdateTime(postData.getUpdateTime());
            // The counts are the sizes of the likes and comments collections stored on the
            // document.
            post.setLikeCount(postData.getLikes().size());
            post.setCommentCount(postData.getComments().size());
            post.setLike(postData.getLikes().contains(
                    PostDataSource.getInstance()
                            .getCurrentUid()));
            // The post is added before its photos, author and comments arrive. Those lookups fill
            // the same Post later, so a list already emitted can still change. Photos and comments
            // appear in arrival order, not document order.
            postList.add(post);

            // fetch the images associated with a post
            for (String id : postData.getPhotos()) {
                // e -> new Photo() puts a blank Photo in place of a failed lookup, so a post can
                // hold empty photo entries.
                FirestoreFetcher.fetchPhoto(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .onErrorReturn(e -> new Photo())
                        .subscribe(photo -> post
                                .getPhotos()
                                .add(photo), e -> {
                        }, () -> {
                        });
            }

            // fetch owner of the post
            FirestoreFetcher.fetchUser(postData.getAuthorUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .onErrorReturn(e -> new User())
                    .subscribe(post::setUser, e -> {
                    }, () -> {
                    });
            // fetch the comments associated with a post
            for (String commentId : postData.getComments()) {
                // A comment is added only once its author resolves with a uid; see
                // FirestoreFetcher.fetchComment.
                FirestoreFetcher.fetchComment(commentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .onErrorReturn(e -> new Comment())
                        .subscribe(comment -> post
                                .getComments()
                                .add(comment), e -> {
                                },
                                () -> {
                });
            }
        }

        return postList;
    }
}
