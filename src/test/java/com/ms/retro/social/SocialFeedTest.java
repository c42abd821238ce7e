/*
 * Checks the social feed list: paging to the last post, pull to refresh, failed loads with the
 * network off, and an empty feed. Each test signs in and, where it needs posts, stores them
 * through SocialScreen.storePosts before opening the screen. It then waits on the adapter count,
 * the list's visible texts and the PostViewModel page-end signal. tearDown closes the screen only
 * when a test opened one.
 */
package com.ms.retro.social;

import static com.ms.retro.data.DataTestSupport.waitUntil;
import static com.ms.retro.social.SocialScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.retro.databinding.PostBinding;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.viewmodel.PostViewModel;
import com.orange.lomo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialFeedTest {

    private SocialScreen screen;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
        SocialScreen.signIn();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.close();
        }
        DataTestSupport.stop();
    }

    /**
     * The loading footer's text, looked for among the list's visible texts.
     */
    private String loading() {
        return screen.activity.getString(R.string.loading);
    }

    /**
     * Reads the feed fragment's PostViewModel signal, which the tests compare with fixed integers.
     */
    private Integer pageEnd() {
        return ViewModelProviders.of(screen.feed()).get(PostViewModel.class).getPageEndSignal().getValue();
    }

    @Test
    public void feedShowsNewestPostsAndLoadsPagesToTheLast() throws Exception {
        SocialScreen.storePosts(1, 25);
        screen = SocialScreen.open();
        // Of 25 stored posts the first load shows 20, with the newest (post 25) first.
        waitUntil(() -> screen.postCount() == 20);

        PostBinding newest = screen.item(0);
        waitUntil(() -> texts(newest.getRoot()).contains("Bob"));
        List<String> shown = texts(newest.getRoot());
        assertTrue(shown.toString(), shown.contains("post 25"));
        // One text has the NN-NN NN:NN form of the post's time.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d")));
        // The post was stored with null likes and null comments, and two of its texts read "0".
        assertEquals(shown.toString(), 2, shown.stream().filter("0"::equals).count());
        // Its photo is drawn in the post's photo list (the binding's photoList field).
        waitUntil(() -> newest.photoList.getChildCount() == 1);

        // Scrolling far past the end asks for the next page, which brings in the remaining 5
        // posts.
        screen.recyclerView().scrollBy(0, 100_000);
        waitUntil(() -> screen.postCount() == 25);
        assertTrue(texts(screen.item(24).getRoot()).contains("post 1"));

        // Scrolling up and back down asks again past the last post; the signal reaches 13, the
        // count stays 25 and the footer goes away.
        screen.recyclerView().scrollBy(0, -100);
        screen.recyclerView().scrollBy(0, 100_000);
        waitUntil(() -> Integer.valueOf(13).equals(pageEnd()));
        assertEquals(25, screen.postCount());
        waitUntil(() -> !texts(screen.listView()).contains(loading()));
    }

    @Test
    public void failedLoadsEndTheirIndicatorsAndKeepThePosts() throws Exception {
        SocialScreen.storePosts(1, 25);
        screen = SocialScreen.open();
        waitUntil(() -> screen.postCount() == 20);
        // Every load after this point is expected to fail.
        FirebaseFirestore.getInstance().disableNetwork();

        // A failed refresh ends its spinner.
        SwipeRefreshLayout swipe = pull();
        // After the failed refresh the signal is 12 and the spinner is off, while the 20 posts
        // already shown stay.
        waitUntil(() -> Integer.valueOf(12).equals(pageEnd()) && !swipe.isRefreshing());
        assertEquals(20, screen.postCount());

        // A failed next page ends its footer.
        screen.recyclerView().scrollBy(0, 100_000);
        // The footer shows as soon as the scroll asks for more, and goes away when that load
        // fails.
        assertTrue(texts(screen.listView()).contains(loading()));
        waitUntil(() -> !texts(screen.listView()).contains(loading()));
        assertEquals(20, screen.postCount());
    }

    /** Pulls the list down, as the swipe gesture does. */
    private SwipeRefreshLayout pull() throws Exception {
        SwipeRefreshLayout swipe = SocialScreen.find(screen.listView(), SwipeRefreshLayout.class);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so it is read by
        // reflection; setRefreshing(true) first shows the spinner as the gesture would, then the
        // listener the screen registered is called.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void pullToRefreshReloadsTheNewestPosts() throws Exception {
        SocialScreen.storePosts(1, 1);
        screen = SocialScreen.open();
        waitUntil(() -> screen.postCount() == 1);

        // Post 2 is stored after the first load, so only the refresh can bring it in, and
        // newest-first order puts it at position 0.
        SocialScreen.storePosts(2, 2);
        SwipeRefreshLayout swipe = pull();

        waitUntil(() -> screen.postCount() == 2);
        assertTrue(texts(screen.item(0).getRoot()).contains("post 2"));
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void emptyFeedEndsTheRefreshWithNoPosts() throws Exception {
        screen = SocialScreen.open();
        // With nothing stored, the signal still reaches 13, the spinner ends, and the list stays
        // visible with no rows.
        waitUntil(() -> Integer.valueOf(13).equals(pageEnd()));
        SwipeRefreshLayout swipe = SocialScreen.find(screen.listView(), SwipeRefreshLayout.class);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(0, screen.postCount());
        assertEquals(View.VISIBLE, screen.listView().getVisibility());
        assertFalse(texts(screen.listView()).contains("post 1"));
    }
}
