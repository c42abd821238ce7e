/*
 * Taps a post's like icon and checks both the stored post's likes_uid map and the "0" counts shown
 * on the item. setUp signs in u1 and stores post id1 before each test opens the screen; the
 * signed-out test signs out before opening it.
 */
package com.ms.retro.social;

import static com.ms.retro.data.DataTestSupport.waitUntil;
import static com.ms.retro.social.SocialScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.auth.FirebaseAuth;
import com.ms.retro.databinding.PostBinding;
import com.ms.retro.data.DataTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialLikeTest {

    private SocialScreen screen;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
        SocialScreen.signIn();
        SocialScreen.storePosts(1, 1);
    }

    @After
    public void tearDown() {
        screen.close();
        DataTestSupport.stop();
    }

    /**
     * The likes_uid field of post id1, which is null until it is first liked because storePosts
     * writes null.
     */
    private static Map<?, ?> likes() throws Exception {
        return (Map<?, ?>) SocialScreen.document("post", "id1").get("likes_uid");
    }

    /**
     * A fresh post shows two "0" texts; after one like, one of them remains.
     */
    private static long zeros(PostBinding item) {
        return texts(item.getRoot()).stream().filter("0"::equals).count();
    }

    @Test
    public void likeThenUnlikeUpdatesTheCountAndThePost() throws Exception {
        screen = SocialScreen.open();
        waitUntil(() -> screen.postCount() == 1);
        PostBinding item = screen.item(0);

        item.likeImage.performClick();
        // A like stores u1 → true in the map, and the item then shows "1" with one zero left.
        waitUntil(() -> likes() != null && Boolean.TRUE.equals(likes().get("u1")));
        waitUntil(() -> texts(item.getRoot()).contains("1") && zeros(item) == 1);

        item.likeImage.performClick();
        // An unlike leaves an empty map, not null, and both counts read 0 again.
        waitUntil(() -> likes().isEmpty());
        waitUntil(() -> zeros(item) == 2);
    }

    @Test
    public void signedOutTapChangesNothing() throws Exception {
        FirebaseAuth.getInstance().signOut();
        screen = SocialScreen.open();
        waitUntil(() -> screen.postCount() == 1);
        PostBinding item = screen.item(0);

        item.likeImage.performClick();
        // Runs posted work so any reaction to the tap would show; the counts stay at zero and the
        // map stays null.
        ShadowLooper.idleMainLooper();
        assertEquals(2, zeros(item));
        assertNull(likes());
    }
}
