/*
 * Checks that a comment sent from a post's comment dialog is stored on the post and appears in the
 * feed row. setUp signs in, stores one post through SocialScreen, empties its photo list, opens
 * the social screen and waits for the row. tearDown closes the screen before stopping the data
 * backend. openDialog() taps the row's comment icon and confirms the dialog works on the same post
 * object the feed holds. send() types into the dialog's input and taps reply.
 */
package com.ms.retro.social;

import static com.ms.retro.data.DataTestSupport.waitUntil;
import static com.ms.retro.social.SocialScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.retro.album.CommentDialogFragment;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.mvvm.widget.LimitEditText;
import com.ms.retro.viewmodel.CommentViewModel;
import com.orange.lomo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialCommentTest {

    private SocialScreen screen;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
        SocialScreen.signIn();
        SocialScreen.storePosts(1, 1);
        // A text-only post: its refreshed copy then matches the row's post (no photos to differ).
        waitUntil(FirebaseFirestore.getInstance().collection("post").document("id1")
                .update(Collections.singletonMap("photos_id", Collections.emptyList()))::isComplete);
        // The screen opens only after the Firestore update task has completed, so the feed loads
        // the post with its photo list already emptied.
        screen = SocialScreen.open();
        // The feed loads asynchronously, so the test waits for exactly one post before it
        // interacts with the screen.
        waitUntil(() -> screen.postCount() == 1);
    }

    @After
    public void tearDown() {
        screen.close();
        DataTestSupport.stop();
    }

    /** Taps the post's comment icon and returns the dialog it opens. */
    private CommentDialogFragment openDialog() throws Exception {
        screen.item(0).getRoot().findViewById(R.id.iv_comment).performClick();
        ShadowLooper.idleMainLooper();
        CommentDialogFragment dialog = (CommentDialogFragment) screen.feed().getChildFragmentManager()
                .findFragmentByTag(CommentDialogFragment.getDialogTag());
        assertTrue(dialog.isAdded());
        // assertSame checks identity, not equality: the dialog's CommentViewModel must hold the
        // very post object in the feed list, so the feed and the dialog work on one object.
        assertSame(screen.feedPosts().get(0),
                ViewModelProviders.of(dialog).get(CommentViewModel.class).getPost().getValue());
        return dialog;
    }

    private static void send(CommentDialogFragment dialog, String text) {
        // The dialog's views live in its own window, not in the activity's hierarchy, so lookups
        // start from that window's decor view. The input is found by its class.
        View window = dialog.getDialog().getWindow().getDecorView();
        SocialScreen.find(window, LimitEditText.class).setText(text);
        window.findViewById(R.id.tv_comment_reply).performClick();
    }

    @Test
    public void sentCommentShowsUnderThePost() throws Exception {
        CommentDialogFragment dialog = openDialog();
        send(dialog, "nice");

        // The dialog removes itself after sending. The comment count and comment list then update
        // asynchronously, so each is polled rather than read once.
        waitUntil(() -> !dialog.isAdded());
        waitUntil(() -> screen.feedPosts().get(0).getCommentCount() == 1 && screen.feedPosts().get(0).getComments().size() == 1);
        Comment comment = screen.feedPosts().get(0).getComments().get(0);
        assertEquals("nice", comment.getBody());
        assertEquals("Ann", comment.getUser().getName());
        // The row must show the comment count as the text "1", the commenter's name and the
        // comment body.
        waitUntil(() -> texts(screen.item(0).getRoot()).containsAll(Arrays.asList("1", "Ann", "nice")));
    }
}
