/*
 * Checks the post and comment view models against the test data backend. setUp starts the backend,
 * signs in user u1 and builds a PostViewModel. Each test seeds Firestore documents in one
 * transaction, calls view model methods, then waits for a LiveData value that passes a predicate.
 * storePosts gives each post a create_time equal to its index, so the newest-first order can be
 * checked. Comments go through a separate CommentViewModel set to a post loaded from the feed, and
 * RecordingMessageView records whether a message was shown or dismissed.
 */
package com.ms.retro.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Photo;
import com.ms.retro.data.entity.Post;
import com.ms.retro.ui.contract.MessageView;
import com.ms.retro.repository.remote.FirestoreFetcher;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PostJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PostViewModel posts;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
        // The signed-in user is the one likes and comments are attributed to; the comment test
        // checks that the author's name comes back.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ann", "ann@example.com", null));
        posts = new PostViewModel(app);
    }

    @After
    public void tearDown() {
        DataTestSupport.stop();
    }

    /** Stores posts 1..count (post i created at time i) by "author", each with one photo. */
    private static void storePosts(int count) throws Exception {
        // All documents go in one transaction, and the waitUntil below blocks until it succeeds,
        // so no test reads a partly stored feed.
        Task<Object> task = FirebaseFirestore.getInstance().runTransaction(transaction -> {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            Map<String, Object> author = new HashMap<>();
            author.put("user_name", "Bob");
            author.put("uid", "author");
            transaction.set(db.collection("user").document("author"), author);
            for (int i = 1; i <= count; i++) {
                Map<String, Object> photo = new HashMap<>();
                photo.put("photo_path", "/author/photo/p" + i);
                photo.put("thumb_path", "/author/photo/thumb_p" + i);
                transaction.set(db.collection("photo").document("p" + i), photo);
                Map<String, Object> post = new HashMap<>();
                post.put("body", "post " + i);
                post.put("author_uid", "author");
                post.put("photos_id", new ArrayList<>(Arrays.asList("p" + i)));
                // likes_uid and comments_id start null, so a fresh post has no likes and no
                // comments.
                post.put("likes_uid", null);
                post.put("comments_id", null);
                // With count 25, post 25 has the largest time and comes first; post 1 comes last.
                post.put("create_time", (long) i);
                transaction.set(db.collection("post").document("id" + i), post);
            }
            return null;
        });
        DataTestSupport.waitUntil(task::isSuccessful);
    }

    /**
     * onRefresh reloads the feed, and await returns the first list that passes check. The
     * predicate must describe the state after the change, or an earlier list could be returned.
     */
    private List<Post> refresh(java.util.function.Predicate<List<Post>> check) throws Exception {
        posts.onRefresh();
        return DataTestSupport.await(posts.getPosts(), check);
    }

    @Test
    public void pagesGoNewestFirstPastThePageSizeThenSignalTheEnd() throws Exception {
        storePosts(25);

        posts.fetchFirstPage();
        // The first page holds 20 of the 25 posts, newest first, so index 0 is post 25 and index
        // 19 is post 25 - 19 = 6.
        List<Post> list = DataTestSupport.await(posts.getPosts(), l -> l.size() == 20);
        assertEquals("post 25", list.get(0).getBody());
        assertEquals("post 6", list.get(19).getBody());
        Post newest = list.get(0);
        // The author and photos are filled in after the list is published, so the test waits for
        // them before reading.
        DataTestSupport.waitUntil(() -> newest.getUser() != null && newest.getPhotos().size() == 1);
        assertEquals("Bob", newest.getUser().getName());
        Photo photo = newest.getPhotos().get(0);
        assertEquals("/author/photo/p25", photo.getPath());
        assertEquals("/author/photo/thumb_p25", photo.getThumbPath());
        // A null end signal means the first page did not reach the end of the feed.
        assertNull(posts.getPageEndSignal().getValue());

        posts.fetchNextPage();
        // The next page appends the remaining five posts: index 20 is post 5 and index 24 is post
        // 1.
        list = DataTestSupport.await(posts.getPosts(), l -> l.size() == 25);
        assertEquals("post 5", list.get(20).getBody());
        assertEquals("post 1", list.get(24).getBody());

        posts.fetchNextPage();
        // A third fetch finds nothing more, so the end signal carries 13 and the list keeps its 25
        // entries.
        assertEquals(13, (int) DataTestSupport.await(posts.getPageEndSignal(), signal -> true));
        assertEquals(25, posts.getPosts().getValue().size());
    }

    @Test
    public void emptyFeedGivesAnEmptyFirstPageAndTheEndSignal() throws Exception {
        // With nothing stored, the first page is already the end.
        posts.fetchFirstPage();
        assertEquals(13, (int) DataTestSupport.await(posts.getPageEndSignal(), signal -> true));
        assertTrue(posts.getPosts().getValue().isEmpty());
    }

    @Test
    public void likeAndUnlikeFollowTheSignedInUser() throws Exception {
        storePosts(1);
        posts.likePost("id1");
        // Waiting for isLike ensures the returned list was loaded after the like was stored.
        Post post = refresh(l -> l.size() == 1 && l.get(0).isLike()).get(0);
        assertEquals(1, post.getLikeCount());

        posts.dislikePost("id1");
        post = refresh(l -> l.size() == 1 && !l.get(0).isLike()).get(0);
        assertEquals(0, post.getLikeCount());
    }

    /** Loads the one stored post and sends the comment "nice" on it through CommentViewModel. */
    private void commentOnTheStoredPost(MessageView view) throws Exception {
        storePosts(1);
        Post post = refresh(l -> l.size() == 1).get(0);
        CommentViewModel comments = new CommentViewModel(app);
        comments.setPost(post);
        // Waits until the comment view model has published the post, so sendComment runs on a post
        // that has been set.
        DataTestSupport.await(comments.getPost(), p -> true);
        comments.sendComment("nice", view);
    }

    @Test
    public void commentIsStoredWithItsAuthorAndShownOnThePost() throws Exception {
        RecordingMessageView view = new RecordingMessageView();
        commentOnTheStoredPost(view);
        // dismissMessage is the sign that the send succeeded.
        DataTestSupport.waitUntil(() -> view.dismissed);

        Post reloaded = refresh(l -> l.size() == 1 && l.get(0).getCommentCount() == 1).get(0);
        // The comments are loaded after the count, so the test waits for the list too.
        DataTestSupport.waitUntil(() -> reloaded.getComments().size() == 1);
        Comment comment = reloaded.getComments().get(0);
        assertEquals("nice", comment.getBody());
        assertEquals("Ann", comment.getUser().getName());

        // Parcelled, as for another component, the post keeps its comment count.
        Parcel parcel = Parcel.obtain();
        reloaded.writeToParcel(parcel, 0);
        // Rewinds to the start, because createFromParcel reads from the current position.
        parcel.setDataPosition(0);
        assertEquals(1, Post.CREATOR.createFromParcel(parcel).getCommentCount());
    }

    @Test
    public void commentWhoseAuthorIsMissingEndsItsFetch() throws Exception {
        Task<Object> task = FirebaseFirestore.getInstance().runTransaction(transaction -> {
            Map<String, Object> comment = new HashMap<>();
            comment.put("body", "hello");
            // No user document with this uid is stored, so the comment's author lookup finds
            // nothing.
            comment.put("author_uid", "gone");
            transaction.set(FirebaseFirestore.getInstance().collection("comment").document("c1"), comment);
            return null;
        });
        DataTestSupport.waitUntil(task::isSuccessful);

        TestObserver<Comment> fetched = FirestoreFetcher.fetchComment("c1").test();
        // The fetch ends without emitting anything, so a missing author does not leave the fetch
        // open.
        DataTestSupport.waitUntil(fetched::isTerminated);
        fetched.assertNoValues();
    }

    @Test
    public void failedCommentKeepsItsErrorShown() throws Exception {
        // Signed out, the send fails and shows a message instead of dismissing one.
        FirebaseAuth.getInstance().signOut();
        RecordingMessageView view = new RecordingMessageView();
        commentOnTheStoredPost(view);
        DataTestSupport.waitUntil(() -> view.shown);
        // The pause gives a late dismiss time to arrive before the test checks that none came.
        Thread.sleep(100);
        DataTestSupport.waitUntil(() -> true);
        assertFalse(view.dismissed);
    }

    /**
     * The fields are volatile because the callbacks may run on a thread other than the test's.
     */
    static class RecordingMessageView implements MessageView {
        volatile boolean shown;
        volatile boolean dismissed;

        @Override
        public void showMessage(String message) {
            shown = true;
        }

        @Override
        public void dismissMessage() {
            dismissed = true;
        }
    }
}
