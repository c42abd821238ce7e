package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Post;
import com.ms.retro.repository.remote.PostDataSource;
import com.ms.retro.h.contract.MessageView;

import d.d.c0.b_2;
import d.d.v.b.a_2;

/**
 * Holds the post being commented on.
 */
public class CommentViewModel extends BaseViewModel {
    private final MutableLiveData<Post> postLiveData = new MutableLiveData<>();
    public CommentViewModel(Application application) {
        super(application);
    }

    public void setPost(Post post) {
        this.postLiveData.a(post);
    }

    public LiveData<Post> getPost() {
        return postLiveData;
    }

    public void sendComment(String text, MessageView messageView) {
        Post post = postLiveData.a();
        // Without a post, an empty message is shown and nothing is sent.
        if (post == null) {
            messageView.showMessage("");
            return;
        }
        PostDataSource.getInstance().addComment(text, post)
                .a(a_2.a())
                .b(b_2.b())
                .b($ -> {
                    messageView.showMessage($.getMessage());
                    return new Comment();
                })
                .a(comment -> {
                    messageView.dismissMessage();
                }, throwable -> {

                }, () -> {

                });
    }
}
