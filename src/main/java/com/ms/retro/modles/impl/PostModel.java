/*
 * Holds posts in one list as a singleton and posts that list to LiveData after each add or
 * replace. getPosts returns the backing list itself, so edits made through it reach observers only
 * at the next add or replace. Observers receive the same list object every time.
 */
package com.ms.retro.modles.impl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ms.basepack.Singletons;
import com.ms.retro.data.entity.Post;

import java.util.ArrayList;
import java.util.List;

public class PostModel {

    private MutableLiveData<List<Post>> liveData = new MutableLiveData<>();
    private List<Post> posts = new ArrayList<>();

    private PostModel() {
    }

    public static PostModel getInstance() {
        return Singletons.getInstance(PostModel.class);
    }

    private void notifyPostsChanged() {
        liveData.postValue(posts);
    }


    public List<Post> getPosts() {
        return posts;
    }

    public LiveData<List<Post>> getPostsLiveData() {
        return liveData;
    }


    /**
     * Appends after existing posts; a null list makes ArrayList.addAll throw before anything is
     * posted.
     */
    public void addPosts(List<Post> list) {
        getPosts().addAll(list);
        notifyPostsChanged();
    }

    public void replacePosts(List<Post> list) {
        List<Post> posts = getPosts();
        // Clearing before adding means the list ends up holding exactly the given posts, in their
        // order.
        posts.clear();
        posts.addAll(list);
        notifyPostsChanged();
    }
}
