package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.data.entity.Post;
import com.ms.retro.modles.impl.PostModel;
import com.ms.retro.repository.remote.PostDataSource;
import com.ms.retro.repository.remote.PostRepository;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Pages posts 20 at a time. pageEndSignal carries 13 when no more posts are expected and 12 when
 * fetching a page failed.
 */
public class PostViewModel extends BaseViewModel {
    private static final String TAG = "PostViewModel";
    private PostRepository postPager;
    private MutableLiveData<Integer> pageEndSignal = new MutableLiveData<>();

    public PostViewModel(Application application) {
        super(application);
        // The page size also defines the end: a first page shorter than 20 marks the last page.
        postPager = new PostRepository(20);
    }

    public void fetchFirstPage() {
        // The cursor is reset before the first page is read; reading the page then moves it to
        // the page's last post, where fetchNextPage continues.
        postPager.resetCursor();
        postPager.fetchLatestPosts()
                .observeOn(Schedulers.trampoline()).subscribeOn(Schedulers.io())
                .subscribe(posts -> {
                    TaggedLogger.logDebug(TAG, "fetchFirstPage success");
                    // The first page replaces the stored list.
                    PostModel.getInstance().replacePosts(posts);
                    // Example: with a page size of 20 and 7 posts returned, 13 is posted and no
                    // further page is expected.
                    if (posts.size() < postPager.getPageSize())
                        pageEndSignal.postValue(13);
                }, error -> {
                    // A failed first page posts 12 as a failed next page does, so its refresh ends.
                    pageEndSignal.postValue(12);
                    TaggedLogger.logWarning(TAG, error.getMessage());
                });
    }

    public void fetchNextPage() {
        postPager.fetchMorePosts()
                .observeOn(Schedulers.trampoline()).subscribeOn(Schedulers.io())
                .subscribe(posts -> {
                    // An empty page signals the end and leaves the stored posts untouched.
                    if (posts.size() == 0) {
                        pageEndSignal.postValue(13);
                        return;
                    }
                    PostModel.getInstance().addPosts(posts);
                }, error -> {
                    pageEndSignal.postValue(12);
                    TaggedLogger.logWarning(TAG, error.getMessage());
                });
    }

    public LiveData<Integer> getPageEndSignal() {
        return pageEndSignal;
    }

    public LiveData<List<Post>> getPosts() {
        return PostModel.getInstance().getPostsLiveData();
    }

    public void likePost(String postId) {
        // Only success is logged; a failure produces no signal.
        PostDataSource.getInstance().likePost(postId)
                .addOnSuccessListener(result -> TaggedLogger.logDebug(TAG, "Post id[" + postId + "] like Success"));
    }

    public void dislikePost(String postId) {
        PostDataSource.getInstance().unlikePost(postId)
                .addOnSuccessListener(result -> TaggedLogger.logDebug(TAG, "Post id[" + postId + "] dislike Success"));
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from the first page.
        fetchFirstPage();
    }
}
