/*
 * Serves the social tests as one helper. Static calls seed data (sign in u1, store posts in one
 * transaction, read a document back) and open SocialActivity through Robolectric. Instance calls
 * find the feed fragment, its list, the item bindings and the view model's posts. find and texts
 * walk the view tree depth first so the tests read what is on screen. Data a first load depends on
 * must be stored before open, and each open needs one close.
 */
package com.ms.retro.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.basepack.adapter.BindingViewHolder;
import com.ms.basepack.recyclerview.RecyclerViewPlus;
import com.ms.retro.album.SocialListFragment;
import com.ms.retro.databinding.PostBinding;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Post;
import com.ms.retro.mvvm.activity.SocialActivity;
import com.ms.retro.viewmodel.PostViewModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The social screen as the tests drive it: posts stored and a user signed in through the
 * Firestore and Auth stand-ins' own calls, SocialActivity opened, and its list read back.
 */
final class SocialScreen {

    /**
     * Kept so close can drive the same activity through its remaining lifecycle.
     */
    final ActivityController<SocialActivity> controller;
    final SocialActivity activity;

    private SocialScreen(ActivityController<SocialActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    static void signIn() {
        // u1 is the uid the tests look for in likes_uid and in the storage path.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ann", "ann@example.com", null));
    }

    /** Stores posts first..last (post i created at time i) by the user "author" named Bob. */
    static void storePosts(int first, int last) throws Exception {
        // For each i a photo p<i> and a post id<i> that points at it are written next to the
        // author document, so items can show the author's name and a photo; storePosts(1, 25)
        // writes p1..p25 and id1..id25 with create_time 1..25.
        Task<Object> task = FirebaseFirestore.getInstance().runTransaction(transaction -> {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            Map<String, Object> author = new HashMap<>();
            author.put("user_name", "Bob");
            author.put("uid", "author");
            // set overwrites, so repeated calls still leave one author document.
            transaction.set(db.collection("user").document("author"), author);
            for (int i = first; i <= last; i++) {
                Map<String, Object> photo = new HashMap<>();
                photo.put("photo_path", "/author/photo/p" + i);
                transaction.set(db.collection("photo").document("p" + i), photo);
                Map<String, Object> post = new HashMap<>();
                post.put("body", "post " + i);
                post.put("author_uid", "author");
                post.put("photos_id", new ArrayList<>(Arrays.asList("p" + i)));
                post.put("likes_uid", null);
                post.put("comments_id", null);
                post.put("create_time", (long) i);
                transaction.set(db.collection("post").document("id" + i), post);
            }
            return null;
        });
        // Waits until the transaction is complete; its success is not checked.
        DataTestSupport.waitUntil(task::isComplete);
    }

    static Map<String, Object> document(String collection, String id) throws Exception {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collection).document(id).get();
        DataTestSupport.waitUntil(task::isComplete);
        // Waits for the read, then returns the document's fields.
        return task.getResult().getData();
    }

    static SocialScreen open() throws Exception {
        // setup takes the activity to resumed and visible; the feed fragment may be added later,
        // hence the wait.
        SocialScreen screen = new SocialScreen(Robolectric.buildActivity(SocialActivity.class).setup());
        DataTestSupport.waitUntil(() -> screen.feed() != null);
        return screen;
    }

    void close() {
        // Ends the lifecycle in reverse order of setup.
        controller.pause().stop().destroy();
    }

    SocialListFragment feed() {
        return activity.findFragment(SocialListFragment.class);
    }

    RecyclerViewPlus listView() {
        // The first RecyclerViewPlus found in the window's view tree.
        return find(activity.getWindow().getDecorView(), RecyclerViewPlus.class);
    }

    RecyclerView recyclerView() {
        // The RecyclerView inside that list wrapper.
        return find(listView(), RecyclerView.class);
    }

    int postCount() {
        RecyclerView.Adapter<?> adapter = recyclerView().getAdapter();
        // 0 while no adapter is set, so count waits can start before the list is bound.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The item binding at a position, laid out first so its view holder exists. */
    @SuppressWarnings("unchecked")
    PostBinding item(int position) throws Exception {
        RecyclerView list = recyclerView();
        // Holders exist only for laid-out rows, so scrolling first brings an off-screen position
        // into layout.
        list.scrollToPosition(position);
        DataTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((BindingViewHolder<PostBinding>) list.findViewHolderForAdapterPosition(position)).binding;
    }

    List<Post> feedPosts() {
        // Null until the view model has set a value.
        return ViewModelProviders.of(feed()).get(PostViewModel.class).getPosts().getValue();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, including subclasses such as EditText; a parent's
        // visibility is not checked, so a visible child inside a hidden parent is still read.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth first: the view itself, then its children in order; the first match wins, and null
        // means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
